/*
 * Base wrapper over one named shared preferences file, opened in private mode. Each update method
 * opens its own editor for a single key and applies it asynchronously, so several updates are
 * separate writes.
 */
package cat.bsmsa.onaparcarminuts.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class Preferences {
    protected SharedPreferences preferences;

    public Preferences(Context context, String prefs_name) throws PreferencesException {
        // A null context is reported as the checked PreferencesException rather than failing
        // later.
        if (context == null) {
            throw new PreferencesException("the context is NULL");
        } else {
            this.preferences = context.getSharedPreferences(prefs_name, 0);
        }
    }

    protected SharedPreferences getPreferences() {
        return this.preferences;
    }

    /**
     * Boxed values are unboxed here and in the Boolean and Integer variants, so they must not be
     * null.
     */
    protected void updateLongPref(String key, Long value) {
        this.preferences.edit().putLong(key, value).apply();
    }

    protected void updateStringPref(String key, String value) {
        this.preferences.edit().putString(key, value).apply();
    }

    protected void updateStringListPref(String key, Set<String> value) {
        this.preferences.edit().putStringSet(key, value).apply();
    }

    protected void updateBooleanPref(String key, Boolean value) {
        this.preferences.edit().putBoolean(key, value).apply();
    }

    protected void updateIntegerPref(String key, Integer value) {
        this.preferences.edit().putInt(key, value).apply();
    }

    protected void updateFloatPref(String key, float value) {
        this.preferences.edit().putFloat(key, value).apply();
    }

    public static class PreferencesException extends Exception {
        /**
         * Package-private, so only classes in this package can create it.
         */
        PreferencesException(String msg) {
            super(msg);
        }
    }
}
