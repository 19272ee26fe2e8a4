package com.braravik.brand5.mvp;

/**
 * Marker for the views a presenter drives.
 */
public interface BaseView {
}
