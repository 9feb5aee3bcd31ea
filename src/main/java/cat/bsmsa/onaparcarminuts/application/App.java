/*
 * Application that, on creation, starts the Sugar ORM database, creates the preference singletons
 * and registers itself for activity lifecycle callbacks. The splash screen calls
 * onStartApplication to restart the background task manager, which reports back through
 * onTaskExecuted. A count of started activities detects the move from background to foreground and
 * sends ACTION_COMES_FROM_BACKGROUND as a local broadcast.
 */
package cat.bsmsa.onaparcarminuts.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orm.SugarContext;

import cat.bsmsa.onaparcarminuts.backgroundtask.BackgraundTaskManager;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

/**
 * The application: sets up the database and the preferences, starts the background sync when the
 * splash screen opens, and tells the screens when the app comes back to the foreground.
 */
public class App extends Application implements BackgraundTaskManager.Listener,
        Application.ActivityLifecycleCallbacks {

    private static final String TAG = App.class.getSimpleName();
    public static final String ACTION_COMES_FROM_BACKGROUND = "cat.bsmsa.onaparcarminuts.action.COMES_FROM_BACKGROUND";

    /**
     * Number of activities between onStart and onStop; 0 means none is visible.
     */
    private int startedActivities;
    /**
     * Set when the last started activity stops for a reason other than a configuration change, and
     * cleared on the next start.
     */
    private boolean inBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any Sugar record is read or saved.
        SugarContext.init(this);
        // Calls made for their side effect: they create the singletons with the application
        // context.
        UserPreferences.getInstance(this);
        DevicePreferences.getInstance(this);
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Called by the splash screen on every launch: (re)starts the periodic background sync.
     */
    public void onStartApplication() {
        // Stops any running instance first, so a second launch doesn't leave two task managers
        // running.
        BackgraundTaskManager.stop();
        BackgraundTaskManager.init(this, this);
    }

    @Override
    public void onTaskExecuted(Task task) {
        Log.d(TAG, "background task executed: " + task.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old count: after the home button (count 0, inBackground true),
        // starting an activity sends the broadcast and sets count to 1. Moving from A to B starts
        // B at count 1, so nothing is sent.
        if (startedActivities++ == 0 && inBackground) {
            inBackground = false;
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_COMES_FROM_BACKGROUND));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new count. A rotation stops and restarts the activity, and
        // isChangingConfigurations keeps it from being taken as going to the background.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onTerminate() {
        // Android normally calls onTerminate only in emulated processes, so this cleanup doesn't
        // run on real devices.
        BackgraundTaskManager.stop();
        SugarContext.terminate();
        super.onTerminate();
    }
}
