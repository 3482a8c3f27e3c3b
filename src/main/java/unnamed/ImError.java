/*
 * An IM failure as a numeric code and message, built directly or copied from an AIMError's code
 * and reason; toString prints both.
 */
package unnamed;

import com.alibaba.android.ark.AIMError;

/**
 * An IM error code and its message.
 */
public final class ImError {
    public int code;
    public String msg;

    public ImError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public ImError(AIMError error) {
        this(error.code, error.reason);
    }

    @Override
    public final String toString() {
        return "【IMError】code:" + code + ",msg:" + msg;
    }
}
