package com.braravik.brand5.base;

import android.os.Bundle;

/**
 * Receives the result of an update check (BaseActivity.updateHandler).
 */
public interface DataCallback {
    /** The update check's result bundle. */
    void onUpdateChecked(Bundle bundle);

    /** Whether the "already up to date" text is shown. */
    boolean shouldShowTip();
}
