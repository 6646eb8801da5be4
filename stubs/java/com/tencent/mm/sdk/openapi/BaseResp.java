/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without WeChat installed would.
 * WeChat's answer to a request, with its error code.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public int errCode;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
