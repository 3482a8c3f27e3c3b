/*
 * Logs any value it receives under StatusTask's tag, prefixed ".exceptionCallback", which tests
 * search for.
 */
package unnamed;

import android.webkit.ValueCallback;

final class ExceptionCallback implements ValueCallback<Object> {
	final StatusTask owner;

	ExceptionCallback(StatusTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		LogUtil.log(StatusTask.tag, ".exceptionCallback " + value);
	}
}
