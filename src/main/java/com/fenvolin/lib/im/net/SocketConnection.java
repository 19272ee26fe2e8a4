/*
 * TCP implementation of BaseConnection. open creates a keep-alive socket with buffered streams,
 * then a PacketWriter and a PacketReader bound to this connection. writePacket queues packets onto
 * the writer, and close stops both workers and releases the socket. isConnected needs both the
 * connected and the closed flag. handleError closes the connection and reports onError only once a
 * worker has stopped.
 */
package com.fenvolin.lib.im.net;

import android.content.Context;
import android.os.SystemClock;

import com.fenvolin.lib.im.IMConstants;
import com.fenvolin.lib.im.IMException;
import com.fenvolin.lib.im.packet.Packet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

class SocketConnection extends BaseConnection {

    private Socket socket;
    private PacketWriter writer;
    private PacketReader reader;
    private boolean connected = false;
    /**
     * Volatile so that isConnected sees a close made on another thread.
     */
    private volatile boolean closed = false;


    protected SocketConnection(final Context context, final ServerInfo serverInfo) {
        super(context, serverInfo);
    }

    @Override
    protected void open() throws IOException, IMException {
        createSocket();

        // init readers
        if (reader == null || writer == null) {
            // Created only after createSocket has set the streams; close nulls both, so every
            // reopen gets a fresh pair.
            writer = new PacketWriter(this);
            reader = new PacketReader(this);
        }

        connected = true;
    }

    @Override
    protected boolean isConnected() {
        return this.connected && !isClosed();
    }

    protected boolean isClosed() {
        return this.closed;
    }

    @Override
    protected void writePacket(Packet packet) {
        this.writer.enqueue(packet);
    }

    private void createSocket() throws IOException, IMException {
        try {
            long time = SystemClock.elapsedRealtime();
            socket = new Socket();
            socket.setKeepAlive(true);
            // Zero means reads block without limit; only the connect step is bounded, by
            // IMConstants.LONG_TIMEOUT_MS.
            socket.setSoTimeout(0);
            socket.connect(new InetSocketAddress(getHost(),
                    getPort()), IMConstants.LONG_TIMEOUT_MS);
            logger.verbose("[time monitor]-create socket(" + getHost() + ":"
                    + getPort() + ") spent time:"
                    + (SystemClock.elapsedRealtime() - time));
            InputStream is = socket.getInputStream();
            OutputStream os = socket.getOutputStream();
            this.outputStream = new BufferedOutputStream(os);
            this.inputStream = new BufferedInputStream(is);
            this.closed = false;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IMException(e);
        }
    }

    protected synchronized void handleError(Exception e) {
        // Acts only once a worker has stopped running; while both workers run, the error is
        // ignored.
        if ((this.reader != null && !this.reader.isRunning())
                || (this.writer != null && !this.writer.isRunning())) {
            this.close();
            notifyError(e);
        }
    }

    @Override
    protected void close() {
        if (null != reader) {
            this.reader.stop();
            this.reader = null;
        }

        if (null != writer) {
            this.writer.stop();
            this.writer = null;
        }

        try {
            // A null socket left by an earlier close throws here, and the catch logs it.
            this.socket.close();
            this.socket = null;
        } catch (Exception e) {
            logger.debug("shutdown error", e);
        }

        this.closed = true;
        this.connected = false;

        this.inputStream = null;
        this.outputStream = null;

        // close doesn't notify listeners itself; disconnect and handleError do that after calling
        // it.
        this.clearSendListeners();

    }
}
