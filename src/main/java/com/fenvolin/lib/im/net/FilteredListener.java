/*
 * Pairs a SendListener with an optional PacketFilter. deliver passes a packet on only when the
 * filter is null or matches it, and lets the listener's IOException propagate.
 */
package com.fenvolin.lib.im.net;

import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.filter.PacketFilter;

import java.io.IOException;

public class FilteredListener {

    private PacketFilter filter;
    private SendListener listener;

    public FilteredListener(SendListener listener, PacketFilter filter) {
        this.listener = listener;
        this.filter = filter;
    }

    public void deliver(Packet packet) throws IOException {
        if (filter == null || filter.matches(packet)) {
            listener.onPacket(packet);
        }
    }
}
