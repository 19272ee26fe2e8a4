/*
 * Decides whether and how an image URI is rewritten before loading. buildUrl rewrites only when
 * the component has URL formatting enabled and isCdnUri accepts the host, feeding size, crop,
 * sharpen, tag, zoom and format into an ImageUrlBuilder; any other URI is returned as its string.
 * isWifiConnected lets buildUrl request sharpening off Wi-Fi when gzip is on. getFirstIp reads the
 * first address the HTTP DNS manager holds for a URL.
 */
package com.qualator.wdimage.imagelib.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.DraweeView;
import com.qualator.httpdns.manager.HttpDnsManager;
import com.qualator.httpdns.model.Domain;
import com.qualator.httpdns.model.Ip;
import com.qualator.wdimage.imagelib.ImageComponent;
import com.qualator.wdimage.imagelib.fetch.ImgUrlFormat;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 图片Url处理
 */
public class ImageUrlUtils {

    /**
     * 组合处理过的URL
     */
    public static String buildUrl(DraweeView draweeView, Uri uri, ImgUrlFormat urlFormat) {
        // A URI with no scheme is rejected with an exception before any other check.
        String url;
        if (UriUtil.getSchemeOrNull(uri) == null) {
            throw new UnsupportedOperationException("Unsupported image url: " + uri.toString());
        }
        if (ImageComponent.getInstance().isUrlFormat() && isCdnUri(uri)) {
            ImageUrlBuilder builder = new ImageUrlBuilder(uri.toString());
            int width = 0;
            int height = 0;
            // Explicit sizes from urlFormat win. The view's layout size is used only when both are
            // zero and at least one layout side is positive, so wrap or match parent on both sides
            // leaves the size unset.
            if (urlFormat.getWidth() != 0 || urlFormat.getHeight() != 0) {
                width = urlFormat.getWidth();
                height = urlFormat.getHeight();
                builder.setSize(width, height);
            } else if (draweeView != null) {
                ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
                if (layoutParams != null && (layoutParams.width > 0 || layoutParams.height > 0)) {
                    width = layoutParams.width;
                    height = layoutParams.height;
                    builder.setSize(width, height);
                }
            }
            if (urlFormat.getCp() != 0) {
                builder.setCrop();
            }
            // Sharpening is requested either when gzip mode is on and the device is not on Wi-Fi,
            // or when urlFormat asks for it.
            if (ImageComponent.getInstance().isGzip() && !isWifiConnected()) {
                builder.setSharpen();
            } else if (urlFormat.getSd() != 0) {
                builder.setSharpen();
            }
            // The tag color doubles as the tag position; zero skips tagging here and setTag
            // accepts only 0 to 3, so the values that take effect are 1 to 3.
            if (!TextUtils.isEmpty(urlFormat.getTagTxt()) && urlFormat.getTagColor() != 0) {
                builder.setTag(urlFormat.getTagColor(), urlFormat.getTagTxt());
            }
            if (urlFormat.getZoom() != 0) {
                builder.setZoom(urlFormat.getZoom());
            }
            if (!TextUtils.isEmpty(urlFormat.getImgFormat())) {
                builder.setFormat(urlFormat.getImgFormat());
            }
            url = builder.build();
        } else {
            url = uri.toString();
        }
        return url;
    }

    /**
     * A uri without a host is not a CDN uri. matches() requires the whole host
     * to fit the pattern.
     */
    public static boolean isCdnUri(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // The pattern is compiled on every call; hosts such as "wd2.imgcdn.example" or
        // "IMG-TEST.imgcdn.example" match, while a prefixed host like "x.wd.imgcdn.example" does
        // not.
        Matcher pictureLURL = Pattern.compile("(wd[0-4]?|img[0-4]?|si|sa|wd-test|img-test).imgcdn.example", Pattern.CASE_INSENSITIVE).matcher(host);
        return pictureLURL.matches();
    }

    /**
     * Returns an empty string when the HTTP DNS manager has no domain entry or no addresses for
     * the url.
     */
    public static String getFirstIp(String url) {
        Domain domain = HttpDnsManager.getInstance().getDomain(url);
        String ip = "";
        if (domain != null) {
            List<Ip> ipList = domain.getIps();
            if (ipList != null && ipList.size() > 0) {
                ip = ipList.get(0).getIp();
            }
        }
        return ip;
    }

    /**
     * True only when an active network exists and is of Wi-Fi type; no active network counts as
     * not Wi-Fi.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ImageComponent.getInstance().getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
