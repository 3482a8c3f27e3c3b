/*
 * Sends a signed form request synchronously on the calling thread and hands the result to the
 * callback. The caller's arguments map is changed in place: it gains the device id, a millisecond
 * timestamp, the package name as channel, and an MD5 sign over the values named in signKeys. All
 * arguments are then URL-encoded as one form, sent as a query for GET or as the body for POST. An
 * I/O or digest failure is reported as status -1 with the exception's message.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a form with the device id, a timestamp, the channel and an MD5 sign over the signed keys'
 * values, on the calling thread.
 */
public final class SignedHttpRequest {
    public interface Callback {
        void onResponse(int httpStatusCode, String responseBody);
    }

    private final Context context;

    public SignedHttpRequest(Context context) {
        this.context = context;
    }

    public final void request(String url, HashMap<String, Object> arguments, ArrayList<String> signKeys,
                              boolean post, Callback callback) {
        String eid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so neither the sign nor the form carries the text "null"
        // for it.
        arguments.put("_yy_eid", eid == null ? "" : eid);
        arguments.put("_yy_ts", System.currentTimeMillis());
        arguments.put("channel", context.getPackageName());
        StringBuilder signed = new StringBuilder();
        // Values are joined in signKeys order with no separator, and a key that is absent adds
        // "null". For example, a="1" and b="23" sign the text "123".
        for (String key : signKeys) {
            signed.append(arguments.get(key));
        }
        int status;
        String body;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            // %032x left-pads the unsigned digest to 32 lowercase hex digits, keeping the leading
            // zeros that BigInteger drops. "sign" is added after hashing, so it never signs
            // itself.
            arguments.put("sign", String.format("%032x", new BigInteger(1, digest)));
            StringBuilder form = new StringBuilder();
            // HashMap iteration gives the form fields in no fixed order; the first field gets no
            // leading "&".
            for (Map.Entry<String, Object> entry : arguments.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(post ? url : url + "?" + form).openConnection();
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            status = connection.getResponseCode();
            // A 2xx response is read from the input stream, any other status from the error
            // stream. For a 404 with no error body, in is null and body becomes "".
            try (InputStream in = status / 100 == 2 ? connection.getInputStream() : connection.getErrorStream()) {
                body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | GeneralSecurityException e) {
            status = -1;
            body = e.getMessage();
        }
        callback.onResponse(status, body);
    }
}
