/*
 * Runnable that calls CoreHelper.cleanUp on the Context it was built with.
 */
package unnamed;

import android.content.Context;

final class ContextRunnable implements Runnable {
	final Context context;

	ContextRunnable(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		CoreHelper.cleanUp(this.context);
	}
}
