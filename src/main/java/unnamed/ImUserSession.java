package unnamed;

/**
 * The uid logged in now, or null; ImBizCore sets it on login and clears it on logout.
 */
public final class ImUserSession {
    /**
     * Volatile, so a uid written on one thread is seen by getUid on others.
     */
    static volatile String uid;

    public static String getUid() {
        return uid;
    }
}
