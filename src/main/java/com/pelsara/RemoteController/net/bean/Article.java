/*
 * Holds one article record with its texts, links, update time and two counters, each field with a
 * getter and setter. It is Serializable so it can be passed whole.
 */
package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 文章
 */
public class Article implements Serializable {

	/**
	 * Fields missing from the source data keep Java defaults: 0 for the int fields, null for the
	 * rest.
	 */
	private int id;

	private String title;

	private String description;

	/**
	 * HTML body.
	 */
	private String content;

	/**
	 * Image URL shown in the list.
	 */
	private String icon;

	/**
	 * Outside page opened by the buy list.
	 */
	private String outLink;

	/**
	 * java.util.Date is Serializable itself, so this field does not block serializing the bean.
	 */
	private Date update_at;

	private int visited;

	private int fav;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getOutLink() {
		return outLink;
	}

	public void setOutLink(String outLink) {
		this.outLink = outLink;
	}

	public Date getUpdate_at() {
		return update_at;
	}

	public void setUpdate_at(Date update_at) {
		this.update_at = update_at;
	}

	public int getVisited() {
		return visited;
	}

	public void setVisited(int visited) {
		this.visited = visited;
	}

	public int getFav() {
		return fav;
	}

	public void setFav(int fav) {
		this.fav = fav;
	}
}
