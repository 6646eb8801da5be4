/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without WeChat installed would.
 * The app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
