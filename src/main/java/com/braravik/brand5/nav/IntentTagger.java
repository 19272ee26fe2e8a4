/*
 * Marks every intent passed to accept with a navIdentity extra set to true and a nav category,
 * then always accepts it, so the intent itself is changed in place.
 */
package com.braravik.brand5.nav;

import android.content.Intent;

import com.android.internal.util.Predicate;
import com.fenvolin.nav.IntentPredicate;

public class IntentTagger implements IntentPredicate {

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public boolean accept(Intent intent) {
        intent.putExtra("navIdentity", true);
        intent.addCategory("com.braravik.brand5.nav");
        return true;
    }
}
