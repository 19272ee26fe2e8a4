package com.tencent.map.a;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent location SDK's manager (obfuscated, not served by any registry), over the
 * platform LocationManager: a(context) the instance, a() the last known location, a(request,
 * listener[, looper]) starts updates (0 started, 1 no provider, 2 no permission), a(listener) stops
 * them; a(int), the coordinate type, changes nothing.
 */
public class d {

    private static d instance;

    private final LocationManager manager;
    private final Map<c, LocationListener> listeners = new HashMap<c, LocationListener>();

    private d(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d(context);
        }
        return instance;
    }

    public b a() {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best == null ? null : new b(best.getLatitude(), best.getLongitude());
    }

    /** The coordinate type: locations come as the platform gives them, whatever is asked. */
    public void a(int coordinateType) {
    }

    public int a(f request, c listener) {
        return a(request, listener, Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    }

    public synchronized int a(f request, final c listener, Looper looper) {
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER
                : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            return 1;
        }
        a(listener);
        LocationListener platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.a(new b(location.getLatitude(), location.getLongitude()), 0, "");
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            manager.requestLocationUpdates(provider, 0L, 0F, platformListener, looper);
        } catch (SecurityException e) {
            return 2;
        }
        listeners.put(listener, platformListener);
        return 0;
    }

    public synchronized void a(c listener) {
        LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            manager.removeUpdates(platformListener);
        }
    }
}
