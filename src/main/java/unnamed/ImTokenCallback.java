/*
 * Supplies access and refresh tokens to the AIM SDK when it asks for them. OnCallback posts a
 * signed request with the device id, app key and user id. The response handler turns the JSON
 * reply into an AIMAuthToken or a failure. Every outcome is also reported to StatReporter under
 * the IM event, and every failure reaches the SDK callback as code -5 with a message.
 */
package unnamed;

import com.alibaba.android.ark.AIMAuthToken;
import com.alibaba.android.ark.AIMAuthTokenCallback;
import com.alibaba.android.ark.AIMAuthTokenGotCallback;
import com.alibaba.android.ark.AIMUserId;
import com.autonavi.amap.app.AMapAppGlobal;
import com.autonavi.server.aos.serverkey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ImTokenCallback extends AIMAuthTokenCallback {
    private ImLoginConfig config;
    public ImTokenCallback(ImLoginConfig config) {
        this.config = config;
    }

    @Override
    public final void OnCallback(final AIMUserId uid, final AIMAuthTokenGotCallback callback) {

        // uid must be non-null; its uid string is sent as appUid.
        String userId = uid.uid;
        SignedHttpRequest.Callback httpCallback = new SignedHttpRequest.Callback() {
            @Override
            public void onResponse(int httpStatusCode, String responseBody) {
                // Only HTTP 200 is parsed; any other status fails with the raw body as the
                // message.
                if (httpStatusCode == 200) {
                    try {
                        JSONObject tokenJson = new JSONObject(responseBody);
                        // Code 1 means success. A missing code reads as 0 and so fails.
                        int errorCode = tokenJson.optInt("code", 0);
                        if (errorCode == 1) {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "IMTokenCallback.success");
                            params.put("msg", "code:" + errorCode);
                            StatReporter.report("native", "IM", params);

                            // A missing data object or token field throws, and the catch below
                            // turns that into a failure carrying the exception message.
                            JSONObject data = tokenJson.optJSONObject("data");
                            String accessToken = data.getString("accessToken");
                            String refreshToken = data.getString("refreshToken");
                            AIMAuthToken aimToken = new AIMAuthToken(accessToken, refreshToken);
                            callback.OnSuccess(aimToken);
                        } else {
                            Map<String, String> params = new HashMap<>();
                            params.put("action", "IMTokenCallback.failed");
                            params.put("msg", tokenJson.toString());
                            StatReporter.report("native", "IM", params);
                            // Uses the server's message field when present; otherwise the message
                            // is server error!.
                            onFailure(tokenJson.optString("message", "server error!"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Map<String, String> params = new HashMap<>();
                        params.put("action", "IMTokenCallback.failed");
                        params.put("msg", e.getMessage());
                        StatReporter.report("native", "IM", params);
                        onFailure(e.getLocalizedMessage());
                    }

                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("action", "IMTokenCallback.failed");
                    params.put("msg", "httpStatusCode:" + httpStatusCode);
                    StatReporter.report("native", "IM", params);
                    onFailure(responseBody);
                }
            }

            // Single exit for failures: code -5, with the message prefixed by fetch token http
            // error:.
            private void onFailure(String msg) {
                callback.OnFailure(-5, "fetch token http error:" + msg);
            }

        };

        // The URL is the host from serverkey.getHostAosLog() followed by a fixed login path.
        String url = serverkey.getHostAosLog() + "/api/v1/driver/im/login/dingtalk";
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("deviceId", config.deviceId);
        arguments.put("appKey", config.appKey);
        arguments.put("appUid", userId);

        // Names of the parameters to be signed. Of these, only appUid and appKey are set in
        // arguments here.
        ArrayList<String> signKeys = new ArrayList<>();
        signKeys.add("_yy_eid");
        signKeys.add("_yy_ts");
        signKeys.add("channel");
        signKeys.add("appUid");
        signKeys.add("appKey");

        SignedHttpRequest signedHttpRequest = new SignedHttpRequest(AMapAppGlobal.getApplication());
        // The result arrives through httpCallback, not as a return value.
        signedHttpRequest.request(url, arguments, signKeys, true, httpCallback);
    }
}
