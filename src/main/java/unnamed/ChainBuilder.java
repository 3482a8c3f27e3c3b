/*
 * Builds a runnable task from a parameter map and named event callbacks, then runs it
 * synchronously between a "start" and a "die" event.
 */
package unnamed;

import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * A task with params and event callbacks; execute fires "start", runs it, then fires "die".
 */
public class ChainBuilder implements Runnable {
	public HashMap<String, Object> params = new HashMap<>();
	public HashMap<String, ValueCallback<Object>> callbacks = new HashMap<>();
	public Object loaderConfig;

	/**
	 * A ValueCallback argument picks this more specific overload and lands in callbacks; any other
	 * value goes to params through the overload below.
	 */
	public ChainBuilder put(String event, ValueCallback<Object> callback) {
		callbacks.put(event, callback);
		return this;
	}

	public ChainBuilder put(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public ChainBuilder setParams(Map<String, Object> params) {
		this.params.putAll(params);
		return this;
	}

	public ChainBuilder withConfig(Object config) {
		loaderConfig = config;
		return this;
	}

	final void fire(String event, Object value) {
		ValueCallback<Object> callback = callbacks.get(event);
		if (callback != null) {
			callback.onReceiveValue(value);
		}
	}

	/**
	 * Runs on the caller's thread; the base run() does nothing, so a subclass supplies the work.
	 */
	public void execute() {
		fire("start", null);
		run();
		fire("die", null);
	}

	@Override
	public void run() {
	}
}
