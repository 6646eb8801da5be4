package com.pelsara.RemoteController.net.bean;

import org.xutils.http.annotation.HttpResponse;

/**
 * 远程开门结果
 */
@HttpResponse(parser = JsonResponseParser.class)
public class RemoteEnty extends MCommonBean {
}
