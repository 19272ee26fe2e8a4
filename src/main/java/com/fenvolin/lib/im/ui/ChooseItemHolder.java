/*
 * Views looked up once per inflated image cell and kept as the view's tag for reuse.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class ChooseItemHolder {
    View statusView;
    RelativeLayout statusContainer;
    ImageView image;
    FrameLayout frame;
}
