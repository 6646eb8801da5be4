/*
 * Holds the door-lock service's success flag and description, which JsonResponseParser fills from
 * the response body through fastjson; RemoteEnty extends it, adding nothing, for remote door
 * opening.
 */
package com.pelsara.RemoteController.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * 门锁服务通用结果：{"Success":..., "ErrorCode":..., "Description":...}
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MCommonBean {

	String Description;

	boolean Success;

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public boolean isSuccess() {
		return Success;
	}

	public void setSuccess(boolean success) {
		Success = success;
	}
}
