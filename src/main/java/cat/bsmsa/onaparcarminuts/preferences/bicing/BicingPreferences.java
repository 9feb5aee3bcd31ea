/*
 * Keeps the bike-sharing settings in a private SharedPreferences file and mirrors them in one
 * in-memory BicingConfig, which a process-wide singleton holds. getInstance creates or reuses the
 * singleton, gives it the caller's context, and loads the config from storage whenever none is
 * loaded. Callers read values through getBicingConfig and change them through BicingConfig.edit,
 * whose editor writes to both that same config object and the file. clear wipes the file and drops
 * the singleton, so the next getInstance starts again from defaults.
 */
package cat.bsmsa.onaparcarminuts.preferences.bicing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.google.common.reflect.TypeToken;
import com.obteria.smou.bicing.api.model.Promotion;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.Date;
import java.util.List;

public class BicingPreferences {

    private static final String TAG = BicingPreferences.class.getSimpleName();
    /**
     * Name of the preferences file and also the prefix of every key in PreferencesFields; the
     * editor opens the same file through this constant.
     */
    protected static final String PREFERENCES_BICING = "Prefrences.bicing";

    private Context context;
    private BicingConfig bicingConfig;

    private static BicingPreferences instance;

    private BicingPreferences(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Every call replaces the stored context with the given one. The config is reloaded only when
     * missing, which happens when an earlier call passed a null context and initialize skipped
     * loading.
     */
    public static BicingPreferences getInstance(Context context) {

        if (instance == null) {
            instance = new BicingPreferences(context);
        } else {
            instance.setContext(context);
        }

        if (instance.bicingConfig == null) {
            instance.initialize();
        }

        return instance;
    }

    /**
     * With a null context nothing is read, so bicingConfig stays null and getBicingConfig returns
     * null.
     */
    private void initialize() {

        if (context != null) {

            Context ctx = context;

            SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_BICING, Context.MODE_PRIVATE);
            bicingConfig = new BicingConfig();


            bicingConfig.quickStartShowed = settings.getBoolean(PreferencesFields.QUICK_START_SHOWED, PreferencesFieldsDefaultValue.QUICK_START_SHOWED);
            bicingConfig.maxWalk = settings.getInt(PreferencesFields.MAX_WALK_VALUE, PreferencesFieldsDefaultValue.MAX_WALK_VALUE);
            bicingConfig.routeType = settings.getInt(PreferencesFields.ROUTE_TYPE, PreferencesFieldsDefaultValue.ROUTE_TYPE);
            bicingConfig.lastTripIdFinishDialog = settings.getString(PreferencesFields.LAST_TRIP_ID_FINISH_DIALOG, null);


            // Profile and promotions are stored as JSON strings; the contains check makes an
            // absent key give null instead of passing a null string to GsonUtils.
            bicingConfig.userProfile = settings.contains(PreferencesFields.USER_PROFILE)?
                    GsonUtils.fromJson(settings.getString(PreferencesFields.USER_PROFILE, null), UserProfile.class): null;

            bicingConfig.promotions = settings.contains(PreferencesFields.PROMOS)?
                    GsonUtils.fromJson(settings.getString(PreferencesFields.PROMOS, null), new TypeToken<List<Promotion>>() {}.getType()): null;

            // Stored as epoch milliseconds; without the key the date is null, so the default 0
            // passed to getLong is never used.
            bicingConfig.lastRemoveCache = settings.contains(PreferencesFields.LAST_REMOVE_CACHE)?
                    new Date(settings.getLong(PreferencesFields.LAST_REMOVE_CACHE, 0)): null;


        }
    }

    /**
     * Listeners are registered on the same file the config is loaded from, so they see every key
     * written through an editor.
     */
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        context.getSharedPreferences(PREFERENCES_BICING, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        context.getSharedPreferences(PREFERENCES_BICING, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Destrueix les preferencies
     */
    public void clear() {
        // With a null context nothing is cleared and the singleton is kept.
        if (context != null) {
            try {
                context.getSharedPreferences(PREFERENCES_BICING, Context.MODE_PRIVATE).edit().clear().apply();
                // Dropping the config and the singleton makes the next getInstance rebuild both
                // from the now empty file, so every field returns to its default.
                this.bicingConfig = null;
                removeInstance();
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(),e);
            }
        }
    }

    private static void removeInstance() {
        BicingPreferences.instance = null;
    }

    public class PreferencesFields {

        public static final String QUICK_START_SHOWED = PREFERENCES_BICING+".QUICK_START_SHOWED";

        public static final String USER_PROFILE = PREFERENCES_BICING+".PROFILE";
        public static final String PROMOS = PREFERENCES_BICING+".PROMOS";
        public static final String LAST_REMOVE_CACHE = PREFERENCES_BICING+".LAST_REMOVE_CACHE";

        public static final String MAX_WALK_VALUE = PREFERENCES_BICING+".MAX_WALK_VALUE";
        public static final String ROUTE_TYPE = PREFERENCES_BICING+".ROUTE_TYPE";

        public static final String LAST_TRIP_ID_FINISH_DIALOG = PREFERENCES_BICING+".LAST_TRIP_ID_FINISH_DIALOG";
    }

    public class PreferencesFieldsDefaultValue {

        protected static final boolean QUICK_START_SHOWED = false;

        /**
         * Returned by getMaxWalk until a value is saved with setMaxWalk.
         */
        protected static final int MAX_WALK_VALUE = -1;
        protected static final int ROUTE_TYPE = 1;

    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public BicingConfig getBicingConfig() {
        return bicingConfig;
    }

    public static class BicingConfig {

        protected boolean quickStartShowed;
        protected int maxWalk;
        protected int routeType;
        protected String lastTripIdFinishDialog;

        protected UserProfile userProfile;
        protected List<Promotion> promotions;
        protected Date lastRemoveCache;

        protected final Integer id = 4;

        protected BicingConfig() {}


        /**
         * Uses the singleton's context, so getInstance must have created it and clear must not
         * have run since. Each call returns a fresh editor bound to this config.
         */
        public BicingPreferencesEditor edit() {
            return new BicingPreferencesEditor(instance.context, this);
        }


        public Integer getId() {
            return id;
        }

        public boolean isQuickStartShowed() {
            return quickStartShowed;
        }

        public int getMaxWalk() {
            return maxWalk;
        }

        public int getRouteType() {
            return routeType;
        }

        public String getLastTripIdFinishDialog() {
            return lastTripIdFinishDialog;
        }

        public UserProfile getUserProfile() {
            return userProfile;
        }

        public List<Promotion> getPromotions() {
            return promotions;
        }

        /**
         * False both when promotions were never stored (null) and when the stored list is empty.
         */
        public boolean hasPromotions() {
            return promotions != null && !promotions.isEmpty();
        }
    }

}
