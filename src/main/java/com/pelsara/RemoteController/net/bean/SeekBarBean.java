/*
 * One step of a slider: an id and a checked flag, which default to 0 and false.
 */
package com.pelsara.RemoteController.net.bean;

/**
 * 滑动条的一格
 */
public class SeekBarBean {

	private int id;

	private boolean isChecked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
