/*
 * Callback interface with one no-argument method that signals an action.
 */
package com.braravik.brand5.view;

public interface ActionCallback {
    void onAction();
}
