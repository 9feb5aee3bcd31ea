/*
 * Stages changes to the charging-point settings: every method updates the shared EndollaConfig
 * straight away and queues the same value on one SharedPreferences editor, returning this for
 * chaining. Storage changes only when apply runs, and apply can run once per editor. Set-valued
 * settings are rebuilt as new sets on each change, because a string set is stored and replaced as
 * a whole.
 */
package cat.bsmsa.onaparcarminuts.preferences.endolla;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class EndollaPreferencesEditor {

    private static final String TAG = EndollaPreferencesEditor.class.getSimpleName();
    private final SharedPreferences preferences;
    private final EndollaPreferences.EndollaConfig endollaConfig;
    private SharedPreferences.Editor editor;

    protected EndollaPreferencesEditor(Context context, EndollaPreferences.EndollaConfig endollaConfig) {

        this.endollaConfig = endollaConfig;
        this.preferences = context.getSharedPreferences(EndollaPreferences.PREFERENCES_ENDOLLA, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }


    /**
     * Writes queued changes asynchronously; editor is null afterwards, so further calls on this
     * object throw NullPointerException.
     */
    public void apply() {
        editor.apply();
        editor = null;
    }

    /**
     * Copies the current set into a new one before adding, since the set loaded from
     * SharedPreferences must not be changed in place. The copy then replaces both the stored value
     * and the config's set. Adding a value already present leaves the size unchanged: adding "A"
     * to {"A"} logs size 1 both times.
     */
    public EndollaPreferencesEditor addFilterEnable(String string) {
        Set<String>  filterEnableList = new HashSet<String>();

        if (endollaConfig.filterEnableList != null) {
            filterEnableList.addAll(endollaConfig.filterEnableList);
        }

        Log.d(TAG, "addFilterEnable: '"+string+"', size: "+ filterEnableList.size());

        filterEnableList.add(string);

        editor.putStringSet(EndollaPreferences.PreferencesFields.FILTER_ENABLE_LIST, filterEnableList);

        endollaConfig.filterEnableList = filterEnableList;

        Log.d(TAG, "addFilterEnable: '"+string+"', size: "+ filterEnableList.size());


        return this;
    }

    /**
     * Same copy-then-replace as addFilterEnable; removing an absent value still queues the
     * unchanged set.
     */
    public EndollaPreferencesEditor removeFilterEnable(String string) {
        Set<String>  filterEnableList = new HashSet<String>();

        if (endollaConfig.filterEnableList != null) {
            filterEnableList.addAll(endollaConfig.filterEnableList);
        }

        Log.d(TAG, "removeFilterEnable: '"+string+"', size: "+ filterEnableList.size());

        filterEnableList.remove(string);
        editor.putStringSet(EndollaPreferences.PreferencesFields.FILTER_ENABLE_LIST, filterEnableList);

        endollaConfig.filterEnableList = filterEnableList;

        Log.d(TAG, "removeFilterEnable: '"+string+"', size: "+ filterEnableList.size());


        return this;
    }


    public EndollaPreferencesEditor setFilterEnable(boolean filterEnable) {
        editor.putBoolean(EndollaPreferences.PreferencesFields.FILTER_ENABLE, filterEnable);
        endollaConfig.filterEnable = filterEnable;
        return this;
    }

    public EndollaPreferencesEditor setActiveAdvise(boolean adviseActive) {
        editor.putBoolean(EndollaPreferences.PreferencesFields.ADVISE_ACTIVE, adviseActive);
        endollaConfig.adviseActive = adviseActive;
        return this;
    }

    public EndollaPreferencesEditor setAdviseMinutes(int adviseMinutes) {
        endollaConfig.adviseMinutes = adviseMinutes;
        editor.putInt(EndollaPreferences.PreferencesFields.ADVISE_MINUTES, adviseMinutes);
        return this;
    }

    public EndollaPreferencesEditor setQuickStartShowed(boolean quickStartShowed) {

        endollaConfig.quickStartShowed = quickStartShowed;
        editor.putBoolean(EndollaPreferences.PreferencesFields.QUICK_START_SHOWED, quickStartShowed);

        return this;
    }

    public EndollaPreferencesEditor setWifiConfigurationEnable(boolean enable) {

        endollaConfig.wifiConfigurationEnable = enable;
        editor.putBoolean(EndollaPreferences.PreferencesFields.WIFI_CONFIGURATION_ENABLE, enable);

        return this;
    }


    /**
     * Appends to the in-memory list, then turns the whole list into a string set and queues it,
     * replacing the stored set. ticketId must not be null, since toString is called on it.
     * Duplicates survive in memory but not in storage: adding 7 twice gives [7, 7] now and [7]
     * after the next load.
     */
    public EndollaPreferencesEditor addMaxTimeDialogShowed(Integer ticketId) {

        if (endollaConfig.ticketsMaxTimeDialogShowed == null) {
            endollaConfig.ticketsMaxTimeDialogShowed = new ArrayList<Integer>();
        }

        endollaConfig.ticketsMaxTimeDialogShowed.add(ticketId);

        Set<String> ticketsStringSet = new HashSet<String>();

        for (Integer ticketIdToSave: endollaConfig.ticketsMaxTimeDialogShowed) {
            ticketsStringSet.add(ticketIdToSave.toString());
        }

        editor.putStringSet(EndollaPreferences.PreferencesFields.TICKETS_MAX_TIME_DIALOG_SHOWED, ticketsStringSet);

        return this;
    }

    public static class UserPreferencesEditorException extends RuntimeException {

        public UserPreferencesEditorException(String message) {
            super(message);
        }
    }

}
