/*
 * Builds an explicit Intent from an activity to a target activity class. The result carries no
 * extras or flags, so callers add those before starting it.
 */
package com.fenvolin.payment.util;

import android.app.Activity;
import android.content.Intent;

import com.android.internal.util.Predicate;

public class IntentUtils {

    // Never true; only keeps a reference to Predicate in this class.
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static Intent createIntent(Activity activity, String parentName, Class<? extends Activity> target) {
        return new Intent(activity, target);
    }
}
