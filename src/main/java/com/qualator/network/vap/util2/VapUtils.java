/*
 * Static helpers for URL strings and optional components: host extraction, IP and static-resource
 * checks, and reflective factories that return null when an optional library is absent from the
 * classpath.
 */
package com.qualator.network.vap.util2;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.internal.util.Predicate;
import com.jalnelix.vap.android.DeviceInfo;
import com.qualator.network.vap.core.dns.HttpDnsService;

import java.util.regex.Pattern;

public class VapUtils {

    public static String getPackageName(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }
        return context.getPackageName();
    }

    /**
     * Loose match. The first branch accepts any hex-and-colon text that contains a colon, as IPv6.
     * The second accepts any run of digits and dots, so 999.1 also counts as an IP.
     */
    public static final Pattern IP_PATTERN = Pattern // IP地址
            .compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Matches on the final extension and is case-sensitive, so a trailing query string or an
     * uppercase extension does not match.
     */
    public static final Pattern STATIC_RESOURCE_PATTERN = Pattern
            .compile( "^(.*?)\\.(js|jsx|json|css|gif|jpe|jpg|jpeg|bmp|png|webp|dib|tif|tiff|tmpl)$");

    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public static String getHost(String url) {
    	String host = "";
		if (url == null) {
			host = "";
		}else{
			String strUrl = url.trim();
			String lowerUrl = strUrl.toLowerCase();

			if (lowerUrl.startsWith("http://") || lowerUrl.startsWith("https://")) {
				host = Uri.parse(lowerUrl).getHost();
			} else {
				host = Uri.parse("http://" + strUrl).getHost();
			}
		}
		return host;
	}
    public static boolean isIpAddress(String host) {
        return !isEmpty(host) && IP_PATTERN.matcher(host).matches();
    }

    public static boolean isStaticResource(String url) {
        return !isEmpty(url) && STATIC_RESOURCE_PATTERN.matcher(url).matches();
    }


    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Probes for the UT library first, then creates UTMonitor through its no-arg constructor. Any
     * failure, including a ClassCastException, is logged and null is returned.
     */
    public static DeviceInfo createUTMonitor() {
        DeviceInfo deviceInfo = null;
        try {
            Class.forName("com.jalnelix.android.lib.ut.WDUT");
            deviceInfo =  (DeviceInfo) (Class.forName("com.qualator.network.vap.ut.UTMonitor").newInstance());
        } catch (Exception e) {
            Log.e("VapUtils", "UT is not exist on classpath");
        }
        return deviceInfo;
    }

    /**
     * Same pattern for the HTTP DNS library, so callers must handle a null result.
     */
    public static HttpDnsService createHttpDns() {
        HttpDnsService httpDnsService = null;
        try {
            Class.forName("com.qualator.httpdns.manager.HttpDnsManager");
            httpDnsService = (HttpDnsService) (Class
				.forName("com.qualator.network.vap.httpdns.WDHttpDns").newInstance());
        } catch (Exception e) {
            Log.e("VapUtils", "HttpDns is not exist on classpath");
        }
        return httpDnsService;
    }

}
