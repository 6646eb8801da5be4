/*
 * Stand-in for the Weibo sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without the Weibo app installed would.
 * Receives the outcome of SsoHandler.authorize.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
