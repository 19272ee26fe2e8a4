/*
 * Turns a bare path plus a numeric type code into a full URI for the image loader by prefixing it
 * with the matching FrescoLoaderUtil.Scheme; FrescoLoaderUtil.init hands an instance to
 * ImageConfig.
 */
package com.fenvolin.android.lib;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.image.UrlResolver;

public class SchemeUriWrapper implements UrlResolver {

    // Never runs; only keeps a reference to Predicate
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public String resolveUrl(String url, int type) {
        if (type == 1) {
            url = FrescoLoaderUtil.Scheme.HTTP.wrap(url);
        } else if (type == 2) {
            url = FrescoLoaderUtil.Scheme.HTTPS.wrap(url);
        } else if (type == 5) {
            url = FrescoLoaderUtil.Scheme.ASSETS.wrap(url);
        } else if (type == 4) {
            url = FrescoLoaderUtil.Scheme.CONTENT.wrap(url);
        } else if (type == 6) {
            url = FrescoLoaderUtil.Scheme.DRAWABLE.wrap(url);
        } else if (type == 3) {
            url = FrescoLoaderUtil.Scheme.FILE.wrap(url);
        }

        return url;
    }
}
