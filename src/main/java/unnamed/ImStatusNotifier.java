/*
 * Keeps one eagerly created notifier whose listeners hear each status passed to notifyStatus, on
 * the caller's thread.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells each added listener of every login status change.
 */
public final class ImStatusNotifier {
    public interface Listener {
        void onStatusChanged(ImStatus status);
    }

    private static final ImStatusNotifier instance = new ImStatusNotifier();
    /**
     * A copy-on-write list lets listeners be added during a notification. Nothing removes them,
     * and a listener added twice hears each status twice.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static ImStatusNotifier getInstance() {
        return instance;
    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    final void notifyStatus(ImStatus status) {
        for (Listener listener : listeners) {
            listener.onStatusChanged(status);
        }
    }
}
