/*
 * Base for the resource matchers. It maps a file name to a MIME type by its extension and tells
 * which MIME types belong to the signed set of html, JavaScript, CSS and JSON.
 */
package com.qualator.phoenix.matcher;

import android.text.TextUtils;
import android.util.SparseArray;

import com.android.internal.util.Predicate;

/**
 * 根据文件扩展名判断 MIME 类型的基础匹配器
 */

abstract class AbstractResourceMatcher implements ResourceMatcher {

    private static android.support.v4.util.ArrayMap<String, String> mimeTypes;
    private static SparseArray<String> mimeTypeValues;

    static {
        mimeTypes = new android.support.v4.util.ArrayMap<String, String>();
        mimeTypes.put(".html", "text/html");
        mimeTypes.put(".js", "application/javascript");
        mimeTypes.put(".jsx", "application/javascript");
        mimeTypes.put(".json", "application/json");
        mimeTypes.put(".css", "text/css");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
		mimeTypes.put(".webp", "image/webp");

        mimeTypeValues = new SparseArray<>();
        mimeTypeValues.put(0, "text/html");
        mimeTypeValues.put(1, "application/javascript");
        mimeTypeValues.put(2, "text/css");
        mimeTypeValues.put(3, "application/json");
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Returns the type of the first extension the name ends with, else text/html. The test is case
     * sensitive, so a.JS gives text/html while logo.webp gives image/webp.
     */
    protected String getMimeType(String file) {
        String mime = "text/html";
        for (int i = 0; i < mimeTypes.size(); i++) {
            String ext = mimeTypes.keyAt(i);
            if (!TextUtils.isEmpty(ext) && !TextUtils.isEmpty(file) && file.endsWith(ext)) {
                mime = mimeTypes.get(ext);
                break;
            }
        }
        return mime;
    }

    /**
     * True only for the four types in mimeTypeValues. Image types return false, so
     * DefaultResourceMatcher does not signature-check them.
     */
    public boolean hasMimeType(String mimeType) {
        int index = mimeTypeValues.indexOfValue(mimeType);
        return (index >= 0);
    }
}
