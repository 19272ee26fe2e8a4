package com.fenvolin.lib.im;

import static com.braravik.brand5.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvolin.lib.im.packet.Packet;
import com.fenvolin.lib.im.packet.PacketBuffer;
import com.fenvolin.lib.im.packet.PacketBuilder;
import com.fenvolin.lib.im.wire.CProtocolServerResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.PBContentBuilder;

import java.io.DataInputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.ByteString;

/**
 * The other user of a chat test: one more client of the IM server, framing its packets with the
 * library's own Packet and PacketBuilder (ImSdk holds one session per process, the buyer's).
 */
public final class ImPeer {
    private final Socket socket;
    private final DataInputStream in;

    /** Logs this process's buyer 10001 in and waits until the session is set up, its push handlers registered. */
    public static void loginBuyer(Context app) throws Exception {
        final AtomicBoolean setUp = new AtomicBoolean();
        ImSdk.getInstance().login(app, IMConstants.LoginUserType.USER_TYPE_BUYERS, "10001", "kd-10001", new ReleaseListener() {
            @Override
            public void notifyRelease() {
            }

            // what the session calls once the connection is set up (notifyConnectionCreated)
            @Override
            public void onConnectionCreated() {
                setUp.set(true);
            }
        }, false);
        waitFor(() -> setUp.get() && IMSessionManager.getInstance().isLoggedIn());
        assertEquals(10001, IMSessionManager.getInstance().getUid());
    }

    public ImPeer(String host, int port) throws Exception {
        socket = new Socket(host, port);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        write(PacketBuilder.buildAuthPacket());
        next(1);
    }

    /** The server's answer code to a login with these credentials. */
    public int login(String userId, String kduss) throws Exception {
        write(PacketBuilder.buildLoginPacket(IMConstants.LoginUserType.USER_TYPE_SELLER, userId, kduss));
        return next(4).code;
    }

    public void sendText(long toUid, long msgId, String text) throws Exception {
        send(toUid, msgId, 1, text);
    }

    /** A message of this media type (2: a picture, its data the image URL). */
    public void send(long toUid, long msgId, int mediaType, String data) throws Exception {
        Packet packet = new Packet();
        packet.cmd = 2;
        packet.module = "msg";
        packet.action = "send";
        CMsgPBContent content = new PBContentBuilder().setToUid(toUid).setMsgid(msgId).setMsgType(1)
                .setMsgMediaType(mediaType).setMsgData(data).build();
        packet.body = ByteString.of(content.encode());
        write(packet);
        next(2);
    }

    /** The next frame with this command, skipping others; null body for a bare header. */
    public CProtocolServerResp next(int cmd) throws Exception {
        while (true) {
            byte[] header = new byte[28];
            in.readFully(header);
            PacketBuffer buffer = new PacketBuffer(28);
            buffer.putBytes(header);
            Packet packet = new Packet();
            packet.parseHeader(buffer);
            byte[] body = new byte[packet.isEncrypted() ? packet.encryptedLength : packet.originalLength];
            in.readFully(body);
            if (packet.cmd == cmd) {
                return body.length == 0 ? null : CProtocolServerResp.ADAPTER.decode(body);
            }
        }
    }

    /** The next push with this sub command. */
    public CProtocolServerResp nextPush(String subCmd) throws Exception {
        while (true) {
            CProtocolServerResp resp = next(2);
            if (resp != null && subCmd.equals(resp.sub_cmd)) {
                return resp;
            }
        }
    }

    public void close() throws Exception {
        socket.close();
    }

    private void write(Packet packet) throws Exception {
        socket.getOutputStream().write(packet.encode());
        socket.getOutputStream().flush();
    }
}
