/*
 * Wraps an Android Context in one final field, set at construction.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the app's Context.
 */
public final class AppContext {
    public final Context context;

    public AppContext(Context context) {
        this.context = context;
    }
}
