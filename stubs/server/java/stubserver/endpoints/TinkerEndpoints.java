package stubserver.endpoints;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The hot-patch package that the config "app_patch" points at (qualator tinker's ConfigPatchLoader
 * downloads it): download.example/tinker/patch.apk, the bytes of BUILD/server/tinker-patch.apk, which
 * stubs/server/setup.sh makes (a jar whose classes.dex is signed with jarsigner by a self-signed key,
 * "CN=brand5 patch test"). The config's "app_patch" gets that file's md5.
 */
public class TinkerEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server) {
        try {
            ((JSONObject) server.data("config.json")).getJSONObject("values").getJSONObject("app_patch")
                    .put("md5", JalEndpoints.md5(Files.readAllBytes(patch().toPath())));
        } catch (Exception e) {
            throw new IllegalStateException("hot-patch package " + patch(), e);
        }
        server.on("download.example", "/tinker/patch.apk", request -> new StubServer.Reply(200,
                "application/vnd.android.package-archive", Files.readAllBytes(patch().toPath())));
    }

    public static File patch() {
        return StubServer.setupFile("tinker-patch.apk");
    }
}
