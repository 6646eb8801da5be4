/*
 * Stand-in for the Weibo sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without the Weibo app installed would.
 * The app's Weibo key, redirect URL and scope; with no Weibo app to hand them to, none is kept.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
