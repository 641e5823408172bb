package org.beltavio.wanmenuni.models;

/**
 * A failed request as ViewHelper.handleRequestFailure takes it: a code (1 network, 2 expired token,
 * 3 server text, 4 server error, 5 not found, 6 unknown) and the text to show.
 */
public class RequestError {
    public int errorCode;
    public String reason;

    public RequestError(int code, String text) {
        errorCode = code;
        reason = text;
    }
}
