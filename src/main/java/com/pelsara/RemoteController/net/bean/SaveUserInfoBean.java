package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;

/**
 * 登录用户信息，存于本地数据库（xUtils2 DbUtils）。Columns are the field names; the int field id is
 * the auto-increment key.
 */
public class SaveUserInfoBean implements Serializable {

	private int id;

	private boolean isLogin;

	private String token;

	private String userName;

	/**
	 * Path on the server host; the views put the host in front of it.
	 */
	private String avatarUrl;

	private String phoneNumber;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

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

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
