package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The IM service's HTTP interfaces that the IM screens call (lib.im.ApiUrls): the quick replies of an
 * IM user (uid), list / add / change (setMsgData) / delete, each user starting from data/quickreply.json.
 * Requests are signed and sealed through SafeUtil (SafeSigner); sid and uss must name a user of data/im.json.
 */
public class ImUiEndpoints implements StubServer.Endpoints {

    private static final String HOST = "im.shop.example";

    /** Quick replies of each uid, in list order. */
    private final Map<String, JSONArray> replies = new HashMap<String, JSONArray>();
    private int nextId = 100;

    @Override
    public void register(StubServer server) {
        server.on(HOST, "/api/quickreply/list.do", req -> {
            String uid = user(server, req);
            return uid == null ? refused() : StubServer.Reply.ok(list(server, uid));
        });
        server.on(HOST, "/api/quickreply/add.do", req -> {
            String uid = user(server, req);
            String text = req.param("msgData", "");
            if (uid == null || text.isEmpty()) {
                return refused();
            }
            synchronized (this) {
                JSONObject reply = new JSONObject().put("id", nextId++).put("uid", Long.parseLong(uid))
                        .put("msgData", text).put("isDefault", 0);
                list(server, uid).put(reply);
                return StubServer.Reply.ok(reply.getInt("id"));
            }
        });
        server.on(HOST, "/api/quickreply/setMsgData.do", req -> {
            String uid = user(server, req);
            JSONObject reply = uid == null ? null : find(server, uid, req.intParam("id", -1));
            if (reply == null || req.param("msgData", "").isEmpty()) {
                return refused();
            }
            synchronized (this) {
                reply.put("msgData", req.param("msgData"));
            }
            return StubServer.Reply.ok(reply.getInt("id"));
        });
        server.on(HOST, "/api/quickreply/del.do", req -> {
            String uid = user(server, req);
            JSONObject reply = uid == null ? null : find(server, uid, req.intParam("id", -1));
            if (reply == null) {
                return refused();
            }
            synchronized (this) {
                JSONArray list = list(server, uid);
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i) == reply) {
                        list.remove(i);
                        break;
                    }
                }
            }
            return StubServer.Reply.ok(reply.getInt("id"));
        });
    }

    private static StubServer.Reply refused() {
        return StubServer.Reply.fail(400, "unknown user or quick reply");
    }

    /** The request's uid when sid and uss name a user of data/im.json with that uid. */
    private static String user(StubServer server, StubServer.Request req) throws Exception {
        JSONArray users = ((JSONObject) server.data("im.json")).getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("userId").equals(req.param("sid", "")) && user.getString("kduss").equals(req.param("uss", ""))
                    && String.valueOf(user.getLong("uid")).equals(req.param("uid", ""))) {
                return req.param("uid");
            }
        }
        return null;
    }

    private synchronized JSONArray list(StubServer server, String uid) throws Exception {
        JSONArray list = replies.get(uid);
        if (list == null) {
            list = new JSONArray();
            JSONArray defaults = ((JSONObject) server.data("quickreply.json")).getJSONArray("defaults");
            for (int i = 0; i < defaults.length(); i++) {
                list.put(new JSONObject(defaults.getJSONObject(i).toString()).put("uid", Long.parseLong(uid)));
            }
            replies.put(uid, list);
        }
        return list;
    }

    private synchronized JSONObject find(StubServer server, String uid, int id) throws Exception {
        JSONArray list = list(server, uid);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == id) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
