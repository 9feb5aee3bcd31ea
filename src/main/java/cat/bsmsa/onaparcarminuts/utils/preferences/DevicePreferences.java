/*
 * Keeps one shared in-memory Device snapshot of three values from the device preferences file: app
 * starts, last version and quick-start version shown. getInstance builds it on first use,
 * otherwise swaps in the newest context and reloads when the snapshot is gone. Changes go through
 * Device.edit, whose editor writes both the file and the snapshot; clear wipes the file and drops
 * the singleton.
 */
package cat.bsmsa.onaparcarminuts.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class DevicePreferences {
    private final static String TAG = DevicePreferences.class.getSimpleName();

    protected final static String PREFERENCES_DEVICE = "Prefrences.device";

    private static DevicePreferences instance;
    private Context context;
    private Device device;

    private DevicePreferences(Context context) {
        this.context = context;
        initialize();
    }

    public static DevicePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DevicePreferences(context);
        } else {
            // Reuse keeps the cached snapshot as it is; only the context is replaced by the
            // caller's.
            instance.setContext(context);
        }
        if (instance.getDevice() == null) {
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {
        // Mode 0 is private mode; missing keys give 0 and the empty string.
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_DEVICE, 0);
        device = new Device();
        device.quickStartVersionShowed = preferences.getInt(PreferencesFields.QUICK_START_VERSION, 0);
        device.appStarts = preferences.getInt(PreferencesFields.APP_STARTS, 0);
        device.lastVersion = preferences.getString(PreferencesFields.LAST_VERSION, "");
    }

    public void clear() {
        try {
            context.getSharedPreferences(PREFERENCES_DEVICE, 0)
                    .edit()
                    .clear()
                    .apply();
            // Dropping both the snapshot and the singleton makes the next getInstance build a new
            // one that reads the now empty file.
            device = null;
            instance = null;
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public Device getDevice() {
        return device;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public static class Device {
        /**
         * Protected so DevicePreferencesEditor in this package can update the snapshot directly.
         */
        protected Integer appStarts;
        protected String lastVersion;
        protected Integer quickStartVersionShowed;

        protected Device() {
        }

        public Integer getAppStarts() {
            return appStarts;
        }

        public Integer getQuickStartVersionShowed() {
            return quickStartVersionShowed;
        }

        public DevicePreferencesEditor edit() throws Preferences.PreferencesException {
            return new DevicePreferencesEditor(instance.context, this);
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public void setLastVersion(String lastVersion) {
            this.lastVersion = lastVersion;
        }
    }

    public class PreferencesFields {
        /**
         * Keys carry the file name as a prefix, e.g. Prefrences.device.APP_STARTS.
         */
        public static final String QUICK_START_VERSION = PREFERENCES_DEVICE + ".QUICK_START_VERSION";
        public static final String APP_STARTS = PREFERENCES_DEVICE + ".APP_STARTS";
        public static final String LAST_VERSION = PREFERENCES_DEVICE + ".LAST_VERSION";
    }
}
