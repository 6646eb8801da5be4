/*
 * Stand-in for the Weibo sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without the Weibo app installed would.
 * Without the Weibo app there is nobody to authorise: authorize reports that to the listener.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("未安装微博客户端，无法授权"));
    }
}
