/*
 * Passes each candidate point that ZXing reports during decoding on to the viewfinder view, which
 * adds it to its collection of possible result points.
 */
package com.fenvolin.jsbridge.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ResultPointForwarder implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ResultPointForwarder(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }

  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    viewfinderView.addPossibleResultPoint(point);
  }

}
