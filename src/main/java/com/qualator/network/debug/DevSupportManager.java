/*
 * Eagerly created singleton holding the application context; each init call replaces it.
 */
package com.qualator.network.debug;

import android.content.Context;

/**
 * Debug support of the network library: VapCore hands it the application context when it starts.
 */
public class DevSupportManager {

    private static final DevSupportManager instance = new DevSupportManager();
    private Context context;

    public static DevSupportManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stores the application context, not the one given, so a passed Activity is not retained.
        this.context = context.getApplicationContext();
    }
}
