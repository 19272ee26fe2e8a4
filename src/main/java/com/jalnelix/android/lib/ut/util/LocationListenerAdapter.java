/*
 * Relays a location result to the owner's LocationCallback, after first passing itself to a call
 * on the object obtained from the owner's context.
 */
package com.jalnelix.android.lib.ut.util;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

class LocationListenerAdapter
  implements com.tencent.map.a.c
{
  final LocationRequester owner;

  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  LocationListenerAdapter(LocationRequester owner)
  {
    this.owner = owner;
  }

  @Override
  public void a(com.tencent.map.a.b location, int status, String desc)
  {
    // Exceptions from this first step are logged and do not stop the callback from running.
    try
    {
      com.tencent.map.a.d locationManager = com.tencent.map.a.d.a(owner.context);
      locationManager.a(this);
    } catch (Exception e) {
      WDUT.log.error(e.getMessage(), e);
    }

    // With no callback set nothing is reported; status 0 counts as success, and every other status
    // sends desc to onFailure.
    if (owner.callback != null)
      if (status == 0)
        owner.callback.onSuccess(location);
      else
        owner.callback.onFailure(desc);
  }
}
