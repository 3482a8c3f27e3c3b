package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Files of the core folder: core.zip as delivered, core.dec checked and ready, core/ unpacked.
 */
final class PathUtil {
	static File getFile(Context context, String name) {
		// getDir creates the private folder on first use.
		return new File(context.getDir("ucmsdk", Context.MODE_PRIVATE), name);
	}

	static String getDecFilePath(Context context) {
		File dec = getFile(context, "core.dec");
		// Null, not a path, while core.dec does not exist.
		return dec.exists() ? dec.getPath() : null;
	}
}
