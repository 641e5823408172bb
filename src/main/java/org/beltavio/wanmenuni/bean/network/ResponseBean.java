/*
 * Carries a result of type T with its status code and message; the three helpers classify the code
 * by range, each checked on its own.
 */
package org.beltavio.wanmenuni.bean.network;

/**
 * 一次请求的结果: HTTP 状态码, 错误信息 (4xx/5xx) 和应答体 (2xx).
 */
public class ResponseBean<T> {
    private T body;
    private int code;
    private String message;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The ranges are half-open: 204 counts as success, while 304, or the default 0 before setCode
     * is called, matches none of the three.
     */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public boolean isClientError() {
        return code >= 400 && code < 500;
    }

    public boolean isServerError() {
        return code >= 500 && code < 600;
    }
}
