/*
 * Stages changes to voucher settings: each setter updates the shared in-memory VoucherConfig at
 * once and queues the same value on a SharedPreferences editor, which apply() writes
 * asynchronously.
 */
package cat.bsmsa.onaparcarminuts.preferences.voucher;

import android.content.Context;
import android.content.SharedPreferences;

public class VoucherPreferencesEditor {

    private final SharedPreferences preferences;
    private final VoucherPreferences.VoucherConfig voucherConfig;
    private SharedPreferences.Editor editor;

    protected VoucherPreferencesEditor(Context context, VoucherPreferences.VoucherConfig voucherConfig) {
        this.voucherConfig = voucherConfig;
        preferences = context.getSharedPreferences(VoucherPreferences.PREFERENCES_VOUCHER, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The editor is one-shot: after apply the field is null, so further setters fail, and a new
     * editor must come from VoucherConfig.edit().
     */
    public void apply() {
        editor.apply();
        editor = null;
    }

	public VoucherPreferencesEditor setQuickStartShowed(boolean quickStartShowed) {
        voucherConfig.quickStartShowed = quickStartShowed;
        editor.putBoolean(VoucherPreferences.PreferencesFields.QUICK_START_SHOWED, quickStartShowed);
        return this;
    }

    public static class UserPreferencesEditorException extends RuntimeException {

        public UserPreferencesEditorException(String message) {
            super(message);
        }
    }


}
