// Stand-in for com.hyphenate.exceptions.HyphenateException (Hyphenate IM SDK).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
