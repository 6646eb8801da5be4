/*
 * Response bean that adds a list of InnerData entries to the Success base, with parsing routed to
 * JsonResponseParser by the xUtils HttpResponse annotation.
 */
package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 品牌
 * 
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Brand extends Success implements Serializable {

	private List<InnerData> Data;

	public List<InnerData> getData() {
		return Data;
	}

	public void setData(List<InnerData> data) {
		Data = data;
	}

	/**
	 * Adds no members to Pinyin; as a non-static inner class, each instance needs an enclosing
	 * Brand instance.
	 */
	public class InnerData extends Pinyin implements Serializable {

	}
}
