/*
 * Stand-in for the Taobao TOP Android SDK's TopParameters (closed SDK): one TOP API call as the
 * app's callers set it. Only the method name is kept (the client's error names it); fields and
 * parameters would go to the TOP service, which is not here.
 */
package com.taobao.top.android;

public class TopParameters {

    private String method;

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void addFields(String... names) {
    }

    public void addParam(String key, String value) {
    }
}
