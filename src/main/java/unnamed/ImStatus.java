/*
 * Coarse login status with codes 0 to 2; ImLoginManager derives it from its finer LoginState.
 */
package unnamed;

public enum  ImStatus {
    /**
     * 未登录。
     * */
    IM_STATUS_NON_LOGIN(0),
    /**
     * 正在登录。
     * */
    IM_STATUS_LOGIN_ING(1),
    /**
     * 已经登录。
     * */
    IM_STATUS_LOGIN_ED(2),

    ;

    public final int code;

    ImStatus(int code) {
        this.code = code;
    }
}
