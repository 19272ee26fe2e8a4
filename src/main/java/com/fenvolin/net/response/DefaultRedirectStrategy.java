/*
 * Builds the follow-up request for a redirect from the response's Location header. The location is
 * resolved against the original url, and the first Set-Cookie value is carried over as a Cookie
 * header. Returns null when there is no non-empty Location.
 */
package com.fenvolin.net.response;

import android.text.TextUtils;

import com.fenvolin.net.request.NetRequest;
import com.fenvolin.net.request.UrlRequest;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class DefaultRedirectStrategy implements ResponseBuilder{

    @Override
    public NetRequest buildResponse(NetRequest origin, HttpResponse response) {
        UrlRequest newRequest = null;
        if(response.containsHeader("Location")){
            Header header = response.getFirstHeader("Location");
            String url = header.getValue();
            if(!TextUtils.isEmpty(url)){
                try {
                    // A relative location is resolved against the url that got the redirect.
                    url = new URL(new URL(origin.getUrl()), url).toString();
                } catch (MalformedURLException e) {
                    // One that cannot be parsed is used as sent.
                }
                // Only the url is taken into the new request; the first constructor argument is
                // passed as null.
                newRequest = new UrlRequest(null,url);
                if(response.containsHeader("Set-Cookie")){
                    // Only the first Set-Cookie header is forwarded, and its whole value becomes
                    // the Cookie header.
                    Header h = response.getFirstHeader("Set-Cookie");
                    newRequest.addHeader("Cookie",h.getValue());
                }
            }
        }
        return newRequest;
    }

    @Override
    public int getCode() {
        return 5;
    }

}
