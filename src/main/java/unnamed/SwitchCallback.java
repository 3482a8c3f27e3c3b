/*
 * Logs any value it receives under StatusTask's tag, prefixed ".switchCallback", which tests
 * search for.
 */
package unnamed;

import android.webkit.ValueCallback;

final class SwitchCallback implements ValueCallback<Object> {
	final StatusTask owner;

	SwitchCallback(StatusTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		LogUtil.log(StatusTask.tag, ".switchCallback " + value);
	}
}
