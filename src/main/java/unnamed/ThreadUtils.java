package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker thread; tasks run in the order they are handed in.
 */
final class ThreadUtils {
    /**
     * One non-daemon thread; a task that blocks holds up every later one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
