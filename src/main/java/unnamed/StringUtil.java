/*
 * True for null or a zero-length string; whitespace counts as content.
 */
package unnamed;

final class StringUtil {
	static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
