/*
 * Support-library fragment base that keeps its runtime class name as a tag.
 */
package com.fenvolin.compat;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    private final String tag = getClass().getName();
}
