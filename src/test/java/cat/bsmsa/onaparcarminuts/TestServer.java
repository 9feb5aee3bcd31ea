package cat.bsmsa.onaparcarminuts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.State;
import stubserver.StubServer;

/**
 * Starts the server stand-in (stubserver.StubServer) once per JVM, on the port that the system
 * property server.url names (the build reserves one) or else on a free one, and points server.url
 * at it. Call {@link #start()} before the app's Api is first used (e.g. in @Before); reach the
 * server's state (seed users, flip maintenance, expire tokens) through {@link #state()}, and wait
 * for the app's answers with {@link #await}.
 */
public final class TestServer {

    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            int port = Math.max(0, URI.create(System.getProperty("server.url", "http://127.0.0.1:8089")).getPort());
            try {
                try {
                    server = StubServer.start(port, "stubs/server/data.json");
                } catch (BindException e) {
                    server = StubServer.start(0, "stubs/server/data.json");
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("server.url", server.url());
        }
        return server;
    }

    public static State state() {
        return start().state();
    }

    /** Runs the main looper (where Volley delivers answers) until done holds; fails after 20 s or so. */
    public static void await(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i > 2000) throw new AssertionError("no answer from the server stand-in");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
