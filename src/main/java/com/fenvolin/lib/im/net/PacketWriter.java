/*
 * Sends packets over a connection's output stream from its own daemon thread. Callers enqueue into
 * a bounded fair queue, and the writer thread takes, encodes and writes the packets one by one,
 * waiting on the queue's monitor, which enqueue and stop both notify. After stop(), packets still
 * queued are written, then the stream is closed.
 */
package com.fenvolin.lib.im.net;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

class PacketWriter {

    private Logger2 log = ImHelper.getLogger();
    private SocketConnection connection;
    private Thread writerThread;
    private OutputStream output;
    private volatile boolean running = false;
    /**
     * Holds up to 500 packets; fairness serves blocked producers in arrival order.
     */
    private final BlockingQueue<Packet> queue = new ArrayBlockingQueue<>(500, true);

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    public PacketWriter(SocketConnection connection) {
        this.connection = connection;
        this.output = connection.outputStream;
        writerThread = new Thread(){
            @Override
            public void run() {
                writeLoop();
            }
        };
        writerThread.setName("IM Packet Writer("+connection.getId()+")");
        writerThread.setDaemon(true);
        writerThread.start();
    }

    /**
     * Blocks while the queue is full. If interrupted while waiting, the packet is dropped and
     * nothing is thrown.
     */
    public void enqueue(Packet packet){
        try{
            queue.put(packet);
        }catch (InterruptedException e){
            return;
        }
        synchronized (queue){
            queue.notifyAll();
        }
    }

    final void writeLoop() {
        try {
            while (!isRunning()) {
                Packet packet = null;
                log.debug("ready to send next packet");
                if((packet = takeNext()) != null){
                    byte[] packetData = packet.encode();
                    output.write(packetData);
                    log.debug("send a packet, packet [:"+packet.toString()+"]");
                    // Flushes only once the queue is empty, so a burst of packets goes out in one
                    // flush.
                    if (queue.isEmpty()) {
                        output.flush();
                    }
                }
            }
            // Flush out the rest of the queue.
            try {
                while (!queue.isEmpty()) {
                    Packet packet = queue.remove();
                    output.write(packet.encode());
                }
                output.flush();
            }
            catch (Exception e) {
                // Do nothing
            }
            queue.clear();
        } catch (Exception e) {
            if (!isRunning() || connection.isClosed()) {
                connection.handleError(e);
            }
            log.error("write packets error", e);
            return;
        }
        // Reached only after stop(); an exception in the main loop returns before this close.
        try {
            output.close();
        }
        catch (Exception e) {
        }
    }

    private Packet takeNext() {
        Packet packet = null;
        // Returns null only once stop() has set the flag. Because isEmpty is rechecked inside the
        // same lock as wait, a put or stop made after the check notifies only once wait has
        // released the lock, so no wakeup is lost.
        while (!isRunning() && ((packet = queue.poll()) == null)) {
            try {
                synchronized (queue) {
                    if (!isRunning() && queue.isEmpty()) {
                        queue.wait();
                    }
                }
            }
            catch (InterruptedException ie) {
            }
        }
        return packet;
    }

    public boolean isRunning(){
        return running;
    }

    /**
     * The notify wakes a writer blocked in takeNext, which then returns null so the loop exits and
     * drains the queue.
     */
    public void stop(){
        this.running = true;
        synchronized (queue){
            queue.notifyAll();
        }
    }
}
