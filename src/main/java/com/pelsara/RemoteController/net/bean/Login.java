package com.pelsara.RemoteController.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * 登录结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Login extends Success {

	private UserData Data;

	public UserData getData() {
		return Data;
	}

	public void setData(UserData data) {
		Data = data;
	}

	/**
	 * Non-static inner class, so an instance can only be created through an enclosing Login.
	 */
	public class UserData {

		private String token;

		private String userName;

		private String phone;

		/**
		 * Path on the server host, e.g. "/upload/a.png".
		 */
		private String avatarUrl;

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAvatarUrl() {
			return avatarUrl;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}
	}
}
