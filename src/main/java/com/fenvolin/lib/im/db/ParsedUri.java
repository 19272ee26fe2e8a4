/*
 * Splits a content URI path into a table name, a resource name and a row filter. Two segments give
 * table and resource and keep any filter passed in. Three segments treat the last one as a row id
 * and turn it into an "_id=" selection. Any other count throws IllegalArgumentException.
 */
package com.fenvolin.lib.im.db;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

class ParsedUri {
    public final String resource;

    public final String selection;
    public final String[] selectionArgs;
    public String table;



    public ParsedUri(Uri uri, String sel, String[] selArgs) {
        if (uri.getPathSegments().size() == 2) {
            table=uri.getPathSegments().get(0);
            resource = uri.getPathSegments().get(1);
            selection = sel;
            selectionArgs = selArgs;
        } else if (uri.getPathSegments().size() == 3) {
            // The row id already fills the selection, so a non-empty caller filter on a
            // three-segment URI throws instead of being merged with it.
            if (!TextUtils.isEmpty(sel)) {
                throw new UnsupportedOperationException(
                        "WHERE clause not supported: " + uri);
            }
            table=   uri.getPathSegments().get(0);
            resource = uri.getPathSegments().get(1);
            // ContentUris.parseId reads the last segment as a long and throws
            // NumberFormatException if it is not numeric.
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

    public ParsedUri(Uri uri) {
        if (uri.getPathSegments().size() == 2) {
            table=uri.getPathSegments().get(0);
            resource = uri.getPathSegments().get(1);
            selection = null;
            selectionArgs = null;
        } else if (uri.getPathSegments().size() == 3) {
            table=uri.getPathSegments().get(0);
            resource = uri.getPathSegments().get(1);
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

}
