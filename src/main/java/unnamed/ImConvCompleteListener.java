/*
 * Adapts the AIM conversation-service completion listener to an ImConvCallback and wraps each
 * AIMError in an ImError.
 */
package unnamed;

import com.alibaba.android.ark.AIMConvServiceCompleteListener;
import com.alibaba.android.ark.AIMError;

public final class ImConvCompleteListener extends AIMConvServiceCompleteListener {
    public String convId;
    private ImConvCallback callback;

    public ImConvCompleteListener(ImConvCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void OnSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public final void OnFailure(AIMError error) {
        if (callback != null) {
            callback.onFailure(new ImError(error));
        }
        ImLogger.log("AIMConvCompleteListenerProxy", (convId == null ? "" : convId) + error.toString(), "e");
    }
}
