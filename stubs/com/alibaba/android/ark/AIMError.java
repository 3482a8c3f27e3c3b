package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK, which can't be had here: an error code and its reason.
 */
public class AIMError {
    public int code;
    public String reason;

    public AIMError(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "AIMError{code:" + code + ",reason:" + reason + "}";
    }
}
