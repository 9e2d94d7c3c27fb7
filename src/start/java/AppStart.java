import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltetia.minigame.common.AndroidUtility;
import com.sun.net.httpserver.HttpServer;
import com.vellalia.TestSupport;
import com.vellalia.pojie.LeyoActivity;

import gmserver.GmServer;

import java.net.URI;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app in Robolectric, its host here, as Android would. The GM stand-in
 * listens where LY_SERVER points, MergeAdApplication is made from the manifest and LeyoActivity
 * is launched; it prints what the screen shows and the log, then taps 同意 and goes on into the
 * game screen. Not part of the test run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sends every Log call to stdout, so the log prints alongside the screen dumps.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        HttpServer gm = GmServer.start(URI.create(AndroidUtility.GetMetaDataAsString(app, "LY_SERVER")).getPort());
        try {
            Activity launch = Robolectric.setupActivity(LeyoActivity.class);
            System.out.println("== The screen: the agreement dialog");
            // LeyoActivity shows the agreement dialog during setup, so it is the latest dialog
            // here.
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            print(dialog, "");
            System.out.println("== 同意 tapped");
            // The id is looked up by name in the app's own package, so this class needs no R
            // import.
            dialog.findViewById(app.getResources().getIdentifier("btn_accept", "id", app.getPackageName())).performClick();
            // Runs main-looper work posted up to 0.5 s ahead, so the start the tap causes is
            // recorded before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(launch).getNextStartedActivity();
            // Robolectric only records a started activity; it is built here from that intent,
            // whichever class it names.
            Activity game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Waits up to 10 s for the first LY_SDK line, which comes once a GM answer reaches the
            // main looper.
            TestSupport.idleUntil(() -> !ShadowLog.getLogsForTag("LY_SDK").isEmpty());
            // Lets the game's delayed main-looper work run before the screen is printed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            System.out.println("== The screen: " + game.getClass().getSimpleName() + ", 5 s later");
            print(game.getWindow().getDecorView(), "");
        } finally {
            // Frees the port even when a step fails, so the next run can bind it again.
            gm.stop(0);
        }
    }

    /**
     * Dumps the visible view tree, two spaces per level. Hidden views and their children are
     * skipped, and a TextView's text is quoted.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
