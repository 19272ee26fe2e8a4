/*
 * Static, stateless helpers for the web view screens. They build color state lists and tint
 * drawables, check whether an Intent resolves to an activity, and handle URL strings by adding a
 * scheme, appending a query or decoding query parameters into a map.
 */
package com.fenvolin.jsbridge.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class WebUtils {

    private static final String[] HEX_DIGITS = {"0", "1", "2", "3",
            "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
            "e", "f"};

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * ColorStateList takes the first state set that matches. The negated state_pressed entry
     * matches any unpressed state, so an unpressed view gets normalColor and a pressed one gets
     * pressedColor.
     */
    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {
        int[] colors = new int[]{normalColor, pressedColor};
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_pressed};
        return new ColorStateList(states, colors);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate() comes first so the tint does not spread to other drawables sharing this one's
        // constant state.
        Drawable tintDrawable = DrawableCompat.wrap(drawable.mutate());
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        // SRC_IN replaces the drawable's colors with the tint while keeping its alpha, so the
        // shape stays the same.
        DrawableCompat.setTintMode(tintDrawable, PorterDuff.Mode.SRC_IN);
        DrawableCompat.setTintList(tintDrawable, colorStateList);
        return tintDrawable;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // MATCH_DEFAULT_ONLY counts only activities accepting CATEGORY_DEFAULT, which are the ones
        // startActivity can launch for an implicit intent.
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolves.size() > 0;
    }

    public static String ensureHttpScheme(String url) {
        final Uri parsed = Uri.parse(url);
        return (parsed.getScheme() == null) ? "http://" + url : url;
    }

    /**
     * A null url is treated as empty, so null in gives "" out. An empty query returns url
     * unchanged.
     */
    public static String appendQuery(String url, String query) {
        if (url == null) {
            url = "";
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }

        if (url.contains("?")) {
            // "a?x=1" with "y=2" gives "a?x=1&y=2", and "a?" with "y=2" gives "a?y=2".
            if (url.endsWith("?") || url.endsWith("&")) {
                url += (query);
            } else {
                url += ("&" + query);
            }
        } else if (url.contains("://")) {
            url += ("?" + query);
        } else {
            // A string with neither "?" nor "://" gets "&", so "page" with "y=2" gives "page&y=2".
            url += ("&" + query);
        }

        return url;
    }

    public static HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> paraMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            int indexOf = url.indexOf("?");
            if (indexOf != -1) {
                String substring = url.substring(indexOf + 1, url.length());
                String[] split = substring.split("&");
                for (String eachKeyValue : split) {
                    String[] keyValue = eachKeyValue.split("=");
                    if (keyValue.length > 1 && keyValue[0].length() > 0) {
                        try {
                            paraMap.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            }
        }
        return paraMap;
    }
}
