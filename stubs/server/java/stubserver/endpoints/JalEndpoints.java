/*
 * Each VAP request body is decoded by vapRequest: SafeUtil decryption when X-SignKey is set, then
 * gunzip when X-Gzip is 1. The handlers then answer from the shared jal.json data, and the
 * received events and push types are appended to its arrays.
 */
package stubserver.endpoints;

import com.geili.fenvolin.util.SafeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * jalnelix libraries: the VAP apis of the statistics (vdash.utCollector), the splash
 * (vgate getSimpleThemeData) and push (commonserver push.gettag / push.upload) on
 * vap.api.shop.example, and the files they download from download.example (the splash image,
 * the update package and its md5 text). Data set: data/jal.json; the events and push tokens
 * received are added to its "utEvents" and "pushTokens".
 *
 * <p>A VAP request is a POST to /scope/name/version whose body is the JSON
 * {"context":{...},"request":{...}}, gzipped when the header X-Gzip is 1 and sealed through SafeUtil
 * (encryptRequestData) with the key named in the header X-SignKey.
 */
public class JalEndpoints implements StubServer.Endpoints {
    private static final String VAP = "vap.api.shop.example";

    @Override
    public void register(final StubServer server) {
        server.on(VAP, "/vdash/vdash.utCollector/0.2", request -> {
            JSONObject utRequest = vapRequest(request);
            JSONArray events = data(server).getJSONArray("utEvents");
            for (String line : utRequest.optString("s").split("\n")) {
                if (!line.isEmpty()) {
                    events.put(line);
                }
            }
            return StubServer.Reply.ok(true);
        });
        server.on(VAP, "/vgate/getSimpleThemeData/1.0", request -> {
            String theme = vapRequest(request).optString("themeCode");
            JSONArray entries = data(server).getJSONObject("splash").optJSONArray(theme);
            JSONArray result = new JSONArray();
            long now = System.currentTimeMillis();
            for (int i = 0; entries != null && i < entries.length(); i++) {
                // shown from a day ago to a day ahead, in the server's time
                result.put(new JSONObject(entries.getJSONObject(i).toString())
                        .put("startTime", String.valueOf(now - 86400000L))
                        .put("endTime", String.valueOf(now + 86400000L))
                        .put("currentTime", String.valueOf(now)));
            }
            return StubServer.Reply.ok(new JSONObject().put("data", result));
        });
        server.on(VAP, "/commonserver/push.gettag/1.0", request ->
                StubServer.Reply.ok(new JSONObject().put("pushTag", data(server).getJSONArray("pushTags"))));
        server.on(VAP, "/commonserver/push.upload/1.0", request -> {
            JSONArray types = vapRequest(request).optJSONArray("pushTypes");
            JSONArray tokens = data(server).getJSONArray("pushTokens");
            for (int i = 0; types != null && i < types.length(); i++) {
                tokens.put(types.getJSONObject(i));
            }
            return StubServer.Reply.ok(new JSONObject());
        });

        server.on("download.example", "/jal/splash.png", request -> {
            // The splash image served is always a blank 4x4 PNG, whatever the theme's entries
            // name.
            BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return new StubServer.Reply(200, "image/png", out.toByteArray());
        });
        server.on("download.example", "/jal/update.apk", request ->
                new StubServer.Reply(200, "application/vnd.android.package-archive", apk(server)));
        server.on("download.example", "/jal/update.txt", request ->
                StubServer.Reply.text("md5:" + md5(apk(server))));
    }

    private static JSONObject data(StubServer server) {
        return (JSONObject) server.data("jal.json");
    }

    private static byte[] apk(StubServer server) throws Exception {
        return data(server).getString("apkText").getBytes(StandardCharsets.UTF_8);
    }

    /** The "request" object of a VAP body (see the top comment). */
    static JSONObject vapRequest(StubServer.Request request) throws Exception {
        byte[] body = request.body;
        String key = request.header("X-SignKey");
        if (key != null && !key.isEmpty()) {
            body = SafeUtil.decryptRequestData(null, body, key);
        }
        if ("1".equals(request.header("X-Gzip"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
        JSONObject inner = json.optJSONObject("request");
        return inner != null ? inner : new JSONObject();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
