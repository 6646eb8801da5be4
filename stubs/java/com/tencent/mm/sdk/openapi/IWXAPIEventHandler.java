/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without WeChat installed would.
 * Receives the requests and answers that handleIntent finds in an intent from WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
