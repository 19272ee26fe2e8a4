package stubserver.endpoints;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The feedback server (com.fenvolin.feedback ReplyClient): takes the user's replies of a
 * conversation and answers each with a developer reply that quotes it; lists a conversation's
 * developer replies after the last one the app has.
 */
public class FeedbackEndpoints implements StubServer.Endpoints {

    /** Developer replies of each conversation (feedback_id), oldest first. */
    private final Map<String, List<JSONObject>> devReplies = new LinkedHashMap<String, List<JSONObject>>();
    private int nextId = 1;

    @Override
    public void register(StubServer server) {
        server.on("feedback.example", "/feedback/reply/new", request -> {
            String feedbackId = request.param("feedback_id", "");
            String content = request.param("content", "");
            String type = request.param("type", "");
            if (feedbackId.isEmpty() || content.isEmpty()
                    || !("NEW_FEEDBACK".equals(type) || "USER_REPLY".equals(type))) {
                return StubServer.Reply.fail(400, "feedback_id, content and a user reply type are needed");
            }
            synchronized (this) {
                List<JSONObject> list = devReplies.get(feedbackId);
                if (list == null) {
                    list = new ArrayList<JSONObject>();
                    devReplies.put(feedbackId, list);
                }
                list.add(new JSONObject().put("reply_id", "D" + (nextId++)).put("type", "DEV_REPLY")
                        .put("feedback_id", feedbackId).put("appkey", request.param("appkey", ""))
                        .put("content", "感谢您的反馈，我们已收到：" + content)
                        .put("datetime", Long.parseLong(request.param("datetime", "0")) + 1));
            }
            return StubServer.Reply.ok(new JSONObject().put("reply_id", request.param("reply_id", "")));
        });

        server.on("feedback.example", "/feedback/reply/list", request -> {
            String last = request.param("last_reply_id", "");
            JSONArray result = new JSONArray();
            synchronized (this) {
                for (String feedbackId : Arrays.asList(request.param("feedback_id", "").split(","))) {
                    List<JSONObject> list = devReplies.get(feedbackId);
                    if (list == null) {
                        continue;
                    }
                    boolean after = last.isEmpty();
                    for (JSONObject reply : list) {
                        if (after) {
                            result.put(reply);
                        }
                        after = after || last.equals(reply.getString("reply_id"));
                    }
                }
            }
            return StubServer.Reply.ok(result);
        });
    }
}
