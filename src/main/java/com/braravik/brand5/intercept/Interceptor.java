/*
 * Adds to a URL rule the page to load in its place and the query parameters appended to that page.
 */
package com.braravik.brand5.intercept;

/**
 * A rule whose matching URLs the web page does not load: it loads the interceptor's redirect page
 * instead (interceptor.impl.RedirectInterceptor).
 */
public interface Interceptor extends InterceptRule {

    void setRedirectUrl(String redirectUrl);

    String getRedirectUrl();

    /** Query parameters ("a=1&b=2") added to the redirect page's URL. */
    void setRedirectParams(String redirectParams);

    String getRedirectParams();
}
