package com.autonavi.server.aos;

/**
 * Stand-in for the host app's server settings: the token server's address, from the system
 * property aos.host.
 */
public class serverkey {
    public static String getHostAosLog() {
        return System.getProperty("aos.host", "http://localhost:8080");
    }
}
