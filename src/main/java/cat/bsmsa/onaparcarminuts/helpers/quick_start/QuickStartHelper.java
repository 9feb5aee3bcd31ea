/*
 * Decides whether the quick start presentation is due by comparing the version stored in device
 * preferences with QUICK_START_VERSION, and records that version once it has been shown. Callers
 * check shouldShowQuickStart first, then call saveQuickStartShowed after presenting it.
 */
package cat.bsmsa.onaparcarminuts.helpers.quick_start;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

/**
 *
 *
 * A helper to control the quick start presentation
 *
 *
 */
public class QuickStartHelper {

    private static final String TAG = QuickStartHelper.class.getSimpleName();

    /*
     * Update this version to control when and who we show the quick start popup
     */
    private static final int QUICK_START_VERSION = 8;

    public boolean shouldShowQuickStart(Context context) {

        DevicePreferences devicePreferences = DevicePreferences.getInstance(context);
        Integer lastVersionShowed = devicePreferences.getDevice().getQuickStartVersionShowed();

        // A device that last saw version 7 gets true; one at 8 or above gets false.
        if (lastVersionShowed < QUICK_START_VERSION) {
            return true;
        } else {
            return false;
        }
    }

    public void saveQuickStartShowed(Context context) {
        try {
            DevicePreferences devicePreferences = DevicePreferences.getInstance(context);
            // If saving fails the exception is only logged, so the stored version stays lower and
            // the presentation is offered again next time.
            devicePreferences.getDevice().edit().setVersionQuickStartShowed(QUICK_START_VERSION).apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "saveQuickStartShowed: " + e.getMessage(), e);
        }
    }

}
