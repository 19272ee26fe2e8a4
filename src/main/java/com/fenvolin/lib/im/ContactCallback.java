package com.fenvolin.lib.im;

/**
 * Receives a loaded contact.
 */
public interface ContactCallback {
    /**
     * May run synchronously for stored contacts. It is not called on failure.
     */
    public void onContactLoaded(IMContact contact);
}
