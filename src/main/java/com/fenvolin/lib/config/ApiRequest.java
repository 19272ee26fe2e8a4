/*
 * Builds a form-encoded request whose fields are IdentityUtil's header params overlaid by the
 * caller's params. For a GET (method 0), getUrl appends the form to the url. Any other method
 * leaves the url as it is, and getBody returns the same form as UTF-8 bytes. The form is rebuilt
 * on every call, so params added later show up.
 */
package com.fenvolin.lib.config;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request of the identity client (HttpClient2): the identity header fields and the added
 * params, sent as a form.
 */
public class ApiRequest {

    private final String url;
    private final Map<String, String> params = new HashMap<String, String>();
    /** 0 GET, 1 POST. */
    private int method = 0;

    public ApiRequest(Context context, String url) {

        this.url = url;
        // Needed before encodeForm, since IdentityUtil.getHeaderParams returns an empty map until
        // a context is stored.
        IdentityUtil.init(context);
    }

    public void addParams(Map<String, String> values) {
        if (values != null) {
            params.putAll(values);
        }
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    /**
     * A GET carries the form in its query.
     */
    public String getUrl() {
        if (method == 0) {
            // A url that already has a query gets "&" before the form, any other url gets "?".
            return url + (url.contains("?") ? "&" : "?") + encodeForm();
        }
        return url;
    }

    public int getTimeout() {
        // Fixed at 15000 ms for every request.
        return 15000;
    }

    public Map<String, String> getHeaders() {
        return null;
    }

    public String getContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public ByteArrayInputStream getBody() {
        try {
            return new ByteArrayInputStream(encodeForm().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    private String encodeForm() {
        Map<String, String> all = new HashMap<String, String>(IdentityUtil.getHeaderParams());
        // Put after the identity fields, so a caller value wins when both use the same key.
        all.putAll(params);
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : all.entrySet()) {
                // Entries with a null value, such as an identity id not made yet, are left out
                // instead of being sent as "null".
                if (entry.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        return sb.toString();
    }
}
