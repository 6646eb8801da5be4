/*
 * Message-center response with a success flag, an error code, a description and a list of MsgInfo
 * entries. Each MsgInfo carries routing fields (id, sender, receiver, type, status) and a
 * CenterMsg that holds the message text, the codes, a time and a device id. Unlike LockInfoBean,
 * none of these classes is Serializable. The toString methods chain outer to inner, so printing
 * the bean shows every message and its content.
 */
package com.pelsara.RemoteController.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 消息中心消息Bean
 * 
 * 
 */

@HttpResponse(parser = JsonResponseParser.class)
public class MessageCenterBean {

	/**
	 * This Description belongs to the response as a whole; each MsgInfo has its own separate
	 * Description.
	 */
	String Description;

	boolean Success;

	int ErrorCode;

	/**
	 * Stored by reference; it stays null until set, and toString then prints "null".
	 */
	List<MsgInfo> Messages;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(int errorCode) {
		ErrorCode = errorCode;
	}

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}

	public List<MsgInfo> getMessages() {
		return Messages;
	}

	public void setMessages(List<MsgInfo> messages) {
		Messages = messages;
	}

	/**
	 * Non-static inner class, so each MsgInfo is tied to a MessageCenterBean instance.
	 */
	public class MsgInfo {

		/**
		 * Nested object rather than text; toString prints it through CenterMsg.toString, or "null"
		 * if unset.
		 */
		CenterMsg Content;

		String MessageId;

		String FromUser;

		String ToUser;

		String MessageType;

		String Status;

		String Description;

		public CenterMsg getContent() {
			return Content;
		}

		public void setContent(CenterMsg content) {
			Content = content;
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

		@Override
		public String toString() {
			return "MsgInfo{" +
					"Content=" + Content +
					", MessageId='" + MessageId + '\'' +
					", FromUser='" + FromUser + '\'' +
					", ToUser='" + ToUser + '\'' +
					", MessageType='" + MessageType + '\'' +
					", Status='" + Status + '\'' +
					", Description='" + Description + '\'' +
					'}';
		}

		/**
		 * Inner class of an inner class: creating one needs a MsgInfo, which in turn needs a
		 * MessageCenterBean.
		 */
		public class CenterMsg {
			String Say;

			String FunctionCode;

			String MerchantCode;

			String UserCode;

			/**
			 * Time is held as a raw String, and nothing here parses or checks its format.
			 */
			String Time;

			String DeviceId;

			public String getDeviceId() {
				return DeviceId;
			}

			public void setDeviceId(String deviceId) {
				DeviceId = deviceId;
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

			public String getSay() {
				return Say;
			}

			public void setSay(String say) {
				Say = say;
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

			@Override
			public String toString() {
				return "CenterMsg{" +
						"Say='" + Say + '\'' +
						", FunctionCode='" + FunctionCode + '\'' +
						", MerchantCode='" + MerchantCode + '\'' +
						", UserCode='" + UserCode + '\'' +
						", Time='" + Time + '\'' +
						", DeviceId='" + DeviceId + '\'' +
						'}';
			}
		}
	}

	/**
	 * Messages is printed through List.toString, which reaches MsgInfo.toString and then
	 * CenterMsg.toString for each entry.
	 */
	@Override
	public String toString() {
		return "MessageCenterBean{" +
				"Description='" + Description + '\'' +
				", Success=" + Success +
				", ErrorCode=" + ErrorCode +
				", Messages=" + Messages +
				'}';
	}
}
