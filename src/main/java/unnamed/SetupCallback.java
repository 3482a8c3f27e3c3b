/*
 * Logs any value it receives under StatusTask's tag, prefixed ".setupCallback", which tests search
 * for.
 */
package unnamed;

import android.webkit.ValueCallback;

final class SetupCallback implements ValueCallback<Object> {
	final StatusTask owner;

	SetupCallback(StatusTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceiveValue(Object value) {
		LogUtil.log(StatusTask.tag, ".setupCallback " + value);
	}
}
