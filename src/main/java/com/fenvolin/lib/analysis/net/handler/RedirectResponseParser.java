/*
 * Builds a follow-up request from a redirect response. It takes the first Location header,
 * resolves it against the original request's URL and creates a new NetRequest for that target. It
 * copies the first Set-Cookie value into a Cookie header on the new request. It returns null when
 * there is no usable Location.
 */
package com.fenvolin.lib.analysis.net.handler;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.analysis.net.request.NetRequest;
import com.fenvolin.lib.analysis.net.request.Request;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * 重定向请求
 */
public class RedirectResponseParser implements ResponseParser {
    static {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public Request parse(Request origin, HttpResponse response) {
        NetRequest request = null;
        // With no Location header, or an empty value, request stays null and null is returned.
        if (response.containsHeader("Location")) {
            Header header = response.getFirstHeader("Location");
            String targetUrl = header.getValue();
            if (!TextUtils.isEmpty(targetUrl)) {
                try {
                    // A relative location is resolved against the url that got the redirect.
                    targetUrl = new URL(new URL(origin.getUrl()), targetUrl).toString();
                } catch (MalformedURLException e) {
                    // One that cannot be parsed is used as sent.
                }
                request = new NetRequest(null, targetUrl);
                if (response.containsHeader("Set-Cookie")) {
                    Header cookieHeader = response.getFirstHeader("Set-Cookie");
                    // Only the first Set-Cookie header is forwarded; any further ones in the
                    // response are dropped.
                    request.addHeader("Cookie", cookieHeader.getValue());
                }
            }
        }
        return request;

    }

    @Override
    public int getPriority() {
        // This parser always reports a priority of 5.
        return 5;
    }
}
