/*
 * Gives every connection to one server a common lifecycle. connect and disconnect run the
 * subclass's open and close hooks, then tell every registered ConnectionListener. sendPacket
 * checks the state, runs the send listeners and hands the packet to writePacket. Subclasses supply
 * open, isConnected, writePacket and close, and assign the shared input and output streams. The
 * listener and queue collections are concurrent, so registration from other threads can overlap
 * the notification loops.
 */
package com.fenvolin.lib.im.net;

import android.content.Context;

import com.fenvolin.lib.im.IMException;
import com.fenvolin.lib.im.IMException.AlreadyConnectedException;
import com.fenvolin.lib.im.IMException.NotConnectedException;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.filter.PacketFilter;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.log.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

abstract class BaseConnection {

    /**
     * Shared by all instances, so each connection gets a distinct connectionId within the process:
     * 0 for the first, 1 for the second.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);

    /**
     * Assigned by the subclass when it opens its socket.
     */
    protected InputStream inputStream;
    protected OutputStream outputStream;

    protected final ServerInfo serverInfo;

    protected Logger2 logger = ImHelper.getLogger();

    protected final int connectionId = idCounter.getAndIncrement();
    private final ThreadPoolExecutor executor;

    private Context context;

    protected final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    protected final Collection<ResponseQueue> responseQueues = new ConcurrentLinkedQueue<ResponseQueue>();
    protected final Map<SendListener, FilteredListener> sendFilters = new ConcurrentHashMap<SendListener, FilteredListener>();

    protected final List<SendListener> sendListeners = new CopyOnWriteArrayList<SendListener>();

    protected BaseConnection(final Context context, final ServerInfo serverInfo) {
        // One worker thread with room for 100 queued tasks; under the default abort policy a 101st
        // pending task is rejected with RejectedExecutionException.
        this.executor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(100),
                new ExecutorThreadFactory(connectionId)
        );
        this.context = context;
        this.serverInfo = serverInfo;
    }

    /**
     * open must succeed before listeners hear onConnected, so a failed open throws to the caller
     * and no listener is told.
     */
    protected final void connect() throws AlreadyConnectedException, IOException, IMException {
        if (!isConnected()) {
            checkNotConnected();
            this.open();
            notifyConnectionCreated();
        }
    }

    /**
     * Does nothing when not connected, so listeners get onDisconnected once for each connected
     * period.
     */
    protected final void disconnect() {
        if (this.isConnected()) {
            this.close();
            notifyConnectionClosed();
        }
    }

    /**
     * A null packet is ignored, and a closed connection throws NotConnectedException before any
     * listener runs. Listeners see the packet before writePacket queues it.
     */
    protected final void sendPacket(Packet packet) throws NotConnectedException {
        if (null != packet) {
            checkConnected();
            notifySendListeners(packet);
            writePacket(packet);
        }
    }

    protected String getHost() {
        return serverInfo.host;
    }

    protected int getPort() {
        return serverInfo.port;
    }

    protected void addConnectionListener(ConnectionListener connectionListener) {
        if (connectionListener == null) {
            return;
        }
        // Duplicates are ignored, so a listener is called once per event however often it is
        // added.
        if (!connectionListeners.contains(connectionListener)) {
            this.connectionListeners.add(connectionListener);
        }
    }

    /**
     * The queue stays registered until removeResponseQueue is called, and getResponseQueues
     * exposes the live collection.
     */
    protected ResponseQueue createResponseQueue(PacketFilter packetFilter) {
        final ResponseQueue queue = new ResponseQueue(this, packetFilter);
        responseQueues.add(queue);
        return queue;
    }

    protected Collection<ResponseQueue> getResponseQueues() {
        return responseQueues;
    }

    protected void removeResponseQueue(ResponseQueue responseQueue) {
        this.responseQueues.remove(responseQueue);
    }

    protected void addSendListener(SendListener packetListener,
                                   PacketFilter packetFilter) {
        if (packetListener == null) {
            return;
        }
        // The map is keyed by listener, so adding the same listener again replaces its filter; a
        // null filter accepts every packet.
        final FilteredListener wrapper = new FilteredListener(packetListener, packetFilter);
        this.sendFilters.put(packetListener, wrapper);
    }

    protected void clearSendListeners() {
        this.sendFilters.clear();
    }

    protected Collection<ConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    /**
     * Runs on the caller's thread. Each listener's exception is logged and swallowed, so the
     * remaining listeners and the write still go ahead.
     */
    void notifySendListeners(final Packet packet) {
        if (sendListeners == null || sendListeners.isEmpty()) {
            return;
        }

        for (SendListener listener : sendListeners) {
            try {
                listener.onPacket(packet);
            } catch (Exception e) {
                logger.debug("Sending listener threw exception", e);
            }
        }
    }

    /**
     * Listeners are told in registration order; an exception from one is logged so the others are
     * still notified.
     */
    void notifyConnectionCreated() {
        for (ConnectionListener listener : this.getConnectionListeners()) {
            try {
                listener.onConnected(this);
            } catch (Exception e) {
                logger.debug("Error in listener while create connection", e);
            }
        }
    }

    void notifyConnectionClosed() {
        for (ConnectionListener listener : this.getConnectionListeners()) {
            try {
                listener.onDisconnected();
            } catch (Exception e) {
                logger.debug("Error in listener while closing connection", e);
            }
        }
    }

    void notifyError(Exception e) {
        for (ConnectionListener listener : this.getConnectionListeners()) {
            try {
                listener.onError(e);
            } catch (Exception e1) {
                logger.debug("Error in listener while closing connection", e1);
            }
        }
    }

    protected void checkConnected() throws NotConnectedException {
        if (!this.isConnected()) {
            throw new NotConnectedException();
        }
    }

    protected void checkNotConnected() throws AlreadyConnectedException {
        if (this.isConnected()) {
            throw new AlreadyConnectedException();
        }
    }

    protected int getId() {
        return this.connectionId;
    }

    protected abstract void open() throws IOException, IMException;

    protected abstract boolean isConnected();

    protected abstract void writePacket(Packet packet);

    protected abstract void close();
}
