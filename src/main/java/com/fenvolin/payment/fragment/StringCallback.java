/*
 * Single-method callback that delivers a String result to its receiver.
 */
package com.fenvolin.payment.fragment;

public interface StringCallback {
    void accept(String value);
}
