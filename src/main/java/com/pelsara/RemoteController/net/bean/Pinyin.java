package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;

/**
 * A named list entry (brand, region, solution) with its pinyin and the index letter the lists are
 * sorted and grouped by.
 */
public class Pinyin implements Serializable {

	private int id;

	private String name;

	private String pinYin;

	/**
	 * The index letter, e.g. "H"; the comparators sort on it, so it must not be null.
	 */
	private String category;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinYin() {
		return pinYin;
	}

	public void setPinYin(String pinYin) {
		this.pinYin = pinYin;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
