/*
 * Receives the KdEntity from DeviceInfoProvider; WDUT forwards only its value.
 */
package com.jalnelix.android.lib.ut;

import com.fenvolin.lib.config.KdEntity;

public interface UdidCallback {
    void onUdid(KdEntity entity);
}
