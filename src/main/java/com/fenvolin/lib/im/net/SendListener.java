/*
 * Callback given each outgoing packet; it may throw IOException.
 */
package com.fenvolin.lib.im.net;

import com.fenvolin.lib.im.packet.Packet;

import java.io.IOException;

public interface SendListener {
    void onPacket(Packet packet) throws IOException;
}
