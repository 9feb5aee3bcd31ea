/*
 * Batches changes to the device preferences file and mirrors each one into the given Device
 * snapshot at once. Setters chain and queue writes; apply commits them asynchronously and closes
 * the editor, after which any setter throws DevicePreferencesEditorException, so a new editor is
 * needed for further changes.
 */
package cat.bsmsa.onaparcarminuts.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class DevicePreferencesEditor {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private DevicePreferences.Device device;

    public DevicePreferencesEditor(Context context, DevicePreferences.Device device) throws Preferences.PreferencesException {
        if (context == null) {
            throw new Preferences.PreferencesException("Context is null");
        }
        this.device = device;
        preferences = context.getSharedPreferences(DevicePreferences.PREFERENCES_DEVICE, 0);
        editor = preferences.edit();
    }

    /**
     * The value is unboxed for putInt, so it must not be null.
     */
    public DevicePreferencesEditor setVersionQuickStartShowed(Integer value) {
        if (editor == null) {
            throw new DevicePreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putInt(DevicePreferences.PreferencesFields.QUICK_START_VERSION, value);
        // The snapshot changes at once, so it shows the value even if apply is never called.
        device.quickStartVersionShowed = value;
        return this;
    }

    public DevicePreferencesEditor newAppStart() {
        if (editor == null) {
            throw new DevicePreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        // A null count starts at 1, otherwise it grows by one, e.g. 4 becomes 5, and the new total
        // is queued.
        if (device.appStarts == null) {
            device.appStarts = 1;
        } else {
            device.appStarts++;
        }
        editor.putInt(DevicePreferences.PreferencesFields.APP_STARTS, device.appStarts);
        return this;
    }

    public DevicePreferencesEditor setLastVersion(String value) {
        if (editor == null) {
            throw new DevicePreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(DevicePreferences.PreferencesFields.LAST_VERSION, value);
        device.lastVersion = value;
        return this;
    }

    public void apply() {
        // apply writes asynchronously; nulling the editor is what makes the setters reject further
        // use.
        editor.apply();
        editor = null;
    }

    private class Error {
        protected static final String ERROR_MSG_EDITOR_IS_CLOSED = "Editor is closed, re-open a new instance";
    }

    public static class DevicePreferencesEditorException extends RuntimeException {
        public DevicePreferencesEditorException(String msg) {
            super(msg);
        }
    }
}
