// Stand-in for com.bokecc.sdk.mobile.exception.ErrorCode (CC video SDK).
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    NETWORK_ERROR(1);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
