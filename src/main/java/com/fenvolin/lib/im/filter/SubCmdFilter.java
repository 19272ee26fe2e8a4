/*
 * Matches a packet whose action string equals the stored sub-command, ignoring case.
 */
package com.fenvolin.lib.im.filter;

import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;

/**
 * 包头action字段过滤器（子命令）
 */
public class SubCmdFilter implements PacketFilter {

    private String subCmd;

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public SubCmdFilter(String subCmd){
        this.subCmd = subCmd;
    }

    @Override
    public boolean matches(Packet packet) {
        // A null or empty stored sub-command never matches. A null packet.action makes
        // equalsIgnoreCase return false, so such packets are rejected too.
        return !TextUtils.isEmpty(this.subCmd) && this.subCmd.equalsIgnoreCase(packet.action);
    }
}
