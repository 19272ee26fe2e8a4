/*
 * An activity implements this callback to receive the trimmed 11-character phone number that
 * passed the first step's check.
 */
package com.braravik.brand5.ui.fragment;

/**
 * Told by RegistFragmentS1 of the phone number entered on the first register step.
 */
public interface PhoneListener {
    void onGetPhone(String data);
}
