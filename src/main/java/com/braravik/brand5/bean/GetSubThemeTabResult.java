/*
 * Holds a JSON result with a list of SubThemeTab entries and no Parcel support.
 */
package com.braravik.brand5.bean;

import com.android.internal.util.Predicate;

import java.util.List;

public class GetSubThemeTabResult implements IJsonSeriable {
    public List<SubThemeTab> subThemeTabs;

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
