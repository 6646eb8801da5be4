/*
 * Adds a Count to the MCommonBean result fields; Count stays 0 when the JSON lacks it.
 */
package com.pelsara.RemoteController.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * 未读消息数
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MessageCountBean extends MCommonBean {

	int Count;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}
}
