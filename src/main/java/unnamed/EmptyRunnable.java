/*
 * Runnable whose run method does nothing.
 */
package unnamed;

final class EmptyRunnable implements Runnable {
	EmptyRunnable() {
	}

	@Override
	public final void run() {
	}
}
