package com.fenvolin.lib.analysis.net.handler;

import com.fenvolin.lib.analysis.net.request.Request;

import org.apache.http.HttpResponse;

/**
 * http请求的解析
 */
public interface ResponseParser {

    /**
     * 解析http请求; request is the one that got resp.
     */
    public Request parse(Request request, HttpResponse resp);

    /**
     * 获取解析的优先级
     */
    public int getPriority();
}
