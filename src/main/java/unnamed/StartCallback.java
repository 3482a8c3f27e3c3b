/*
 * Ignores the received value: it logs whether the owner's core, dec and zip files exist, then
 * calls CoreInstaller.checkCoreFiles and then CoreInstaller.startLoading on that owner.
 */
package unnamed;

import android.webkit.ValueCallback;

final class StartCallback implements ValueCallback<Object> {
	final CoreInstaller owner;

	StartCallback(CoreInstaller owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		LogUtil.log(CoreInstaller.TAG, ".startCallback MCE(" + this.owner.coreFile.exists() + "," + this.owner.decFile.exists() + "," + this.owner.zipFile.exists() + ")");
		CoreInstaller.checkCoreFiles(this.owner);
		CoreInstaller.startLoading(this.owner);
	}
}
