package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipFile;

/**
 * Installs the downloaded core: on "start" checks core.zip into core.dec and loads it with a
 * StatusTask; on "die" cleans up.
 */
public class CoreInstaller extends BaseTask {
	static final String TAG = "CoreInstaller";
	final File zipFile;
	final File decFile;
	final File coreFile;

	public CoreInstaller(Context context) {
		put("context", context);
		zipFile = PathUtil.getFile(context, "core.zip");
		decFile = PathUtil.getFile(context, "core.dec");
		coreFile = PathUtil.getFile(context, "core");
		put("start", new StartCallback(this));
		put("die", new DieCallback(this));
	}

	/**
	 * A core.zip that opens as a zip is copied over core.dec; one that does not is deleted.
	 */
	static void checkCoreFiles(CoreInstaller owner) {
		if (!owner.zipFile.exists()) {
			return;
		}
		try {
			// Opening reads the zip's central directory, so a truncated or non-zip file throws
			// here, before any copy.
			new ZipFile(owner.zipFile).close();
			Files.copy(owner.zipFile.toPath(), owner.decFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			LogUtil.log(TAG, ".checkCoreFiles " + e);
			// Only the broken core.zip is dropped; an existing core.dec stays as it was.
			owner.zipFile.delete();
		}
	}

	static void startLoading(CoreInstaller owner) {
		// The StatusTask gets a copy of these params, "context" and "VERIFY_POLICY" included, but
		// none of the callbacks.
		new StatusTask().setParams(owner.params).execute();
	}

	final void shutdown() {
		ThreadUtils.execute(new ContextRunnable(getContext()));
	}
}
