/*
 * parse returns the response packet unchanged and onSuccess forwards it to onResult, an empty hook
 * that callers override; GroupAckManager does this to mark a batch acked.
 */
package com.fenvolin.lib.im.handler;

import com.fenvolin.lib.im.packet.Packet;

public class PassThroughHandler implements ResultHandler<Packet> {

    @Override
    public void onSuccess(Packet passThrough) {
        onResult(passThrough);
    }

    public void onResult(Packet packet) {

    }

    @Override
    public Packet parse(Packet packet) {
        return passThrough(packet);
    }

    @Override
    public void onError(int errno, String error) {

    }

    @Override
    public void onFail(int retCode) {

    }

    public Packet passThrough(Packet packet) {
        return packet;
    }
}
