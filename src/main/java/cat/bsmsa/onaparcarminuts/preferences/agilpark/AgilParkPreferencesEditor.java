/*
 * Batches writes to the agilpark preference file: each setter changes the shared AgilParkConfig in
 * memory at once and queues the same value on one SharedPreferences.Editor, and apply saves the
 * queue asynchronously. The in-memory value stays changed even if apply is never called.
 */
package cat.bsmsa.onaparcarminuts.preferences.agilpark;

import android.content.Context;
import android.content.SharedPreferences;

public class AgilParkPreferencesEditor{

    private final SharedPreferences preferences;
    private final AgilparkPreferences.AgilParkConfig agilParkConfig;
    private SharedPreferences.Editor editor;

    /**
     * Opens the same file name that AgilparkPreferences reads, so keys written here are the ones
     * its initialize loads.
     */
    protected AgilParkPreferencesEditor(Context context,AgilparkPreferences.AgilParkConfig agilParkConfig) {
        this.agilParkConfig = agilParkConfig;
        preferences = context.getSharedPreferences(AgilparkPreferences.PREFRENCES_AGILPARK,Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Clears the editor after applying, so each instance serves one batch; a setter called after
     * apply would dereference null.
     */
    public void apply(){
        editor.apply();
        editor = null;
    }
    public AgilParkPreferencesEditor setQuickStartShowed(boolean quickStartShowed){
        agilParkConfig.quickStartShowed = quickStartShowed;
        editor.putBoolean(AgilparkPreferences.PreferencesFields.QUICK_START_SHOWED,quickStartShowed);
        return this;
    }
    public AgilParkPreferencesEditor setKnotQuickStartShowed(boolean knotQuickStartShowed){
        agilParkConfig.knotQuickStartShowed = knotQuickStartShowed;
        editor.putBoolean(AgilparkPreferences.PreferencesFields.KNOT_QUICK_START_SHOWED,knotQuickStartShowed);
        return this;
    }


    public static class UserPreferencesEditorException extends RuntimeException {
        public UserPreferencesEditorException(String message) {
            super(message);
        }
    }

}
