package cat.bsmsa.onaparcarminuts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the normal test run):
 * {@code mvn -o -Dbuild.dir=<dir> test -Dtest=StartApp}. It starts the server stand-in, then the
 * app from the manifest's launcher activity, and lets it run as a phone would: time passes, the
 * app's requests reach the server, and each activity the app starts is started in turn. A PNG of
 * each screen reached (and of a dialog open on it) goes to {@code <build dir>/screens}; the
 * activity reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    private static final int MAX_SCREENS = 8;
    private static final Duration WAIT_PER_SCREEN = Duration.ofSeconds(20);
    private static final Duration STEP = Duration.ofMillis(100);

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in on " + TestServer.start().url());
        // <build dir>/test-classes/com/android/tools/test_config.properties -> <build dir>/screens
        File config = new File(StartApp.class.getClassLoader().getResource("com/android/tools/test_config.properties").toURI());
        File dir = new File(config.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "screens");
        dir.mkdirs();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> previous = null;
        Activity reached = null;
        for (int screen = 1; next != null && screen <= MAX_SCREENS; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            if (previous != null) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            reached = controller.get();
            System.out.println("Screen " + screen + ": " + type.getName());
            next = runUntilNextScreen(reached);
            save(reached.getWindow().getDecorView(), new File(dir, screen + "-" + type.getSimpleName() + ".png"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(dir, screen + "-" + type.getSimpleName() + "-dialog.png"));
            }
            previous = controller;
        }
        System.out.println("Reached: " + (reached != null ? reached.getClass().getName() : "nothing")
                + " (screens in " + dir + ")");
    }

    /**
     * Lets time pass on the main thread and in real time (for the network) until the activity
     * starts another activity of the app, or the wait ends.
     */
    private Intent runUntilNextScreen(Activity activity) throws InterruptedException {
        for (Duration waited = Duration.ZERO; waited.compareTo(WAIT_PER_SCREEN) < 0; waited = waited.plus(STEP)) {
            Thread.sleep(STEP.toMillis());
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            Intent started;
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                if (started.getComponent() == null) {
                    started.setComponent(started.resolveActivity(activity.getPackageManager()));
                }
                if (started.getComponent() != null
                        && started.getComponent().getPackageName().equals(activity.getPackageName())) {
                    return started;
                }
                System.out.println("  (left the app: " + started + ")");
            }
        }
        return null;
    }

    private static void save(View view, File file) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }
}
