/*
 * Delivers one received packet to every FilteredListener in the connection's sendFilters map.
 * PacketReader submits these tasks to its single-thread executor, so listeners get packets in the
 * order they were read.
 */
package com.fenvolin.lib.im.net;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;

class DispatchTask implements Runnable {
    final PacketReader reader;
    private Packet packet;

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public DispatchTask(PacketReader reader, Packet packet) {
        this.reader = reader;
        this.packet = packet;
    }

    @Override
    public void run() {
        for (FilteredListener filteredListener :
                reader.connection.sendFilters.values()) {
            // An exception from one listener is logged and skipped, so the remaining listeners
            // still receive the packet.
            try {
                filteredListener.deliver(packet);
            }catch (Exception e){
                reader.log.error("process packet("+packet.action+") error", e);
            }
        }
    }
}
