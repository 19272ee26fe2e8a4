/*
 * Contract for request handlers: parse turns the response packet into a result, onSuccess receives
 * it, and onError and onFail report failures. LOG is a logger shared by implementers.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

public interface ResultHandler<T> {

    void onSuccess(T t);

    T parse(Packet response);

    void onError(int errorno, String error);

    void onFail(int retCode);

    static final Logger2 LOG = ImHelper.getLogger();
}
