/*
 * Receives the outcome of a location request made through LocationRequester:
 * LocationListenerAdapter calls onSuccess with the location when the status is 0 and onFailure
 * with the description otherwise.
 */
package com.jalnelix.android.lib.ut.util;

import com.android.internal.util.Predicate;

public abstract interface LocationCallback
{
  boolean begin$ = begin$();

  static boolean begin$() {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
    return true;
  }

  public abstract void onSuccess(com.tencent.map.a.b location);

  public abstract void onFailure(String message);
}
