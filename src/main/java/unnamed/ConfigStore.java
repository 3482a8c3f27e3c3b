package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings that core loading reads, put in by callers.
 */
public final class ConfigStore {
	/**
	 * Process-wide and unsynchronized; a key put with null reads the same as a key never put.
	 */
	private static final Map<String, Object> values = new HashMap<>();

	public static Object get(String key) {
		return values.get(key);
	}

	public static String getString(String key) {
		return (String) values.get(key);
	}

	public static void put(String key, Object value) {
		values.put(key, value);
	}
}
