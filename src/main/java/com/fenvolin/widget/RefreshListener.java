/*
 * Callback run when a pull past the header's refresh height is released.
 */
package com.fenvolin.widget;

public interface RefreshListener {

    public void onRefresh();
}
