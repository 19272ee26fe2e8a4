/*
 * Combines filters with logical AND: a packet matches only when every non-null filter given at
 * construction matches. Filters are checked in the given order, and checking stops at the first
 * one that fails.
 */
package com.fenvolin.lib.im.filter;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;

import java.util.ArrayList;
import java.util.List;

public class AllFilter implements PacketFilter {

    private List<PacketFilter> filters = new ArrayList<>();

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Null arrays and null elements are skipped, so new AllFilter() and new AllFilter(null) both
     * build an empty list.
     */
    public AllFilter(PacketFilter... packetFilters) {
        if(packetFilters != null){
            for(int i=0;i<packetFilters.length;i++){
                PacketFilter packetFilter = packetFilters[i];
                if(packetFilter != null){
                    filters.add(packetFilter);
                }
            }
        }
    }

    @Override
    public boolean matches(Packet packet) {
        // Starts true, so an empty list matches every packet.
        boolean result = true;
        for(int i=0;i<filters.size();i++){
            result = filters.get(i).matches(packet);
            if(!result){
                break;
            }
        }
        return result;
    }
}
