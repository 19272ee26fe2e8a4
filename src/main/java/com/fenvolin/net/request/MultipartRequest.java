/*
 * Sends a multipart body. On the first getEntity the request params are copied into the builder as
 * text parts, and each call wraps the builder in a new MultipartEntity that reports to the
 * progress listener, which may be null. The content type comes from the builder.
 */
package com.fenvolin.net.request;

import android.content.Context;

import com.fenvolin.net.multipart.MultipartBuilder;
import com.fenvolin.net.multipart.MultipartEntity;
import com.fenvolin.net.multipart.ProgressListener;
import com.fenvolin.net.multipart.StringPart;

import org.apache.http.HttpEntity;

import java.util.Map;

/**
 * A multipart/form-data POST of the builder's parts; the params go along as text parts.
 */
public class MultipartRequest extends NetRequest {

    private final MultipartBuilder builder;
    private ProgressListener progressListener;
    /**
     * Set after the first getEntity so later calls do not add the params twice; params added after
     * that call are never sent.
     */
    private boolean paramsAdded;

    public MultipartRequest(Context context, String url, MultipartBuilder builder) {
        super(context, 1, url);
        this.builder = builder;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public HttpEntity getEntity() {
        if (!paramsAdded) {
            for (Map.Entry<String, String> entry : getParams().entrySet()) {
                builder.addPart(new StringPart(entry.getKey(), entry.getValue()));
            }
            paramsAdded = true;
        }
        MultipartEntity entity = new MultipartEntity(builder);
        entity.setProgressListener(progressListener);
        return entity;
    }

    @Override
    public String getContentType() {
        return builder.getContentType();
    }
}
