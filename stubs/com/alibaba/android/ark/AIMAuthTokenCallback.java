package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK, which can't be had here: asked by the engine for a user's token.
 */
public abstract class AIMAuthTokenCallback {
    public abstract void OnCallback(AIMUserId uid, AIMAuthTokenGotCallback callback);
}
