package com.pelsara.RemoteController.net.bean;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;

import com.alibaba.fastjson.JSON;

/**
 * Turns a JSON response body into the bean class the callback asks for.
 */
public class JsonResponseParser implements ResponseParser {

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		return JSON.parseObject(result, resultClass);
	}
}
