/*
 * Ignores the received value: it logs whether the owner's core, dec and zip files exist, calls the
 * owner's shutdown, and then clears the owner's callbacks.
 */
package unnamed;

import android.webkit.ValueCallback;

final class DieCallback implements ValueCallback<Object> {
	final CoreInstaller owner;

	DieCallback(CoreInstaller owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		LogUtil.log(CoreInstaller.TAG, ".dieCallback MCE(" + this.owner.coreFile.exists() + "," + this.owner.decFile.exists() + "," + this.owner.zipFile.exists() + ")");
		this.owner.shutdown();
		this.owner.callbacks.clear();
	}
}
