package unnamed;

import android.content.Context;

final class CoreHelper {
	/**
	 * Deletes core.zip, which by now was checked and copied, or was broken.
	 */
	static void cleanUp(Context context) {
		// The boolean from delete is ignored, so a missing or undeletable file passes silently.
		PathUtil.getFile(context, "core.zip").delete();
	}
}
