/*
 * Starts and stops location requests for a caller that supplies a LocationCallback. startLocating
 * passes a request and the single LocationListenerAdapter held in listener; stopLocating passes
 * that same listener instance, as the adapter itself does when a result arrives before forwarding
 * it to callback. The package-private context and callback fields are read by the adapter.
 */
package com.jalnelix.android.lib.ut.util;

import android.content.Context;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

public class LocationRequester
{
  Context context;
  LocationCallback callback;
  private com.tencent.map.a.c listener = new LocationListenerAdapter(this);

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public LocationRequester(Context context, LocationCallback callback) {
    // Only the application context is kept, so an activity passed in is not held by this object.
    this.context = context.getApplicationContext();
    this.callback = callback;
  }

  public int startLocating()
  {
    // Stays -1 when any step throws; otherwise it is the value returned by the call.
    int ret = -1;
    try {
      com.tencent.map.a.d locationManager = com.tencent.map.a.d.a(context);
      com.tencent.map.a.f request = com.tencent.map.a.f.a();
      request.a(1);

      ret = locationManager.a(request, listener);
    } catch (Exception e) {
      WDUT.log.error(e.getMessage(), e);
    }
    return ret;
  }

  /**
   * Uses the context given here, not the stored one, together with the same listener instance
   * passed at start.
   */
  public void stopLocating(Context context) {
    com.tencent.map.a.d locationManager;
    try {
      locationManager = com.tencent.map.a.d.a(context);
      locationManager.a(listener);
    } catch (Exception e) {
      WDUT.log.error(e.getMessage(), e);
    }
  }
}
