package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK, which can't be had here: hears how an engine call ended.
 */
public abstract class AIMConvServiceCompleteListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
