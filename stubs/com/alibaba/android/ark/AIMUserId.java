package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK, which can't be had here: a user's id.
 */
public class AIMUserId {
    public String uid;

    public AIMUserId(String uid) {
        this.uid = uid;
    }
}
