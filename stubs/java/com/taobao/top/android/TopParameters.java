/*
 * Stand-in for the Taobao TOP Android SDK's TopParameters (closed SDK, no registry serves it): the
 * method name, fields and parameters of one TOP API call, as the app's callers set them.
 */
package com.taobao.top.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopParameters {

    private String method;
    private final List<String> fields = new ArrayList<String>();
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void addFields(String... names) {
        for (String name : names) {
            fields.add(name);
        }
    }

    public List<String> getFields() {
        return fields;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
