package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;

/**
 * 自定义遥控器上的一个按键。Kept as Gson JSON in LocalSolution.mdiyButtons and passed between
 * screens in a Bundle.
 */
public class DIYButton implements Serializable {

	private String name;

	private int drawbleID;

	/**
	 * Id of the key's view on its source remote screen.
	 */
	private int buttonId;

	/**
	 * Id of the source remote (LocalSolution).
	 */
	private int typeId;

	/**
	 * Left, top, right, bottom on the DIY screen.
	 */
	private int[] position;

	private String buttonKey;

	/**
	 * The key's code.
	 */
	private String buttonValue;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrawbleID() {
		return drawbleID;
	}

	public void setDrawbleID(int drawbleID) {
		this.drawbleID = drawbleID;
	}

	public int getButtonId() {
		return buttonId;
	}

	public void setButtonId(int buttonId) {
		this.buttonId = buttonId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public int[] getPosition() {
		return position;
	}

	public void setPosition(int[] position) {
		this.position = position;
	}

	public String getButtonKey() {
		return buttonKey;
	}

	public void setButtonKey(String buttonKey) {
		this.buttonKey = buttonKey;
	}

	public String getButtonValue() {
		return buttonValue;
	}

	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}
}
