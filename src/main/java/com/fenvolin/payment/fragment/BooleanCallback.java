/*
 * Single-method callback that delivers a boolean result to its receiver.
 */
package com.fenvolin.payment.fragment;

public interface BooleanCallback {
    void accept(boolean value);
}
