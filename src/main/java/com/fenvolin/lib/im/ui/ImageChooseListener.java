/*
 * Receives taps on a grid cell's status view along with that cell's adapter position.
 */
package com.fenvolin.lib.im.ui;

import android.view.View;

public interface ImageChooseListener {

    void onChoose(View view, int position);

}
