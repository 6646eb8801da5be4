/*
 * Constants for Weibo web authorization: the application key, the OAuth redirect address and the
 * requested permission scope.
 */
package com.pelsara.RemoteController.config;

public interface Weibo {
	/** 微博 Web 授权类所需的参数 */
	public static final String APP_KEY      = "YOUR_WEIBO_APP_KEY";      // 应用的APP_KEY
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	public static final String SCOPE = "statuses_to_me_read";
}
