package com.fenvolin.lib.im.packet;

import com.android.internal.util.Predicate;

/**
 * One sent packet awaiting its reply. sentTime is in elapsedRealtime milliseconds.
 */
final class PendingPacket {

    public int seq;
    public String command;
    public long sentTime;

    static {
        // Never executed; only keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
