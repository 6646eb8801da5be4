/*
 * Stand-in for the WeChat sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without WeChat installed would.
 * The sign-in request and its answer.
 */
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
    }
}
