package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;

/**
 * Runs the AIM engine's login and logout, which fetches its token through ImTokenCallback, and
 * reports them to the IM callbacks.
 */
final class ImBizCore {
    private final AIMEngine engine;

    ImBizCore(AppContext appContext, ImLoginConfig config) {
        // Each login's token is fetched by the engine through ImTokenCallback, built from config.
        engine = new AIMEngine(new ImTokenCallback(config));
    }

    final void login(String uid, ImLoginCallback callback) {
        // The uid waits in the listener and reaches ImUserSession only on success; a failed login
        // leaves the previous uid.
        engine.Login(uid, new SessionListener(uid, callback));
    }

    final void logout(ImLoginCallback callback) {
        // The null uid makes a successful logout clear ImUserSession.uid.
        engine.Logout(new SessionListener(null, callback));
    }

    /**
     * On success makes sessionUid the session's uid (null after a logout), then tells the callback.
     */
    private static final class SessionListener extends AIMConvServiceCompleteListener {
        private final String sessionUid;
        private final ImLoginCallback callback;

        SessionListener(String sessionUid, ImLoginCallback callback) {
            this.sessionUid = sessionUid;
            this.callback = callback;
        }

        @Override
        public final void OnSuccess() {
            ImUserSession.uid = sessionUid;
            // The uid is published before the callback runs, so the callback already sees it.
            callback.onSuccess();
        }

        @Override
        public final void OnFailure(AIMError error) {
            callback.onFailure(new ImError(error));
        }
    }
}
