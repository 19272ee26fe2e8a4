/*
 * Mutable name-and-speed pair sent by MtaReporter.reportSpeedTest; equality and hashCode both use
 * the two fields.
 */
package com.fenvolin.lib.monitor;

import com.android.internal.util.Predicate;

public class SpeedTestItem {
    public String name;
    public int speed;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof SpeedTestItem) {
            SpeedTestItem item = (SpeedTestItem) o;
            // name must be non-null on this object, or equals and hashCode throw
            // NullPointerException.
            if(name.equals(item.name) && speed == item.speed) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return name.hashCode() + speed;
    }
}
