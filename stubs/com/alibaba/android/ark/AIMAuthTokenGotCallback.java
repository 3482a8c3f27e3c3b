package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK, which can't be had here: receives the fetched token or the failure.
 */
public abstract class AIMAuthTokenGotCallback {
    public abstract void OnSuccess(AIMAuthToken token);

    public abstract void OnFailure(int code, String reason);
}
