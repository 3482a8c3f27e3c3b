package unnamed;

import android.content.Context;

public class BaseTask extends ChainBuilder {
	public Context getContext() {
		// Null if no "context" param was put; a value of another type throws ClassCastException.
		return (Context) params.get("context");
	}

	/**
	 * Fires "setup" before the task hands on its work.
	 */
	public void prepare() {
		fire("setup", null);
	}
}
