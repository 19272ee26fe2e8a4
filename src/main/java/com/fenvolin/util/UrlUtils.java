/*
 * Splits a URI string into a fragment path and key-value parameters, taken from both the query and
 * a '?' section inside the fragment. All methods parse with android.net.Uri; private helpers split
 * on '?', '&' and '=' with no further decoding, and empty input yields null or an empty map.
 */
package com.fenvolin.util;

import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

/**
 * url工具类
 *
 */
public class UrlUtils {

    /**
     * 获取uri 的fragment 的path
     *
     * @return fragment的path
     */
    public static String getFragmentPath(String uri) {

        if (!TextUtils.isEmpty(uri)) {
            Uri uriObj = Uri.parse(uri);
            if (uriObj != null) {
                // For the fragment detail?id=3 the path is detail; for ?id=3 it is empty, so null
                // is returned.
                String fragment = stripQuery(uriObj.getFragment());
                if (!TextUtils.isEmpty(fragment)) {
                    return fragment;
                }
            }
        }

        return null;
    }

    /**
     * 从uri 获取scheme
     *
     * @return scheme
     */
    public static String getScheme(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            Uri uriObj = Uri.parse(uri);
            if (uriObj != null) {
                // Null when the string has no scheme, as for a relative path.
                return uriObj.getScheme();
            }
        }

        return null;
    }

    /**
     * 解析uri query和fragment中的参数
     *
     * @return Map对象，包含key-value对
     */
    public static ArrayMap<String, String> parseUrlParams(String uri) {
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        if (!TextUtils.isEmpty(uri)) {
            Uri uriObj = Uri.parse(uri);
            if (uriObj != null) {
                SimpleArrayMap<String, String> queryParamMap = parseQueryParams(uriObj.getQuery());
                if(queryParamMap != null){
                    // Fragment parameters are added second, so they replace query values with the
                    // same key: query a=1 and fragment p?a=2 give a=2.
                    paramsMap.putAll(queryParamMap);
                }
                SimpleArrayMap<String, String> fragmentParamMap = parseFragmentParams(uriObj.getFragment());
                if(fragmentParamMap != null){
                    paramsMap.putAll(fragmentParamMap);
                }
            }
        }
        return paramsMap;
    }

    /**
     * 从fragment中获取不带参数的fragment
     */
    private static String stripQuery(String fragment) {
        if (TextUtils.isEmpty(fragment)) {
            return null;
        }

        String fragmentName = null;
        if (fragment.contains("?")) {
            String[] fragmentArr = fragment.split("\\?");
            // A fragment of just ? splits to an empty array, since split drops trailing empty
            // strings, so the result stays null.
            if (fragmentArr != null && fragmentArr.length > 0) {
                fragmentName = fragmentArr[0];
            }
        } else {
            fragmentName = fragment;
        }
        return fragmentName;
    }

    /**
     * 从fragment中解析参数
     *
     * @return 参数列表
     */
    private static SimpleArrayMap<String, String> parseFragmentParams(String fragment) {
        if (TextUtils.isEmpty(fragment)) {
            return null;
        }

        SimpleArrayMap<String, String> queryParamMap = null;
        String[] fragmentArr = fragment.split("\\?");
        // Only the text between the first and second ? is parsed: p?a=1?b=2 yields only a.
        if (fragmentArr != null && fragmentArr.length > 0 && fragmentArr.length > 1) {
            queryParamMap = parseQueryParams(fragmentArr[1]);
        }

        return queryParamMap;
    }

    /**
     * 解析query参数
     *
     * @return 参数列表
     */
    private static SimpleArrayMap<String, String> parseQueryParams(String query) {
        ArrayMap<String, String> queryParamMap = new ArrayMap<>();
        if (!TextUtils.isEmpty(query)) {
            String[] queryArr = query.split("&");
            if (!StringUtils.isEmpty(queryArr)) {
                for (int i = 0; i < queryArr.length; i++) {
                    String[] paramArr = queryArr[i].split("=");
                    // Only exact key=value pairs are kept: flag, k= and a=b=c are skipped, =v
                    // gives an empty key, and a repeated key keeps its last value.
                    if (!StringUtils.isEmpty(paramArr) && paramArr.length == 2) {
                        queryParamMap.put(paramArr[0], paramArr[1]);
                    }
                }
            }else{
                // Reached when the query is made only of & characters, which split to an empty
                // array.
                return null;
            }
        }else{
            return null;
        }

        return queryParamMap;
    }
}
