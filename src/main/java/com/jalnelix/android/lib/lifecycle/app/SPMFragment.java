/*
 * Marks a fragment whose steps LifecycleManager forwards; other fragments are ignored.
 */
package com.jalnelix.android.lib.lifecycle.app;

/**
 * A fragment that is a page of its own for the statistics; only these fragments are passed to
 * the monitors.
 */
public interface SPMFragment {
    String getFragmentName();
}
