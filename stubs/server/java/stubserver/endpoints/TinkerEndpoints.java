package stubserver.endpoints;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * The hot-patch package that the config "app_patch" points at (qualator tinker's ConfigPatchLoader
 * downloads it): download.example/tinker/patch.apk, the bytes of data/tinker-patch.apk, a jar whose
 * classes.dex is signed (jarsigner) with a self-signed key ("CN=brand5 patch test").
 */
public class TinkerEndpoints implements StubServer.Endpoints {

    @Override
    public void register(StubServer server) {
        server.on("download.example", "/tinker/patch.apk", request -> new StubServer.Reply(200,
                "application/vnd.android.package-archive", Files.readAllBytes(patch().toPath())));
    }

    public static File patch() {
        return new File(System.getProperty("stubserver.dir", "stubs/server"), "data/tinker-patch.apk");
    }
}
