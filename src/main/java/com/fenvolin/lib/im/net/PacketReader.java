/*
 * Reads framed packets from a connection's input stream on its own daemon thread. Each frame is a
 * 28-byte header followed by a body whose length is taken from the encrypted or original length
 * field. Flagged bodies are AES-decrypted. For most cmd values the body is decoded as a
 * CProtocolServerResp whose fields overwrite the header. Each finished packet is offered at once
 * to every response queue, then passed to a single-thread executor for listener delivery; stop()
 * or any exception ends the loop.
 */
package com.fenvolin.lib.im.net;

import android.os.SystemClock;

import com.android.internal.util.Predicate;
import com.fenvolin.lib.im.IMException.EncryptException;
import com.fenvolin.lib.im.IMSessionManager;
import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuffer;
import com.fenvolin.lib.im.packet.PacketTimeMonitor;
import com.fenvolin.lib.im.report.CryptoUtils;
import com.fenvolin.lib.im.report.ImHelper;
import com.fenvolin.lib.im.wire.CProtocolServerResp;
import com.fenvolin.lib.log.Logger2;
import com.fenvolin.lib.monitor.MonitorFacade;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okio.ByteString;

class PacketReader {

    Logger2 log = ImHelper.getLogger();
    SocketConnection connection;
    private Thread readerThread;
    private InputStream input;
    /**
     * False while the loop reads; stop() sets it true, and readLoop exits before its next header
     * read. Volatile so the change made on another thread is seen.
     */
    private volatile boolean running = false;
    private ExecutorService executor;

    static {
        // Never executes; only keeps a reference to Predicate.
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * The reader thread starts inside the constructor and reads connection.inputStream at once, so
     * that stream must already be open.
     */
    public PacketReader(SocketConnection connection) {
        this.connection = connection;
        this.input = connection.inputStream;
        readerThread = new Thread() {
            @Override
            public void run() {
                readLoop();
            }
        };
        readerThread.setName("Acme Packet Reader("+connection.getId()+")");
        readerThread.setDaemon(true);
        readerThread.start();
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "IM Listener Processor ("+connection.connectionId+")");
                t.setDaemon(true);
                return t;
            }
        });
    }

    final void readLoop() {
        try {
            // Read until the reader is stopped.
            while (!this.isRunning()) {
                // A fresh buffer is made per packet, and readFully blocks until all 28 header
                // bytes have arrived.
                PacketBuffer packetBuffer = new PacketBuffer(28);
                byte[] buff28 = new byte[28];
                log.debug("ready to read cs header");
                readFully(buff28);
                packetBuffer.putBytes(buff28);
                Packet packet = new Packet();
                packet.parseHeader(packetBuffer);

                // A header with any other magic value is reported, and the thrown exception ends
                // readLoop, so nothing more is read from this connection.
                if (packet.magicNum != 538247472){
                    reportMagicError(packet);
                    throw new RuntimeException("magic number is wrong");
                }

                // A length of 0 or less means a header-only packet, which skips body reading and
                // goes straight to dispatch.
                int responseDataLength = 0;
                if (packet.isEncrypted()) {
                    responseDataLength = packet.encryptedLength;
                } else {
                    responseDataLength = packet.originalLength;
                }
                log.debug("receive cs header:["+packet.describe()+"]");
                if (responseDataLength > 0) {
                    // Bodies over 2097152 bytes are reported and abort the loop before the buffer
                    // is allocated.
                    if (responseDataLength > 2097152) {
                        MonitorFacade.recordEvent("receive packet too large，size:"+responseDataLength+",cmd:"+packet.cmd
                                                        +",seqNo:"+packet.packetNum+",server:"+connection.getHost()+":"+connection.getPort(),true);
                        throw new RuntimeException("receive packet too large");

                    }
                    byte[] readBuff = new byte[responseDataLength];
                    //read data
                    readFully(readBuff);
                    if (readBuff == null || readBuff.length != responseDataLength) {
                        throw new RuntimeException("Can't read the complete data，readCount:[" + (readBuff == null ? "exception" : readBuff.length)+ "] responseDataLength:["+ responseDataLength + "]");
                    }
                    // A decryption failure is reported with uid, server, time, packetNum and
                    // sessionId, then rethrown, which ends the loop.
                    if(packet.isEncrypted()){
                        try {
                            readBuff = CryptoUtils.decryptAes(readBuff);
                        }catch (EncryptException encryptException){
                            reportDecryptError(packet);
                            throw encryptException;
                        }
                    }
                    // For cmd 1 and 3 the raw bytes become the body. For every other cmd,
                    // protocol_content becomes the body, and the response's routing fields replace
                    // the header values.
                    if(packet.cmd != 1 && packet.cmd != 3){
                        CProtocolServerResp cProtocolServerResp = CProtocolServerResp.ADAPTER.decode(readBuff);
                        this.fillHeader(cProtocolServerResp, packet);
                        packet.body = cProtocolServerResp.protocol_content;
                    } else {
                        packet.body = ByteString.of(readBuff);
                    }
                }
                // Runs only after the whole body has been consumed, so the next iteration starts
                // exactly at the next header.
                PacketTimeMonitor.recordAck(packet);
                this.dispatch(packet);
                log.debug("receive packet, info ["+packet.toString()+"]");
            }
        } catch (Exception e) {
            // After stop() on a connection that is still open, the exception is only logged.
            // Otherwise handleError is called first. Either way the reader thread then ends.
            if (!this.isRunning() || connection.isClosed()) {
                connection.handleError(e);
                log.error("close connection");
            }
            log.error("receive message error", e);
        }
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked. For a 28-byte header,
     * reads of 10 then 18 bytes move offset 0 to 10 to 28. End of stream (-1) throws instead of
     * returning a short buffer.
     */
    private void readFully(byte[] buff) throws IOException {
        long t = SystemClock.elapsedRealtime();
        int offset = 0;
        while (offset < buff.length) {
            int i = input.read(buff, offset, buff.length - offset);
            if (i == -1) {
                throw new RuntimeException("socket closed by server");
            } else {
                offset += i;
            }
        }
        log.verbose("read data spent time:" + (SystemClock.elapsedRealtime() - t));
    }

    /**
     * Sets action to sub_cmd and packetNum to seq from the decoded response, so SubCmdFilter and
     * SeqFilter test these values rather than the binary header's.
     */
    private void fillHeader(CProtocolServerResp serverResp, Packet packet) {
        packet.module = serverResp.cmd;
        packet.action = serverResp.sub_cmd;
        packet.extra = serverResp.version;
        packet.userId = ImHelper.toLongOrZero(serverResp.uid);
        packet.packetNum = ImHelper.toIntOrZero(serverResp.seq);
        packet.packType = serverResp.type;
        packet.statusCode = ImHelper.toIntOrZero(serverResp.code);
        packet.packType = serverResp.type;
    }

    /**
     * Response queues receive the packet on the reader thread before listener delivery is queued
     * on the executor; a null packet is ignored.
     */
    private void dispatch(Packet packet) {
        if (packet != null) {
            for (ResponseQueue queue : connection.getResponseQueues()) {
                queue.offer(packet);
            }
            executor.submit(new DispatchTask(this, packet));
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = true;
    }

    /**
     * Records a monitor event naming the server host and port, and does nothing when connection is
     * null.
     */
    private void reportMagicError(Packet packet){
        if(connection != null) {
            MonitorFacade.recordEvent("magic number is wrong(" + connection.getHost() + ":" + connection.getPort() + ")", true);
        }
    }

    private void reportDecryptError(Packet packet){
        if(connection != null){
            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("error", IMSessionManager.getInstance().getUid()+ "_" + connection.getHost() + ":" + connection.getPort()
                                    + "_" + System.currentTimeMillis() + "_" + packet.packetNum + "_" + packet.sessionId);
            MonitorFacade.recordEvent("im_decrypt_error", stringMap, true);
            log.error("decrypt error");
        }
    }
}
