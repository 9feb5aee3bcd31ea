/*
 * Keeps one process-wide holder of voucher settings, backed by a private SharedPreferences file
 * and mirrored in an in-memory VoucherConfig. getInstance creates or reuses the holder, refreshes
 * its context and reloads the config whenever it is missing. Changes go through
 * VoucherConfig.edit(), which writes to the same file. clear() wipes the file and drops both the
 * config and the singleton, so the next getInstance starts again from defaults.
 */
package cat.bsmsa.onaparcarminuts.preferences.voucher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class VoucherPreferences {

    private static final String TAG = VoucherPreferences.class.getSimpleName();
    private static VoucherPreferences instance;
	protected static final String PREFERENCES_VOUCHER = "Prefrences.voucher";
    private VoucherConfig voucherConfig;
    private Context context;

    private VoucherPreferences(Context context) {
        this.context = context;
        initialize();
    }
    /**
     * Each call replaces the stored context with the caller's, so later reads, writes and listener
     * calls use the latest one; a config that failed to load earlier is retried here.
     */
    public static VoucherPreferences getInstance(final Context context){

        if (instance == null) {
            instance = new VoucherPreferences(context);
        } else {
            instance.setContext(context);
        }

        if (instance.voucherConfig == null) {
            instance.initialize();
        }
        return instance;
    }

    private void initialize() {
        // With a null context no config is built, and getVoucherConfig returns null until a later
        // getInstance supplies one.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_VOUCHER, Context.MODE_PRIVATE);
            voucherConfig = new VoucherConfig();
            voucherConfig.quickStartShowed = preferences.getBoolean(PreferencesFields.QUICK_START_SHOWED, PreferencesFieldsDefaultValue.QUICK_START_SHOWED);        }
    }

	public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		context.getSharedPreferences(PREFERENCES_VOUCHER, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener);
	}

	public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		context.getSharedPreferences(PREFERENCES_VOUCHER, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
	}

    public void clear() {
        if (context != null) {
            try {
                context.getSharedPreferences(PREFERENCES_VOUCHER, Context.MODE_PRIVATE).edit().clear().apply();
                // Holders obtained earlier keep a null config, so callers must go through
                // getInstance again; that reloads QUICK_START_SHOWED as false.
                voucherConfig = null;
                removeInstance();
            } catch (Exception error) {
                Log.e(TAG, "Error: " + error.getMessage(), error);
            }
        }
    }
    private static void removeInstance() {
        instance = null;
    }


    public VoucherConfig getVoucherConfig() {
        return voucherConfig;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public class PreferencesFieldsDefaultValue {
        protected static final boolean QUICK_START_SHOWED = false;
        protected static final boolean FILTER_ACTIVE = true;
    }

    public class PreferencesFields {
        public static final String QUICK_START_SHOWED = "Prefrences.voucher.QUICK_START_SHOWED";
    }

    public static class VoucherConfig {
        protected boolean quickStartShowed;

        /**
         * The editor is built with the shared instance's context, so getInstance must have been
         * called, and clear() not run since.
         */
        public VoucherPreferencesEditor edit() {
            return new VoucherPreferencesEditor(instance.context, this);
        }

        public boolean isQuickStartShowed() {
            return quickStartShowed;
        }
    }
}
