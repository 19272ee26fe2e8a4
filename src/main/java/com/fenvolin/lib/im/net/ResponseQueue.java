/*
 * Bounded buffer of filtered packets created by BaseConnection.createResponseQueue; offer fills it
 * and a waiting caller drains it with poll.
 */
package com.fenvolin.lib.im.net;

import com.fenvolin.lib.im.IMConstants;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.filter.PacketFilter;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ResponseQueue {
    private boolean closed = false;
    private PacketFilter filter;
    private BaseConnection connection;
    private BlockingQueue<Packet> queue;


    protected ResponseQueue(BaseConnection connection, PacketFilter filter) {
        // The one-argument constructor uses IMConstants.SHORT_TIMEOUT_MS as the queue capacity.
        this(connection, filter, IMConstants.SHORT_TIMEOUT_MS);
    }

    protected ResponseQueue(BaseConnection connection, PacketFilter filter, int size) {
        this.connection = connection;
        this.filter = filter;
        queue = new ArrayBlockingQueue<Packet>(size);
    }

    /**
     * Returns null both on timeout and when the wait is interrupted.
     */
    public Packet poll(long timeoutMs) {
        Packet result = null;
        try{
            result = queue.poll(timeoutMs, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            result = null;
        }
        return result;
    }

    public void offer(Packet packet) {
        // || binds looser than &&, so this drops a null packet, or a packet that a set filter
        // rejects.
        if (packet == null || filter != null && !filter.matches(packet)) {
            return;
        }

        // 队列满时丢弃最早的包
        while (!queue.offer(packet)) {
            // When the queue is full the oldest packet is dropped until the new one fits; for
            // example, with capacity 2 holding A and B, offering C removes A and leaves B, C.
            queue.poll();
        }
    }

}
