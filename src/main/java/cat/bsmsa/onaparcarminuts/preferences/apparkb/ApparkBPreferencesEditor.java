/*
 * Batches writes to the apparkb preference file: each setter queues a value on one
 * SharedPreferences.Editor and writes it into the shared ApparkBConfig right away, and apply saves
 * the batch asynchronously. The in-memory config therefore shows a change before, or even without,
 * apply.
 */
package cat.bsmsa.onaparcarminuts.preferences.apparkb;

import android.content.Context;
import android.content.SharedPreferences;

public class ApparkBPreferencesEditor{

    private final SharedPreferences preferences;
    private final ApparkBPreferences.ApparkBConfig apparkBConfig;
    private SharedPreferences.Editor editor;

    protected ApparkBPreferencesEditor(Context context, ApparkBPreferences.ApparkBConfig apparkBConfig) {
        this.apparkBConfig = apparkBConfig;
        // Uses the same file name ApparkBPreferences loads from, so these keys are read back on
        // the next initialize.
        preferences = context.getSharedPreferences(ApparkBPreferences.PREFERENCES_APPARKB,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Each editor serves one batch; a setter after apply would dereference the cleared editor.
     */
    public void apply(){
        editor.apply();
        editor = null;
    }


    public ApparkBPreferencesEditor setActiveAdvise(boolean activeAdvise){
        editor.putBoolean(ApparkBPreferences.PreferencesFields.ACTIVE_ADVISE, activeAdvise);
        apparkBConfig.activeAdvise = activeAdvise;
        return this;
    }
    /**
     * Accepts any int; the minimum and maximum held in the config are not checked here.
     */
    public ApparkBPreferencesEditor setMinutesAdvise(int minutesAdvise){
        editor.putInt(ApparkBPreferences.PreferencesFields.MINUTES_ADVISE, minutesAdvise);
        apparkBConfig.minutesAdvise = minutesAdvise;
        return this;
    }
    public ApparkBPreferencesEditor setQuickStartShowed(boolean quickStartShowed){
        apparkBConfig.quickStartShowed = quickStartShowed;
        editor.putBoolean(ApparkBPreferences.PreferencesFields.QUICK_START_SHOWED, quickStartShowed);
        return this;
    }

    public static class UserPreferencesEditorException extends RuntimeException {
        public UserPreferencesEditorException(String message) {
            super(message);
        }
    }



}
