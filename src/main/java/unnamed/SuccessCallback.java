/*
 * Logs any value it receives under StatusTask's tag, prefixed ".successCallback", which tests
 * search for.
 */
package unnamed;

import android.webkit.ValueCallback;

final class SuccessCallback implements ValueCallback<Object> {
	final StatusTask owner;

	SuccessCallback(StatusTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		LogUtil.log(StatusTask.tag, ".successCallback " + value);
	}
}
