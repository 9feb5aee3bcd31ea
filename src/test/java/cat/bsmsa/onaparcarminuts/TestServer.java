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
            // The app reads server.url once, when its BuildConfig loads: read before this point it
            // would name the reserved port, which the other test JVM may hold.
            if (!cat.bsmsa.onaparcarminuts.api.BuildConfig.SERVER_URL.equals(server.url())
                    || !BuildConfig.OTP_URL.startsWith(server.url() + "/")) {
                throw new IllegalStateException("the app's Api was used before TestServer.start()");
            }
        }
        return server;
    }

    public static State state() {
        return start().state();
    }

    /**
     * Runs the main looper (where Volley delivers answers) until done holds; fails after 20 s. The
     * phone's clock moves with the real one, so that the app's own timers (a watchdog, a poll) run
     * at their pace against the server's answers however fast or slow the machine is.
     */
    public static void await(BooleanSupplier done) {
        long start = System.nanoTime();
        for (long last = start; !done.getAsBoolean(); ) {
            if (System.nanoTime() - start > 20_000_000_000L) throw new AssertionError("no answer from the server stand-in");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
        }
    }
}
