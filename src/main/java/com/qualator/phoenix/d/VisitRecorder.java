/*
 * Remembers visited pages as keys in a private SharedPreferences store, with one shared instance
 * reached through getInstance. init must run before markVisited or isVisited, which otherwise
 * throw NullPointerException. Both drop the query first, so "p?a=1" and "p?a=2" count as one page.
 */
package com.qualator.phoenix.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class VisitRecorder {
    private SharedPreferences prefs;

    VisitRecorder() {
    }

    public static VisitRecorder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Opens the store of visited pages; PhoenixManager does it when it is created.
     */
    public void init(Context context) {
        prefs = context.getSharedPreferences("phoenix_visits", Context.MODE_PRIVATE);
    }

    public void markVisited(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String newUrl = UrlUtils.stripQuery(url);
        if (prefs != null) {
            // Only the presence of the key matters, since isVisited checks contains and never
            // reads the stored "0".
            prefs.edit().putString(newUrl, "0").apply();
        } else {
            throw new NullPointerException("context must not null");
        }
    }

    public boolean isVisited(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String newUrl = UrlUtils.stripQuery(url);
        if (prefs != null) {
            return prefs.contains(newUrl);
        } else {
            throw new NullPointerException("context must not null");
        }
    }
}
