/*
 * Declares a single no-argument dismiss() for implementers to provide.
 */
package com.braravik.brand5.view;

public interface Dismissible {
    void dismiss();
}
