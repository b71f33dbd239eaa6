package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valbevan.valbevan.ui.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * The app's host here: Robolectric runs the launcher activity with GoazApp as the application, against the server
 * stand-in, which every host the app calls is pointed at through the settings that ServerSettings reads.
 */
public class AppHost {

    private static StandInServer server;

    /** Starts the server stand-in once and points the app at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("valbevan.server", server.url());
            System.setProperty("valbevan.mapbox.token", "pk.local.standin");
        }
        return server;
    }

    /** Launches SplashActivity, lets its 1.5 s hand-off run and starts the activity it hands on to. */
    public static Activity startHome() {
        server();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(1600);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        return startActivity(next);
    }

    /** Starts the activity an intent names, as the system would. */
    public static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper's clock forward. */
    public static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper a frame at a time until the condition holds (network answers arrive on other threads), for
     * 10 s at most. Moving the clock also runs frames where a test has paused them.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idleFor(16);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
