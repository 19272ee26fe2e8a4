package stubserver.endpoints;

import com.fenvolin.lib.im.wire.CProtocolClientReq;
import com.fenvolin.lib.im.wire.CProtocolServerResp;
import com.fenvolin.lib.im.wire.EConstPackTypes;
import com.fenvolin.lib.im.wire.follow.CContactInfo;
import com.fenvolin.lib.im.wire.follow.CFollowGetContactListResp;
import com.fenvolin.lib.im.wire.follow.CFollowGetInfosReq;
import com.fenvolin.lib.im.wire.follow.CFollowGetInfosResp;
import com.fenvolin.lib.im.wire.group.CGroupGetListResp;
import com.fenvolin.lib.im.wire.msg.CMsgClearUnreadByUidReq;
import com.fenvolin.lib.im.wire.msg.CMsgGetHistoryMsgReq;
import com.fenvolin.lib.im.wire.msg.CMsgGetHistoryMsgResp;
import com.fenvolin.lib.im.wire.msg.CMsgGetOfflineMsgResp;
import com.fenvolin.lib.im.wire.msg.CMsgPBContent;
import com.fenvolin.lib.im.wire.msg.CMsgPushNotify;
import com.fenvolin.lib.im.wire.msg.CMsgSendResp;
import com.fenvolin.lib.im.wire.user.CUserKickoutNotify;
import com.fenvolin.lib.im.wire.user.CUserLoginReq;
import com.fenvolin.lib.im.wire.user.CUserLoginResp;
import com.fenvolin.lib.im.wire.user.KickoutReason;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okio.ByteString;
import stubserver.StubServer;

/**
 * The IM servers. https://j-im.api.shop.example/server_conf.json names one socket server, on this
 * stand-in's address and a port of its own, which speaks the IM protocol: frames of a 28-byte
 * big-endian header (version, magic 0x20150130, cmd, connect status, encrypt status, original and
 * encrypted length, session id, extension) and a body, AES/ECB with the key client and server share
 * when the encrypt status is 2. cmd 1 is the handshake, 3 the heartbeat, 4 the login and 2 every
 * other call, a CProtocolClientReq answered by a CProtocolServerResp with the same seq and sub_cmd.
 *
 * <p>Accounts are data/im.json's users (userId and kduss as ImSdk.login sends them); a login hands
 * out a token for the next one. A sent message is stored, answered with its server id and pushed
 * (msg/push_notify) to every connection of its receiver, whose unread count for the sender grows
 * until msg/clear_unread; the contact list and the history are computed from the stored messages. A
 * second login of a user kicks the earlier connection out (user/kickout).
 */
public class ImEndpoints implements StubServer.Endpoints {

    static final int MAGIC = 0x20150130;
    static final int OK = 200000;
    static final int LOGIN_REFUSED = 400001;
    static final byte[] AES_KEY = "0123456789abcdef".getBytes();

    private final List<Connection> connections = Collections.synchronizedList(new ArrayList<Connection>());
    private final List<CMsgPBContent> messages = new ArrayList<CMsgPBContent>();
    private final Map<String, Integer> unread = new HashMap<String, Integer>();
    private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
    private JSONArray users;
    private ServerSocket listener;
    private long nextServerId = 1;

    @Override
    public void register(StubServer server) {
        users = ((JSONObject) server.data("im.json")).optJSONArray("users");
        try {
            listener = new ServerSocket();
            listener.bind(new InetSocketAddress(server.address(), 0));
        } catch (IOException e) {
            throw new IllegalStateException("IM socket server", e);
        }
        Thread accept = new Thread(this::acceptLoop, "stub IM server");
        accept.setDaemon(true);
        accept.start();
        server.onStop(this::stop);

        // JSONP, as the client unwraps it.
        server.on("j-im.api.shop.example", "/server_conf.json", request -> StubServer.Reply.text(
                "im_jsonconf_callback(" + new JSONObject().put("entry", new JSONArray().put(new JSONObject()
                        .put("ip", server.address().getHostAddress()).put("port", listener.getLocalPort())
                        .put("weight", 1))) + ")"));
        server.on("im.shop.example", "/entry/error_code.json", request ->
                StubServer.Reply.json(new JSONObject().put(String.valueOf(LOGIN_REFUSED), "登录信息已失效")));
    }

    private void stop() {
        try {
            listener.close();
        } catch (IOException e) {
            // closing anyway
        }
        for (Connection connection : new ArrayList<Connection>(connections)) {
            connection.close();
        }
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Connection connection = new Connection(listener.accept());
                connections.add(connection);
                Thread reader = new Thread(connection, "stub IM connection");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client socket: reads its frames and answers them in order. */
    final class Connection implements Runnable {
        final Socket socket;
        JSONObject user;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] header = new byte[28];
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header);
                    h.getInt();
                    if (h.getInt() != MAGIC) {
                        throw new IOException("wrong magic number");
                    }
                    short cmd = h.getShort();
                    h.get();
                    boolean encrypted = h.get() == 2;
                    int originalLength = h.getInt();
                    int encryptedLength = h.getInt();
                    byte[] body = new byte[encrypted ? encryptedLength : originalLength];
                    in.readFully(body);
                    if (cmd == 1) {
                        send(1, null);
                    } else if (cmd != 3) {
                        handle(cmd, CProtocolClientReq.ADAPTER.decode(encrypted ? aes(Cipher.DECRYPT_MODE, body) : body));
                    }
                }
            } catch (Exception e) {
                // the client went away (or spoke nonsense): drop the connection
            } finally {
                close();
            }
        }

        void close() {
            connections.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }

        synchronized void send(int cmd, CProtocolServerResp resp) throws IOException {
            byte[] body = resp == null ? new byte[0] : CProtocolServerResp.ADAPTER.encode(resp);
            ByteBuffer frame = ByteBuffer.allocate(28 + body.length);
            frame.putInt(1).putInt(MAGIC).putShort((short) cmd).put((byte) 2).put((byte) 0)
                    .putInt(body.length).putInt(0).putInt(0).putInt(0).put(body);
            OutputStream out = socket.getOutputStream();
            out.write(frame.array());
            out.flush();
        }

        void reply(int cmd, CProtocolClientReq req, int code, ByteString content) throws IOException {
            send(cmd, new CProtocolServerResp(req.cmd, req.sub_cmd, req.version, uid(user), req.seq,
                    EConstPackTypes.PACK_TYPE_RESP, code, content, null, Collections.<ByteString>emptyList()));
        }

        void push(String module, String subCmd, ByteString content) throws IOException {
            send(2, new CProtocolServerResp(module, subCmd, "1.0.0", uid(user), 0, EConstPackTypes.PACK_TYPE_NOTIFY,
                    OK, content, null, Collections.<ByteString>emptyList()));
        }

        void handle(int cmd, CProtocolClientReq req) throws Exception {
            String call = req.cmd + "/" + req.sub_cmd;
            ByteString in = req.protocol_content == null ? ByteString.EMPTY : req.protocol_content;
            if ("user/login".equals(call)) {
                JSONObject found = login(CUserLoginReq.ADAPTER.decode(in));
                if (found == null) {
                    reply(cmd, req, LOGIN_REFUSED, ByteString.EMPTY);
                    return;
                }
                for (Connection other : connectionsOf(uid(found))) {
                    other.push("user", "kickout", ByteString.of(CUserKickoutNotify.ADAPTER.encode(
                            new CUserKickoutNotify(KickoutReason.REASON_RELOGIN, 0))));
                    other.user = null;
                }
                user = found;
                String token = "im-" + uid(found) + "-" + System.nanoTime();
                synchronized (ImEndpoints.this) {
                    tokens.put(token, found);
                }
                reply(cmd, req, OK, ByteString.of(CUserLoginResp.ADAPTER.encode(
                        new CUserLoginResp(uid(found), found.optString("name"), token))));
                return;
            }
            if (user == null) {
                reply(cmd, req, LOGIN_REFUSED, ByteString.EMPTY);
                return;
            }
            long me = uid(user);
            ByteString out = ByteString.EMPTY;
            switch (call) {
                case "msg/send": {
                    CMsgPBContent sent = CMsgPBContent.ADAPTER.decode(in);
                    long time = System.currentTimeMillis();
                    CMsgPBContent stored;
                    synchronized (ImEndpoints.this) {
                        stored = sent.newBuilder().setFromUid(me).setTime(time).setServMsgid(nextServerId++).build();
                        messages.add(stored);
                        unread.merge(stored.to_uid + "<" + me, 1, Integer::sum);
                    }
                    out = ByteString.of(CMsgSendResp.ADAPTER.encode(new CMsgSendResp(time, stored.msgid, stored.serv_msgid)));
                    reply(cmd, req, OK, out);
                    ByteString notify = ByteString.of(CMsgPushNotify.ADAPTER.encode(new CMsgPushNotify(me, stored.to_uid,
                            stored.msgid, time, stored.msg_type, ByteString.of(stored.encode()))));
                    for (Connection peer : connectionsOf(stored.to_uid)) {
                        peer.push("msg", "push_notify", notify);
                    }
                    return;
                }
                case "msg/clear_unread": {
                    CMsgClearUnreadByUidReq clear = CMsgClearUnreadByUidReq.ADAPTER.decode(in);
                    synchronized (ImEndpoints.this) {
                        unread.remove(me + "<" + clear.uid);
                    }
                    break;
                }
                case "msg/get_history_msg":
                    out = ByteString.of(CMsgGetHistoryMsgResp.ADAPTER.encode(history(me, CMsgGetHistoryMsgReq.ADAPTER.decode(in))));
                    break;
                case "msg/get_sys_offline_msg":
                    out = ByteString.of(CMsgGetOfflineMsgResp.ADAPTER.encode(new CMsgGetOfflineMsgResp(
                            Collections.<ByteString>emptyList(), 0, 0L, 0L)));
                    break;
                case "follow/get_contact_list":
                    out = ByteString.of(CFollowGetContactListResp.ADAPTER.encode(new CFollowGetContactListResp(
                            contacts(me), Collections.<CContactInfo>emptyList(), System.currentTimeMillis())));
                    break;
                case "follow/get_infos": {
                    List<CContactInfo> infos = new ArrayList<CContactInfo>();
                    for (Long uid : CFollowGetInfosReq.ADAPTER.decode(in).uids) {
                        JSONObject known = userByUid(uid);
                        if (known != null) {
                            infos.add(new CContactInfo(uid, known.optString("userId"), known.optString("name"),
                                    null, null, null, null, 0, null, null));
                        }
                    }
                    out = ByteString.of(CFollowGetInfosResp.ADAPTER.encode(new CFollowGetInfosResp(infos)));
                    break;
                }
                case "group/get_list":
                    out = ByteString.of(CGroupGetListResp.ADAPTER.encode(new CGroupGetListResp(Collections.emptyList())));
                    break;
                default:
                    // acks (msg/send_ack, group notify acks) and the rest: taken, nothing to answer
                    break;
            }
            reply(cmd, req, OK, out);
        }
    }

    private synchronized JSONObject login(CUserLoginReq req) {
        if (req.im_token != null && req.im_token.size() > 0) {
            return tokens.get(req.im_token.utf8());
        }
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user.optString("userId").equals(req.sid) && user.optString("kduss").equals(req.uss)) {
                return user;
            }
        }
        return null;
    }

    /** The messages between me and the request's uid, oldest first, up to limit before start_msgid. */
    private synchronized CMsgGetHistoryMsgResp history(long me, CMsgGetHistoryMsgReq req) {
        long peer = req.uid == null ? 0 : req.uid;
        long before = req.start_msgid == null || req.start_msgid == 0 ? Long.MAX_VALUE : req.start_msgid;
        int limit = req.limit == null || req.limit <= 0 ? 20 : req.limit;
        List<CMsgPBContent> found = new ArrayList<CMsgPBContent>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < limit; i--) {
            CMsgPBContent m = messages.get(i);
            boolean between = (m.from_uid == me && m.to_uid == peer) || (m.from_uid == peer && m.to_uid == me);
            if (between && m.msgid < before) {
                found.add(0, m);
            }
        }
        CMsgPBContent oldest = found.isEmpty() ? null : found.get(0);
        return new CMsgGetHistoryMsgResp(found, oldest == null ? 0L : oldest.time, oldest == null ? 0L : oldest.msgid);
    }

    /** Everyone I exchanged messages with, with the last message and what I haven't read of theirs. */
    private synchronized List<CContactInfo> contacts(long me) {
        Map<Long, CMsgPBContent> last = new HashMap<Long, CMsgPBContent>();
        for (CMsgPBContent m : messages) {
            if (m.from_uid == me || m.to_uid == me) {
                last.put(m.from_uid == me ? m.to_uid : m.from_uid, m);
            }
        }
        List<CContactInfo> contacts = new ArrayList<CContactInfo>();
        for (Map.Entry<Long, CMsgPBContent> entry : last.entrySet()) {
            JSONObject peer = userByUid(entry.getKey());
            contacts.add(new CContactInfo(entry.getKey(), peer == null ? null : peer.optString("userId"),
                    peer == null ? null : peer.optString("name"), ByteString.of(entry.getValue().encode()),
                    unread.getOrDefault(me + "<" + entry.getKey(), 0), null, null, 0, null, entry.getValue().time));
        }
        return contacts;
    }

    private List<Connection> connectionsOf(long uid) {
        List<Connection> found = new ArrayList<Connection>();
        synchronized (connections) {
            for (Connection connection : connections) {
                if (connection.user != null && uid(connection.user) == uid) {
                    found.add(connection);
                }
            }
        }
        return found;
    }

    private JSONObject userByUid(long uid) {
        for (int i = 0; i < users.length(); i++) {
            if (users.optJSONObject(i).optLong("uid") == uid) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    private static Long uid(JSONObject user) {
        return user == null ? 0L : user.optLong("uid");
    }

    static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY, "AES"));
        return cipher.doFinal(data);
    }
}
