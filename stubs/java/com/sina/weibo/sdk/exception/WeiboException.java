/*
 * Stand-in for the Weibo sign-in SDK (a sign-in service, not served by any registry), written
 * from the project's own calls. It answers as a phone without the Weibo app installed would.
 * A failed Weibo authorisation.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
