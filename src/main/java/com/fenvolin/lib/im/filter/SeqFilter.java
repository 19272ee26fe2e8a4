/*
 * Matches a packet only when its packetNum field equals the sequence number given at construction,
 * compared as plain ints.
 */
package com.fenvolin.lib.im.filter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;

/**
 * 包头packetNum字段过滤器
 */
public class SeqFilter implements PacketFilter {

    private int seqNo;

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SeqFilter(int seqNo){
        this.seqNo = seqNo;
    }

    @Override
    public boolean matches(Packet packet) {
        // A null packet throws NullPointerException.
        return seqNo == packet.packetNum;
    }
}
