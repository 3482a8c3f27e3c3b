/*
 * Writes every message at info level to the Android log under the given tag.
 */
package unnamed;

import android.util.Log;

final class LogUtil {
	static void log(String tag, String msg) {
		Log.i(tag, msg);
	}
}
