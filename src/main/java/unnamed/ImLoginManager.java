/*
 * Tracks IM login through a LoginState guarded by lock, along with a set of login keys that keep
 * the session alive. login() stores the uid and moves to LOGIN_ING. On a worker thread, it then
 * asks ImBizCore to log in, but only if the state is still LOGIN_ING. LoginCallbackProxy then
 * moves the state to LOGIN_ED, or back to FETCHED_UID or NOT_LOGIN. Removing the last key clears
 * the uid and logs out. Every change of state goes through setState, which pushes the matching
 * ImStatus to ImStatusNotifier.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * AIM 业务操作类，是登录流程的入口。
 * 用户传入 AppContext 和 ImLoginConfig 。
 * 针对登录的用户 id，支持增加或者删除 IM 登录 key。
 * 最后一个登录 key 删除时退出 IM。
 */
public final class ImLoginManager {
    private Set<String> loginKeys = new HashSet<>();
    String uid;

    // 登录状态
    LoginState state = LoginState.NOT_LOGIN;
    /**
     * A zero-length array used as the monitor for state, uid and loginKeys.
     */
    final byte[] lock = new byte[0];

    private boolean uidFetched = false;
    volatile ImBizCore bizCore;

    enum LoginState {
        NOT_LOGIN, FETCHING_UID, FETCHED_UID, LOGIN_ING, LOGIN_ED
    }

    public ImLoginManager(AppContext appContext, ImLoginConfig config) {
        bizCore = new ImBizCore(appContext, config);
    }

    /**
     * Empty or null keys are rejected. The set's emptiness is checked even when the key was
     * absent, so removing from an already empty set still runs innerLogout.
     */
    public final boolean removeLoginKey(String key) {
        boolean ok = false;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        synchronized (lock) {
            ok = loginKeys.remove(key);
            if (loginKeys.isEmpty()) {
                innerLogout();
            }
        }
        return ok;
    }

    /**
     * Starts a login with the stored uid and a callback that only logs, and does so only when the
     * state is FETCHED_UID; in any other state the key is just recorded. Returns false for an
     * empty key or one already present.
     */
    public final boolean addLoginKey(String key) {
        boolean ok = false;
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        synchronized (lock) {
            ok = loginKeys.add(key);
            if (!(state == LoginState.NOT_LOGIN)) {
                if (state == LoginState.FETCHED_UID) {
                    login(uid, loginLogger);
                }
            }
        }
        return ok;
    }

    // 清空当前 uid，登录中或已登录时退出
    private void innerLogout() {
        new StringBuilder("innerLogout, uid: ").append(uid);
        synchronized (lock) {
            // ouid keeps the cleared uid for the logout callbacks. bizCore is asked to log out
            // only from LOGIN_ING or LOGIN_ED, and the state ends as NOT_LOGIN either way.
            final String ouid = uid;
            uid = null;
            if ((state == LoginState.LOGIN_ING) || (state == LoginState.LOGIN_ED)) {
                logout(new ImLoginCallback() {
                    @Override
                    public void onSuccess() {
                        new StringBuilder("logout success: ").append(ouid);
                    }

                    @Override
                    public void onFailure(ImError e) {
                        new StringBuilder("logout fail, error: ").append(e.toString()).append(", uid: ").append(ouid);
                    }
                });
            }
            setState(LoginState.NOT_LOGIN);
        }
    }

    private ImLoginCallback loginLogger = new ImLoginCallback() {
        @Override
        public void onSuccess() {
            new StringBuilder("login success, uid: ").append(uid);
        }

        @Override
        public void onFailure(ImError e) {
            new StringBuilder("login fail, uid: ").append(uid);
        }
    };

    /**
     * Setting LOGIN_ING before queuing the work lets the worker detect a logout or other change in
     * between; if one happened, the callback receives error -3 instead. On that path callback is
     * called directly, so it must be non-null. The bizCore call is made while holding lock.
     */
    public final void login(@NonNull final String uid, final ImLoginCallback callback) {

        synchronized (lock) {
            this.uid = uid;
            setState(LoginState.LOGIN_ING);
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if ((state == LoginState.LOGIN_ING)) {
                        bizCore.login(uid, new LoginCallbackProxy(callback));
                    } else {
                        ImError imErr = new ImError(-3,
                                "IMBizManager login fail, illegal state: " + state + ", uid: " + uid);
                        callback.onFailure(imErr);
                        ImLogger.log("IMBizManager", imErr.toString(), "e");
                    }
                }
            }
        });
    }


    /**
     * Reads the state under lock and folds five states into three: FETCHING_UID counts as logging
     * in, and FETCHED_UID counts as not logged in.
     */
    public final ImStatus getStatus() {
        LoginState stateCopy;
        synchronized (lock) {
            stateCopy = state;
        }
        return (stateCopy == LoginState.LOGIN_ED) ? ImStatus.IM_STATUS_LOGIN_ED
                : ((stateCopy == LoginState.LOGIN_ING || stateCopy == LoginState.FETCHING_UID)
                ? ImStatus.IM_STATUS_LOGIN_ING : ImStatus.IM_STATUS_NON_LOGIN);
    }

    /**
     * Sets NOT_LOGIN before asking bizCore to log out, so a login() worker that has not run yet
     * fails its state check.
     */
    public final void logout(ImLoginCallback callback) {
        new StringBuilder("IMBizManager logout, uid: ").append(ImUserSession.getUid());
        setState(LoginState.NOT_LOGIN);
        bizCore.logout(callback);
    }

    /**
     * Notifies only on an actual change, so setting the current state again does nothing.
     * FETCHED_UID changes the state without any notification.
     */
    final void setState(LoginState s) {
        synchronized (lock) {
            if (state != s) {
                state = s;
                switch (state) {
                    case LOGIN_ING:
                    case FETCHING_UID:
                        ImStatusNotifier.getInstance().notifyStatus(ImStatus.IM_STATUS_LOGIN_ING);
                        break;
                    case LOGIN_ED:
                        ImStatusNotifier.getInstance().notifyStatus(ImStatus.IM_STATUS_LOGIN_ED);
                        break;
                    case NOT_LOGIN:
                        ImStatusNotifier.getInstance().notifyStatus(ImStatus.IM_STATUS_NON_LOGIN);
                        break;
                }
            }
        }
    }


    /**
     * Wraps the caller's callback so that the manager's state follows the result from bizCore.
     */
    final class LoginCallbackProxy implements ImLoginCallback {
        private ImLoginCallback callback;

        LoginCallbackProxy(ImLoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onSuccess() {
            setState(LoginState.LOGIN_ED);
            new StringBuilder("login success, uid: ").append(uid);
            if (callback != null) {
                callback.onSuccess();
            }
        }

        /**
         * The caller is told first. The state then drops to FETCHED_UID if a uid is still stored,
         * so a later addLoginKey retries, or to NOT_LOGIN if innerLogout has cleared it.
         */
        @Override
        public final void onFailure(ImError e) {
            if (callback != null) {
                callback.onFailure(e);
            }
            setState(TextUtils.isEmpty(uid) ? LoginState.NOT_LOGIN : LoginState.FETCHED_UID);
            ImLogger.log("IMBizManager", "login fail, uid: " + uid, "e");
        }
    }
}
