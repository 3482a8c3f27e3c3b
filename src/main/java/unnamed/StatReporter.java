package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Logs a statistics event with its page and parameters.
 */
final class StatReporter {
    static void report(String page, String event, Map<String, String> params) {
        // Log only; params print through Map.toString.
        Log.i("StatReporter", page + " " + event + " " + params);
    }
}
