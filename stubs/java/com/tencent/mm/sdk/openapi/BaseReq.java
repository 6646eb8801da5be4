/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without WeChat installed would.
 * A request to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
