package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;

/**
 * Envelope of the account and content answers: {"isSuccess":..., "message":..., "data":...}.
 * Subclasses add their own Data.
 */
public class Success implements Serializable {

	/**
	 * False until set, so a bean that was never filled in reads as a failure.
	 */
	private boolean isSuccess;

	private String message;

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean success) {
		isSuccess = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
