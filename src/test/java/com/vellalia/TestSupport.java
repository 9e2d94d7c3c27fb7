package com.vellalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vellalia.pojie.MergeAdActivity;

import gmserver.GmServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the GM stand-in, waiting for its answers, and what Unity got. */
public final class TestSupport {
    private static HttpServer gm;

    /** Starts the GM stand-in on a free loopback port (once) and points LY_SERVER at it. */
    public static String gmServer() throws IOException {
        if (gm == null) {
            // Port 0 lets the OS pick a free port.
            gm = GmServer.start(0);
        }
        String url = "http://127.0.0.1:" + gm.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // Rewritten on every call because each test gets a fresh application whose manifest value
        // points elsewhere. This must happen before the game reads LY_SERVER.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LY_SERVER", url);
        return url;
    }

    /** The game screen, launched as LeyoActivity launches it, against the GM stand-in. */
    public static MergeAdActivity launchGame() throws IOException {
        gmServer();
        return Robolectric.buildActivity(MergeAdActivity.class).setup().get();
    }

    /** Runs the main looper, where HTTP answers arrive, until the condition holds (10 s at most). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms make 10 s. The sleep gives background HTTP threads time to post
        // their answers between idles.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Every line logged under tag, one per line. */
    public static String log(String tag) {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message is kept; level, tag and throwable are dropped.
            lines.append(item.msg).append('\n');
        }
        return lines.toString();
    }

    /** What the game's scripts received through UnitySendMessage. */
    public static String unity() {
        return log("Unity");
    }
}
