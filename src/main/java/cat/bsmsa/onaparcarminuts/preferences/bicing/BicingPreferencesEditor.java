/*
 * Stages changes to the bike-sharing settings: each setter updates the shared BicingConfig at once
 * and queues the same value on one SharedPreferences editor, returning this for chaining. Nothing
 * reaches storage until apply runs, or until removeCaches applies the queue itself. One editor
 * serves one batch, since apply drops its SharedPreferences editor.
 */
package cat.bsmsa.onaparcarminuts.preferences.bicing;

import android.content.Context;
import android.content.SharedPreferences;

import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.obteria.smou.bicing.api.model.Promotion;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.Date;
import java.util.List;

public class BicingPreferencesEditor {

    private final SharedPreferences preferences;
    private final BicingPreferences.BicingConfig bicingConfig;
    private SharedPreferences.Editor editor;

    protected BicingPreferencesEditor(Context context, BicingPreferences.BicingConfig bicingConfig) {

        this.bicingConfig = bicingConfig;
        this.preferences = context.getSharedPreferences(BicingPreferences.PREFERENCES_BICING, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }


    /**
     * Writes the queued changes asynchronously; afterwards editor is null, so any further setter
     * call on this object throws NullPointerException.
     */
    public void apply() {
        editor.apply();
        editor = null;
    }

    public BicingPreferencesEditor setMaxWalk(int maxWalk) {
        bicingConfig.maxWalk = maxWalk;
        editor.putInt(BicingPreferences.PreferencesFields.MAX_WALK_VALUE, maxWalk);
        return this;
    }

    public BicingPreferencesEditor setRouteType(int routeType) {
        bicingConfig.routeType = routeType;
        editor.putInt(BicingPreferences.PreferencesFields.ROUTE_TYPE, routeType);
        return this;
    }

    /**
     * A null id removes the key, so the next load reads null again rather than a stale stored id.
     */
    public BicingPreferencesEditor setLastTripIdFinishDialog(String lastTripIdFinishDialog) {
        bicingConfig.lastTripIdFinishDialog = lastTripIdFinishDialog;

        if (lastTripIdFinishDialog == null) {
            editor.remove(BicingPreferences.PreferencesFields.LAST_TRIP_ID_FINISH_DIALOG);
        }else {
            editor.putString(BicingPreferences.PreferencesFields.LAST_TRIP_ID_FINISH_DIALOG, lastTripIdFinishDialog);
        }

        return this;
    }

    public BicingPreferencesEditor setQuickStartShowed(boolean quickStartShowed) {
        bicingConfig.quickStartShowed = quickStartShowed;
        editor.putBoolean(BicingPreferences.PreferencesFields.QUICK_START_SHOWED, quickStartShowed);
        return this;
    }

    /**
     * Serialised to JSON in the form BicingPreferences parses on load; null removes the key so
     * that load's contains check yields null.
     */
    public BicingPreferencesEditor setUserProfile(UserProfile userProfile) {

        bicingConfig.userProfile = userProfile;

        if (userProfile != null) {
            editor.putString(
                    BicingPreferences.PreferencesFields.USER_PROFILE,
                    GsonUtils.toJson(userProfile));
        } else {
            editor.remove(BicingPreferences.PreferencesFields.USER_PROFILE);
        }
        return this;
    }

    /**
     * Same rule as setUserProfile: the whole list is stored as one JSON string, and null removes
     * the key.
     */
    public BicingPreferencesEditor setPromotions(List<Promotion> promotions) {

        bicingConfig.promotions = promotions;

        if (promotions != null) {
            editor.putString(
                    BicingPreferences.PreferencesFields.PROMOS,
                    GsonUtils.toJson(promotions));
        } else {
            editor.remove(BicingPreferences.PreferencesFields.PROMOS);
        }
        return this;
    }

    /**
     * Runs only when DateUtils.isToday says the last run was not today. It then stamps the current
     * time, deletes the stored profile and promotions keys and applies at once, which also writes
     * any changes already queued on this editor. Returns true when it ran and false when it
     * skipped.
     */
    public boolean removeCaches() {

        if (!DateUtils.isToday(bicingConfig.lastRemoveCache)) {

            bicingConfig.lastRemoveCache = new Date();

            editor.putLong(BicingPreferences.PreferencesFields.LAST_REMOVE_CACHE, bicingConfig.lastRemoveCache.getTime())
                    .remove(BicingPreferences.PreferencesFields.USER_PROFILE)
                    .remove(BicingPreferences.PreferencesFields.PROMOS)
                    .apply();
            return true;
        }

        return false;
    }


    public static class UserPreferencesEditorException extends RuntimeException {

        public UserPreferencesEditorException(String message) {
            super(message);
        }
    }

}
