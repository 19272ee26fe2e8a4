/*
 * Holds at most one debug session at a time. getInstance and release both lock the class, so
 * creating a session and ending it never overlap.
 */
package com.qualator.httpdns.debug;

/**
 * The session of the HttpDNS debug screen: begun by the first getInstance(), ended by release()
 * when DevActivity closes.
 */
public class DevSession {

    private static DevSession instance;

    public static synchronized DevSession getInstance() {
        if (instance == null) {
            instance = new DevSession();
        }
        return instance;
    }

    public void release() {
        synchronized (DevSession.class) {
            // Only the current session clears the slot, so releasing an older session never ends a
            // newer one.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
