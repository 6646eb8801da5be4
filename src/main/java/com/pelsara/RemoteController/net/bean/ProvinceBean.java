/*
 * Holds a single province name, which no method here reads back.
 */
package com.pelsara.RemoteController.net.bean;

/**
 * 省份名称
 */
public class ProvinceBean {

	private String provinceName;

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}
