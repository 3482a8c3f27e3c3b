/*
 * Stages of connection and authentication, each with a fixed integer code from 0 to 4.
 */
package unnamed;

public enum ConnectState
{
    /**
     * 连接服务端前状态。
     * */
    UNCONNECTED(0),
    /**
     * 正在连接服务端。
     * */
    CONNECTING(1),
    /**
     * 服务端已连接。
     * */
    CONNECTED(2),
    /**
     * 正在鉴权。
     * */
    AUTHING(3),
    /**
     * 鉴权通过。
     * */
    AUTHED(4),
    ;

    /**
     * A stable integer for each state; fromCode maps it back.
     */
    public final int code;

    ConnectState(int code) {
        this.code = code;
    }

    /**
     * Any code outside 1 to 4, negatives included, falls back to UNCONNECTED.
     */
    public static ConnectState fromCode(int code) {
        switch (code) {
            case 1:
                return CONNECTING;
            case 2:
                return CONNECTED;
            case 3:
                return AUTHING;
            case 4:
                return AUTHED;
            case 0:
            default:
                return UNCONNECTED;
        }
    }
}
