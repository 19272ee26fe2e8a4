/*
 * Matches a packet only when its header cmd field equals the int fixed at construction, using
 * plain equality.
 */
package com.fenvolin.lib.im.filter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;

/**
 * 包头cmd字段过滤器
 */
public class CmdFilter implements PacketFilter {

    private int cmd;

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public CmdFilter(int cmd){
        this.cmd = cmd;
    }

    @Override
    public boolean matches(Packet packet) {
        // A null packet throws NullPointerException here.
        return cmd == packet.cmd;
    }
}
