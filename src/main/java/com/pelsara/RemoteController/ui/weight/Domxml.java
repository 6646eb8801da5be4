/*
 * Fetches an XML province list over HTTP and parses it with a pull parser, appending ProvinceBean
 * objects to the caller's list. getDomTools returns one shared instance. The request runs
 * synchronously on the calling thread. Any exception is printed and the list is returned with
 * whatever was added before the failure.
 */
package com.pelsara.RemoteController.ui.weight;

import android.util.Xml;

import com.pelsara.RemoteController.net.bean.ProvinceBean;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

/**
 * 从网络获取省份列表的xml并解析
 * 
 */

public class Domxml {
	/**
	 * Created on the first getDomTools call and returned on every later call.
	 */
	private static Domxml tools = null;
	public static Domxml getDomTools() {
		if (tools == null) {
			tools = new Domxml();
		}
		return tools;
	}
	private String PROVINCE_URL = "http://webservice.webxml.com.cn/WebServices/WeatherWS.asmx/getRegionProvince";

	/**
	 * data is filled in place and also returned. Entries already in it are kept, and new ones go
	 * at the end.
	 */
	public ArrayList<ProvinceBean> getProvinces(ArrayList<ProvinceBean> data) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpUriRequest request = new HttpGet(PROVINCE_URL);
		try {
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();

			if (entity != null && entity.getContentLength() <= 0) {

			}
			InputStream inputStream = entity.getContent();
			XmlPullParser parser = Xml.newPullParser();
			String xmlTitle = "string";
			parser.setInput(inputStream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlTitle.equals(parser.getName())) {
						// Only elements whose tag name is "string" are read; nextText moves the
						// parser to that element's end tag.
						String temp = parser.nextText();
						ProvinceBean pb = new ProvinceBean();
						// For text "X,12" the name becomes "X", and "12" is parsed as a Long only
						// to be printed. Text without a comma gives index -1, so substring throws
						// and parsing stops in the catch below.
						int commaIndex = temp.indexOf(',');
						pb.setProvinceName(temp.substring(0, commaIndex));
						System.out.println("999999999999999" + Long.valueOf(temp.substring(commaIndex + 1)));
						data.add(pb);
					}
					break;
				default:
					break;
				}

				eventType = parser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("data:::" + data);
		return data;
	}
}
