package stubserver.endpoints;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import stubserver.StubServer;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * fenvolin core libraries: the device identity server (suid) and the chunked file upload.
 */
public class CoreEndpoints implements StubServer.Endpoints {

    /** Blocks received per upload (seq_id), by index. */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new HashMap<String, TreeMap<Integer, byte[]>>();

    @Override
    public void register(StubServer server) {
        // The id server: one stable id per device, made from what the device sends (its install key,
        // else its local suid). The app keeps it as its cuid.
        server.on("tjsdk.api.example", "/system/suid.do", req -> {
            String device = req.param("deviceKey", req.param("suid", ""));
            if (device.isEmpty()) {
                return Reply.fail(1, "no device");
            }
            String id = md5(("suid:" + device).getBytes(StandardCharsets.UTF_8));
            return Reply.ok(new JSONObject().put("suid", id).put("cuid", id));
        });

        // Images and voice, whole or in blocks: each block is checked against its md5; once every
        // block of the seq_id is there the file is joined and checked against md5_all.
        server.on("upload.example", "/img/upload_split", this::upload);
    }

    private synchronized Reply upload(Request req) throws Exception {
        Map<String, Part> parts = multipart(req);
        Part paramPart = parts.get("param");
        if (paramPart == null) {
            return Reply.fail(1, "no param");
        }
        JSONObject param = new JSONObject(new String(paramPart.data, StandardCharsets.UTF_8));
        String kind = parts.containsKey("img") ? "img" : parts.containsKey("voi") ? "voi" : null;
        if (kind == null) {
            return Reply.fail(1, "no file");
        }
        byte[] block = parts.get(kind).data;
        String seqId = param.getString("seq_id");
        int splitNum = Integer.parseInt(param.getString("split_num"));
        int index = param.getInt("cur_idx");
        JSONObject result = new JSONObject();
        if (!md5(block).equals(param.optString("md5_cur"))) {
            return Reply.ok(result.put("ret_code", "1").put("ret_msg", "block md5 mismatch").put("all_succuss", "0"));
        }
        TreeMap<Integer, byte[]> blocks = uploads.get(seqId);
        if (blocks == null) {
            blocks = new TreeMap<Integer, byte[]>();
            uploads.put(seqId, blocks);
        }
        boolean repeated = blocks.put(index, block) != null;
        result.put("ret_code", repeated ? "4" : "0").put("ret_msg", "ok");
        if (blocks.size() < splitNum) {
            return Reply.ok(result.put("all_succuss", "1"));
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        for (byte[] b : blocks.values()) {
            whole.write(b);
        }
        uploads.remove(seqId);
        String md5 = md5(whole.toByteArray());
        if (!md5.equals(param.optString("md5_all"))) {
            return Reply.ok(result.put("all_succuss", "3").put("ret_msg", "merge md5 mismatch"));
        }
        String base = "http://upload.example/files/" + md5;
        result.put("all_succuss", "2");
        if ("img".equals(kind)) {
            result.put("big", base + param.optString("extend")).put("small", base + "_s" + param.optString("extend"));
        } else {
            result.put("voi", base + param.optString("extend"));
        }
        return Reply.ok(result);
    }

    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** The parts of a multipart/form-data body, by field name. */
    static Map<String, Part> multipart(Request req) {
        Map<String, Part> parts = new LinkedHashMap<String, Part>();
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                parts.put(name, new Part(attribute(headers, "filename"), data));
            }
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String md5(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(data);
        return String.format("%032x", new BigInteger(1, digest));
    }
}
