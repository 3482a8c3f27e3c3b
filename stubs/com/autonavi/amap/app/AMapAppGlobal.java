package com.autonavi.amap.app;

import android.app.ActivityThread;
import android.app.Application;

/**
 * Stand-in for the host app's globals: the running application.
 */
public class AMapAppGlobal {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
