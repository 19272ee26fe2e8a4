/*
 * Splits the query part of a URL into a map from decoded names to decoded values.
 */
package com.jalnelix.android.lib.ut.util;

import android.net.Uri;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.jalnelix.android.lib.ut.WDUT;

import java.net.URI;
import java.util.HashMap;

public class UrlParamParser
{
  static {
    // Never runs; only keeps a reference to Predicate.
    if (Boolean.FALSE) {
      System.out.println(Predicate.class);
    }
  }

  public static HashMap<String, String> parseQuery(String url)
  {
    HashMap paramsMap = null;
    try {
      if (!TextUtils.isEmpty(url)) {
        // A URL with no query gives null here and the split below then throws, so the method
        // returns null.
        String paramsString = URI.create(url).getRawQuery();
        String[] splits = paramsString.split("&");
        HashMap parsed = new HashMap();
        for (String s : splits) {
          // Each pair is split on every '=' and only the first two pieces are kept: "a=b=c" maps a
          // to b, while "a" or "a=" throws and makes the whole result null. A repeated name keeps
          // its last value; "?a=1&b=x%20y" yields a=1 and b="x y".
          parsed.put(Uri.decode(s.split("=")[0]), Uri.decode(s.split("=")[1]));
        }
        paramsMap = parsed;
      }
    } catch (Exception e) {
      WDUT.log.error(e.getMessage(), e);
    }

    return paramsMap;
  }
}
