/*
 * Response bean: JsonResponseParser fills the Success envelope plus one Article in Data.
 */
package com.pelsara.RemoteController.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * 文章详情
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ArticleDetail extends Success {

	private Article Data;

	public Article getData() {
		return Data;
	}

	public void setData(Article data) {
		Data = data;
	}
}
