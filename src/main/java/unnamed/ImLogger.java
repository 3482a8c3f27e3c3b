package unnamed;

import android.util.Log;

/**
 * Logs IM messages; level "e" logs an error, any other level an info line.
 */
final class ImLogger {
    static void log(String tag, String msg, String level) {
        // Exact, case-sensitive match; "E" or null logs at info level.
        if ("e".equals(level)) {
            Log.e(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
}
