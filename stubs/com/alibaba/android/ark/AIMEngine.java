package com.alibaba.android.ark;

/**
 * Stand-in for the AIM IM SDK's engine and its server, which can't be had here: a login asks the
 * token callback for the user's token and keeps the uid and token as the session.
 */
public class AIMEngine {
    private final AIMAuthTokenCallback tokenCallback;
    private String uid;
    private AIMAuthToken token;

    public AIMEngine(AIMAuthTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public void Login(final String uid, final AIMConvServiceCompleteListener listener) {
        tokenCallback.OnCallback(new AIMUserId(uid), new AIMAuthTokenGotCallback() {
            @Override
            public void OnSuccess(AIMAuthToken token) {
                AIMEngine.this.uid = uid;
                AIMEngine.this.token = token;
                listener.OnSuccess();
            }

            @Override
            public void OnFailure(int code, String reason) {
                listener.OnFailure(new AIMError(code, reason));
            }
        });
    }

    public void Logout(AIMConvServiceCompleteListener listener) {
        uid = null;
        token = null;
        listener.OnSuccess();
    }
}
