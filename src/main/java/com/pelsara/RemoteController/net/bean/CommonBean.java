/*
 * Holds the success flag and message of a JSON answer; its HttpResponse annotation has xUtils
 * parse the body through JsonResponseParser, which uses fastjson.
 */
package com.pelsara.RemoteController.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * 通用结果：{"isSuccess":..., "message":...}
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CommonBean {

	private boolean isSuccess;

	private String message;

	public boolean getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
