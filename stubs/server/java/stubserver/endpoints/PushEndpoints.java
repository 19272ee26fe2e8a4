/*
 * Logs each voice download path in push.json and answers with the stored text's bytes, not real
 * audio.
 */
package stubserver.endpoints;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The files the file loader (lib.file.loader) fetches (the IM voice cache):
 * download.example/im/audio/NAME, the text of data/push.json "audios".NAME as bytes (404 for a name
 * it lacks). Each request's path is added to "downloads". (The push tokens themselves go to the VAP
 * push.upload of JalEndpoints.)
 */
public class PushEndpoints implements StubServer.Endpoints {

    @Override
    public void register(final StubServer server) {
        server.on("download.example", "/im/audio/*", request -> {
            JSONObject data = (JSONObject) server.data("push.json");
            data.getJSONArray("downloads").put(request.path);
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            String audio = data.getJSONObject("audios").optString(name, null);
            if (audio == null) {
                return StubServer.Reply.status(404, "no audio " + name);
            }
            return new StubServer.Reply(200, "audio/amr", audio.getBytes(StandardCharsets.UTF_8));
        });
    }
}
