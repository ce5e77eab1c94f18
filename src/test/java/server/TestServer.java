package server;

import java.lang.reflect.Field;
import java.nio.file.Path;

import net.ellazo.ApiClient;

/** Starts a pack server for a test and points the app's one API client at it. */
public final class TestServer {
    private TestServer() {
    }

    public static PackServer start(int forcedStatus) throws Exception {
        PackServer server = PackServer.start(0, forcedStatus, Path.of("stubs", "server", "data"));
        System.setProperty("jampad.server", "http://localhost:" + server.port() + "/");
        // The client reads the base URL once; the next use makes it again for this server.
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return server;
    }
}
