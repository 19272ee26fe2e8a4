/*
 * Splits URL strings into scheme, host with port, path, query parameters and fragment using
 * android.net.Uri, and joins such parts back with buildUrl. Query parameters come from both the
 * real query and any "?"-suffixed part of the fragment, and are kept in ArrayMap instances.
 * Parameter values are split from the encoded query text and written back without decoding or
 * encoding. The scheme, host, path and fragment getters return null for a null or empty URL.
 */
package com.qualator.wdimage.imagelib.cache;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

public class UrlUtils {

    /**
     * Only the fragment text before any '?' is returned, e.g. "h/a#top?x=1" gives "top"; an empty
     * remainder gives null.
     */
    public static String getFragment(String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String fragment = stripQuery(uri.getFragment());
                if (!TextUtils.isEmpty(fragment)) {
                    result = fragment;
                }
            }
        }
        return result;
    }

    public static String getPath(String url) {
        String result = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String path = uri.getPath();
                result = path;
            }
        }
        return result;
    }

    public static String getHostWithPort(String url) {
        String host = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                host = uri.getHost();
                int port = uri.getPort();
                if (port > 0) {
                    host += ":" + port;
                }
            }
        }
        return host;
    }

    public static String getScheme(String url) {
        String scheme = null;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                scheme = uri.getScheme();
            }
        }
        return scheme;
    }

    /**
     * Never returns null. Fragment parameters are put after the query ones and so override
     * duplicates, e.g. "h/a?w=1#f?w=2" gives w=2.
     */
    public static ArrayMap<String, String> getQueryParams(String url) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                SimpleArrayMap<String, String> queryParams = parseQuery(uri.getEncodedQuery());
                if (queryParams != null) {
                    params.putAll(queryParams);
                }
                SimpleArrayMap<String, String> fragmentParams = getFragmentParams(uri.getFragment());
                if (fragmentParams != null) {
                    params.putAll(fragmentParams);
                }
            }
        }
        return params;
    }

    public static String buildUrl(String scheme, String host,
                                  String path, ArrayMap<String, String> params, String fragment) {
        return assembleUrl(scheme, host, path, params, fragment);
    }

    /**
     * Each part is added only when non-empty, so a missing scheme omits "://" and an empty query
     * omits "?".
     */
    private static String assembleUrl(String scheme, String host, String path,
                                      ArrayMap<String, String> params, String fragment) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(scheme)) {
            builder.append(scheme).append("://");
        }
        if (!TextUtils.isEmpty(host)) {
            builder.append(host);
        }
        if (!TextUtils.isEmpty(path)) {
            builder.append(path);
        }
        String query = toQueryString(params);
        if (!TextUtils.isEmpty(query)) {
            builder.append("?").append(query);
        }
        if (!TextUtils.isEmpty(fragment)) {
            builder.append("#").append(fragment);
        }
        return builder.toString();
    }

    /**
     * Pairs with an empty name or value are skipped, and pairs are written in the map's index
     * order, e.g. {w=400, h=400} gives "w=400&h=400" or "h=400&w=400".
     */
    public static String toQueryString(SimpleArrayMap<String, String> param) {
        StringBuilder builder = new StringBuilder();
        if (param != null && param.size() > 0) {
            int size = param.size();
            String name;
            String value;
            for (int i = 0; i < size; ++i) {
                name = param.keyAt(i);
                value = param.valueAt(i);
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    builder.append(name).append("=").append(value);
                    if (i + 1 < size) {
                        if (!TextUtils.isEmpty(param.keyAt(i + 1))) {
                            builder.append("&");
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the text before the first '?', or null for null or empty input.
     */
    private static String stripQuery(String str) {
        String result = null;
        if (TextUtils.isEmpty(str)) {
            result = null;
        } else if (str.contains("?")) {
            String[] parts = str.split("\\?");
            if (parts != null && parts.length > 0) {
                result = parts[0];
            }
        } else {
            result = str;
        }
        return result;
    }

    /**
     * Parses only the text after the first '?' of the fragment, up to any second '?'; a fragment
     * without '?' gives null.
     */
    private static SimpleArrayMap<String, String> getFragmentParams(String str) {
        SimpleArrayMap<String, String> result = null;
        if (!TextUtils.isEmpty(str)) {
            String[] parts = str.split("\\?");
            if (parts != null) {
                if (parts.length > 0) {
                    if (parts.length > 1) {
                        result = parseQuery(parts[1]);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A piece split on '=' is kept only when it yields exactly two parts, so "a=1&b&c=2=3" gives
     * {a=1}. Empty input, or input made only of '&', gives null.
     */
    private static SimpleArrayMap<String, String> parseQuery(String query) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        if (!TextUtils.isEmpty(query)) {
            String[] parts = query.split("&");
            if (!CollectionUtils.isEmpty(parts)) {
                for (int i = 0; i < parts.length; ++i) {
                    String[] queryParts = parts[i].split("=");
                    if (!CollectionUtils.isEmpty(queryParts)) {
                        if (queryParts.length == 2) {
                            params.put(queryParts[0], queryParts[1]);
                        }
                    }
                }
            } else {
                params = null;
            }
        } else {
            params = null;
        }
        return params;
    }


}
