/*
 * Builds a follow-up request from a redirect. A non-empty Location header is resolved against the
 * original url and becomes a new HttpRequestImpl. The first Set-Cookie value is carried over as a
 * Cookie header. Otherwise null is returned, meaning this parser does not handle the response. Its
 * priority is 5.
 */
package com.fenvolin.payment.net.handler;

import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;

import com.fenvolin.payment.net.HttpRequest;
import com.fenvolin.payment.net.HttpRequestImpl;

public class RedirectResponseParser  implements ResponseParser {

	static {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public int getPriority() {
		return 5;
	}

	@Override
	public HttpRequest parse(HttpRequest origin, HttpResponse response) {
		HttpRequestImpl request = null;
		if(response.containsHeader("Location")) {
			String uri = response.getFirstHeader("Location").getValue();
			if(!TextUtils.isEmpty(uri)) {
				try {
					// A relative location is resolved against the url that got the redirect.
					uri = new URL(new URL(origin.getUrl()), uri).toString();
				} catch (MalformedURLException e) {
					// One that cannot be parsed is used as sent.
				}
				request = new HttpRequestImpl(null, uri);
				if(response.containsHeader("Set-Cookie")) {
					// Only the first Set-Cookie header is copied; any others in the response are
					// dropped.
					request.addHeader("Cookie", response.getFirstHeader("Set-Cookie").getValue());
				}
			}
		}
		
		return request;
	}

}
