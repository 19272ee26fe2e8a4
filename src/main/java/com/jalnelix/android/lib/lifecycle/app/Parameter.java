/*
 * Wraps the extra data of a step. savedInstanceState is null except on an activity OnCreate that
 * restores state.
 */
package com.jalnelix.android.lib.lifecycle.app;

import android.os.Bundle;

/**
 * What came with a life-cycle step: the saved state of a create, else nothing.
 */
public class Parameter {
    public final Bundle savedInstanceState;

    public Parameter(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }
}
