/*
 * Contract for something that can be refreshed and cancelled.
 */
package com.fenvolin.widget;

public interface Refreshable {

    public void refresh();

    public void cancel();
}
