/*
 * Remembers whether three one-time UI hints ("more", quick message, recommended product) should
 * still be shown. Each flag lives in PrefsHelper's preference file and defaults to true, and the
 * matching hide method turns it off for good.
 */
package com.fenvolin.lib.im.report;

import android.content.Context;
import android.view.View;

import com.android.internal.util.Predicate;

public class HintVisibility {
    static {
        // Never runs; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * A fresh install returns true because the key is absent.
     */
    public static boolean shouldShowMore(Context context) {
        return PrefsHelper.getBooleanPref(context, "show_more_v1", true);
    }

    /**
     * Acts only while the flag is true: the first call stores false and hides the view. Later
     * calls leave the view untouched, so a view made visible again stays visible.
     */
    public static void hideMoreHint(Context context, View hint) {
        if (shouldShowMore(context)) {
            PrefsHelper.putBooleanPref(context, "show_more_v1", false);
            hint.setVisibility(View.GONE);
        }
    }

    public static boolean shouldShowQuickMsg(Context context) {
        return PrefsHelper.getBooleanPref(context, "show_quick_msg", true);
    }

    public static void hideQuickMsgHint(Context context, View hint) {
        if (shouldShowQuickMsg(context)) {
            PrefsHelper.putBooleanPref(context, "show_quick_msg", false);
            hint.setVisibility(View.GONE);
        }
    }

    public static boolean shouldShowRecommendProd(Context context) {
        return PrefsHelper.getBooleanPref(context, "show_recommend_prod", true);
    }

    public static void hideRecommendProdHint(Context context, View hint) {
        if (shouldShowRecommendProd(context)) {
            PrefsHelper.putBooleanPref(context, "show_recommend_prod", false);
            hint.setVisibility(View.GONE);
        }
    }
}
