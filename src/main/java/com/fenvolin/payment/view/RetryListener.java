/*
 * Callback that ErrorView calls when its retry button is clicked and this listener has been set on
 * it.
 */
package com.fenvolin.payment.view;

public interface RetryListener {
     void onRetry();
}
