/*
 * Checks the crash reporter that app startup makes the default uncaught-exception handler. For
 * each throwable it must POST a Tracking JSON of the crash, app and device to
 * CrashRepoter.serverUrl. Then, even when that post fails or the URL is empty, it must pass the
 * same throwable on to the handler set before it, here a lambda that fills handedOn. One test
 * drives crashes through a loopback HttpServer, a refused path and an empty URL; the other
 * round-trips Action and Tracking JSON.
 */
package core.trackings;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CrashRepoterTest {
    private static final BlockingQueue<Throwable> handedOn = new LinkedBlockingQueue<>();
    /**
     * Kept so the first test can put back the handler that was the default before this class, for
     * the tests that run after it.
     */
    private static Thread.UncaughtExceptionHandler previous;

    // Runs before the application is created, so the reporter it installs hands crashes on here.
    @BeforeClass
    public static void handCrashesOnToTheQueue() {
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
    }

    @Test
    public void postsTheTrackingJsonToItsServerThenHandsTheCrashOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BlockingQueue<String> posted = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port; the URLs below read it back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/crash", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            // Copies the request body byte by byte until end of stream, so each POST becomes one
            // string in posted.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            posted.add(body.toString("UTF-8"));
            // A length of -1 answers 200 with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        try {
            assertTrue(installed instanceof CrashRepoter);
            CrashRepoter.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/crash";
            RuntimeException crash = new RuntimeException("boom");
            installed.uncaughtException(Thread.currentThread(), crash);
            // assertSame requires the very throwable that was passed in, not a wrapper.
            assertSame(crash, handedOn.poll(10, TimeUnit.SECONDS));
            Tracking sent = new Gson().fromJson(posted.poll(1, TimeUnit.SECONDS), Tracking.class);
            assertEquals("boom", sent.crash.crash_name);
            assertTrue(sent.crash.crash_detail.startsWith("java.lang.RuntimeException: boom"));
            assertEquals(app.getPackageName(), sent.user.app_id);
            assertEquals(app.getSharedPreferences("tracking", Context.MODE_PRIVATE).getString("USER_ID_APP", null), sent.user.user_id);
            // SDK_INT goes as a decimal string, so SDK 28 is sent as "28".
            assertEquals("" + Build.VERSION.SDK_INT, sent.user.sdk_number);
            assertEquals(Build.VERSION.RELEASE, sent.user.sdk_name);
            assertEquals(Build.MODEL, sent.user.device);
            assertEquals(Build.MANUFACTURER, sent.user.manufacturer);
            assertEquals("new", sent.user.build_type);
            assertTrue(sent.user.date.matches("\\d\\d/\\d\\d/\\d{4}_\\d\\d:\\d\\d:\\d\\d"));

            // A post that the server refuses still hands the crash on.
            CrashRepoter.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/gone";
            // HttpServer has no context for /gone and answers 404.
            installed.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.poll(10, TimeUnit.SECONDS));

            CrashRepoter.serverUrl = "";
            installed.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.poll(10, TimeUnit.SECONDS));
            // Empty means nothing reached /crash after the first post, in both the /gone case and
            // the empty-URL case.
            assertTrue(posted.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            server.stop(0);
        }
    }

    @Test
    public void actionAndTrackingJsonParseBackToTheirOwnType() {
        // The Action built with null only receives the call; the parsed result carries the field.
        Action action = new Action(null).fromJSON(new Action("open").toJSON());
        assertEquals("open", action.action);
        Tracking tracking = new Tracking(User.initUser(RuntimeEnvironment.getApplication()), null);
        tracking.setCrash(new Crash("boom", "trace"));
        Tracking parsed = tracking.fromJSON(tracking.toJSON());
        assertEquals("boom", parsed.crash.crash_name);
        assertEquals(tracking.user.user_id, parsed.user.user_id);
    }
}
