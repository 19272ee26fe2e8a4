/*
 * Sends error-level logcat messages tagged Tinker, only while PatchLoader reports patching
 * enabled.
 */
package com.qualator.tinker;

import android.util.Log;

public class TinkerLog {
  public static void log(String output) {
    if (PatchLoader.getPatchEnabled()) {
      Log.e("Tinker", output);
    }
  }

  public static void logThrowable(String output, Throwable e) {
    if (PatchLoader.getPatchEnabled()) {
      Log.e("Tinker", output, e);
    }
  }
}
