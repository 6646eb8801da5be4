/*
 * Response bean that adds a list of Article entries to what Success carries; the xUtils
 * HttpResponse annotation makes JsonResponseParser the parser for it.
 */
package com.pelsara.RemoteController.net.bean;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 文章
 * 
 *
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Articles extends Success implements Serializable {

	private List<Article> Data;

	public List<Article> getData() {
		return Data;
	}

	public void setData(List<Article> data) {
		Data = data;
	}

}
