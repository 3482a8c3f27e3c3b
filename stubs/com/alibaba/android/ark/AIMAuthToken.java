package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK, which can't be had here: the tokens that a login uses.
 */
public class AIMAuthToken {
    public String accessToken;
    public String refreshToken;

    public AIMAuthToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
