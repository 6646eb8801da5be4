/*
 * Stand-in for xUtils3 (not served by any registry), written from the project's own calls:
 * an HTTP answer with a status of 300 or more.
 */
package org.xutils.ex;

public class HttpException extends Exception {

    private final int code;
    private String result;

    public HttpException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
