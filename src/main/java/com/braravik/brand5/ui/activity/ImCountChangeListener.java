/*
 * Passes unread-count changes from the IM library's UnreadListener on to MainActivity: each new
 * count is logged at debug level and handed to updateUnreadMessage unchanged.
 */
package com.braravik.brand5.ui.activity;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.UnreadListener;

class ImCountChangeListener implements UnreadListener {
    final MainActivity activity;

    static {
        // Never runs; only keeps a class reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    ImCountChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnreadCountChanged(int count) {
        activity.logger.debug("imCount:has receiver change,count is :" + count);
        activity.updateUnreadMessage(count);
    }
}
