/*
 * Image load callback that hides a LinearLayout when loading fails and records the failure in a
 * flag read through isHidden; a successful load changes nothing. The layout is held weakly, so
 * hiding is skipped after it has been collected, but the flag is still set.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.lib.im.image.LoadCallback;

import java.lang.ref.WeakReference;

class HideLayoutCallback implements LoadCallback {

    private WeakReference<LinearLayout> layoutRef;
    private boolean hidden = false;

    public HideLayoutCallback(LinearLayout layout) {
        layoutRef = new WeakReference<LinearLayout>(layout);
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        hidden = true;
        LinearLayout layout = layoutRef.get();
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }

}
