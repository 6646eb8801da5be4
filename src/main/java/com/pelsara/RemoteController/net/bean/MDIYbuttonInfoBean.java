package com.pelsara.RemoteController.net.bean;

import java.util.List;

/**
 * 自定义button 相关属性Bean
 * 
 * 
 */

public class MDIYbuttonInfoBean {

	private String name;

	/**
	 * Unset int fields read as 0, so 0 cannot be told apart from a missing value.
	 */
	private int id;

	private int drawbleID;

	private int buttonId;

	private int typeId;

	/**
	 * Stored by reference; a caller that changes the list afterwards changes this bean too.
	 */
	private List<Integer> position;


	public void setName(String name) {
		this.name = name;
	}


	public void setId(int id) {
		this.id = id;
	}

	public void setDrawbleID(int drawbleID) {
		this.drawbleID = drawbleID;
	}

	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setPosition(List<Integer> position) {
		this.position = position;
	}

	public String getName() {
		return name;
	}


	public int getId() {
		return id;
	}

	public int getDrawbleID() {
		return drawbleID;
	}

	public int getButtonId() {
		return buttonId;
	}

	public int getTypeId() {
		return typeId;
	}

	public List<Integer> getPosition() {
		return position;
	}
}
