package android.support.v4.util;

import java.util.HashMap;

/**
 * Stand-in for the support library's ArrayMap, which is not served here: a plain HashMap.
 */
public class ArrayMap<K, V> extends HashMap<K, V> {
}
