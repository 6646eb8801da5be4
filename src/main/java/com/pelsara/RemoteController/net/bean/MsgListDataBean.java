/*
 * Flat list-row holder that puts the MsgInfo routing fields and the CenterMsg fields of
 * MessageCenterBean into one object, plus a text field, a device id and a SlideView reference. It
 * has no HttpResponse annotation, so its fields are set through the setters rather than by the
 * response parser. Its toString prints every field, the view included.
 */
package com.pelsara.RemoteController.net.bean;

import com.pelsara.RemoteController.MWight.SlideView;

/**
 * 消息列表数据Bean
 */
public class MsgListDataBean {

	String MessageId;

	String FromUser;

	String ToUser;

	String MessageType;

	String Status;

	String Description;

	/**
	 * Public as well as reachable through getSlideView and setSlideView; both routes read and
	 * write the same field.
	 */
	public SlideView slideView;

	String FunctionCode;

	String MerchantCode;

	String UserCode;

	String Time;

	/**
	 * The only lower-case text field besides devicodID; it is printed under the key "content".
	 */
	String content;

	/**
	 * The setter stores the value as given, and toString labels it devicodID.
	 */
	String devicodID;

	public String getDevicodID() {
		return devicodID;
	}

	public void setDevicodID(String devicodID) {
		this.devicodID = devicodID;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideViews) {
		this.slideView = slideViews;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getFromUser() {
		return FromUser;
	}

	public void setFromUser(String fromUser) {
		FromUser = fromUser;
	}

	public String getMessageId() {
		return MessageId;
	}

	public void setMessageId(String messageId) {
		MessageId = messageId;
	}

	public String getMessageType() {
		return MessageType;
	}

	public void setMessageType(String messageType) {
		MessageType = messageType;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getToUser() {
		return ToUser;
	}

	public void setToUser(String toUser) {
		ToUser = toUser;
	}


	public String getFunctionCode() {
		return FunctionCode;
	}

	public void setFunctionCode(String functionCode) {
		FunctionCode = functionCode;
	}

	public String getMerchantCode() {
		return MerchantCode;
	}

	public void setMerchantCode(String merchantCode) {
		MerchantCode = merchantCode;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getUserCode() {
		return UserCode;
	}

	public void setUserCode(String userCode) {
		UserCode = userCode;
	}

	/**
	 * The slideView entry uses SlideView's own toString, so its output depends on that class; a
	 * null view prints as "null".
	 */
	@Override
	public String toString() {
		return "MsgListDataBean{" +
				"MessageId='" + MessageId + '\'' +
				", FromUser='" + FromUser + '\'' +
				", ToUser='" + ToUser + '\'' +
				", MessageType='" + MessageType + '\'' +
				", Status='" + Status + '\'' +
				", Description='" + Description + '\'' +
				", slideView=" + slideView +
				", FunctionCode='" + FunctionCode + '\'' +
				", MerchantCode='" + MerchantCode + '\'' +
				", UserCode='" + UserCode + '\'' +
				", Time='" + Time + '\'' +
				", content='" + content + '\'' +
				", devicodID='" + devicodID + '\'' +
				'}';
	}
}
