/*
 * Unpacks the zip file whose path is in params "ucmZipFile" into the context's core folder. It
 * then fires "switch" and then "success" on owner with that folder. On any failure it fires
 * "exception" with the error and stops. owner and the "context" param must be set before run.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the core archive ucmZipFile into core/ and tells its owner "switch" and "success", or
 * "exception" on a failure.
 */
final class UcmLoader extends BaseTask {
	static final String TAG = "UcmLoader";
	BaseTask owner;

	@Override
	public final void run() {
		LogUtil.log(TAG, ".run ucmZipFile: " + params.get("ucmZipFile") + ", VERIFY_POLICY: " + params.get("VERIFY_POLICY"));
		File coreDir = PathUtil.getFile(getContext(), "core");
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream((String) params.get("ucmZipFile")))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				File file = new File(coreDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
					continue;
				}
				// Creates parent folders for entries such as "lib/b.so" whose folder has no entry
				// of its own.
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					zip.transferTo(out);
				}
			}
		} catch (Exception e) {
			// Entries written before the failure stay on disk.
			owner.fire("exception", e);
			return;
		}
		owner.fire("switch", coreDir);
		owner.fire("success", coreDir);
	}
}
