/*
 * Keeps a process-wide singleton that loads an ApparkBConfig from a private SharedPreferences
 * file: an advise flag, an advise minute count, a quick-start flag and fixed minute limits. Reads
 * go through getApparkBConfig and writes through ApparkBConfig.edit, which builds an
 * ApparkBPreferencesEditor on the singleton's current context. getInstance refreshes the context
 * on each call and reloads whenever the config is null, and clear empties the file and drops the
 * singleton, so the next call starts from the defaults.
 */
package cat.bsmsa.onaparcarminuts.preferences.apparkb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ApparkBPreferences  {


    private static final String TAG = ApparkBPreferences.class.getSimpleName();
    protected final static String PREFERENCES_APPARKB = "Prefrences.apparkb";
    private static  ApparkBPreferences instance;

    private Context context = null;
    private ApparkBConfig apparkBConfig;
    private ApparkBPreferences(Context context){
        this.context = context;
        initialize();
    }

    public static ApparkBPreferences getInstance(Context context){

        if (instance == null){
             instance = new ApparkBPreferences(context);
        }else
        {
            instance.setContext(context);
        }
        // Covers an instance first built with a null context: a later call with a real context
        // loads the config then instead of leaving it null.
        if (instance.apparkBConfig == null) {
            instance.initialize();
        }
        return instance;
    }
    private void initialize(){
        if (context != null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_APPARKB,Context.MODE_PRIVATE);
            apparkBConfig = new ApparkBConfig();
            // Missing keys fall back to PreferencesFieldsDefaultValue, so an empty file gives
            // advise on, 15 minutes and quick start not shown.
            apparkBConfig.activeAdvise = sharedPreferences.getBoolean(PreferencesFields.ACTIVE_ADVISE,
                    PreferencesFieldsDefaultValue.ACTIVE_ADVISE);
            apparkBConfig.minutesAdvise = sharedPreferences.getInt(PreferencesFields.MINUTES_ADVISE,
                    PreferencesFieldsDefaultValue.MINUTES_ADVISE);
            apparkBConfig.quickStartShowed = sharedPreferences.getBoolean(PreferencesFields.QUICK_START_SHOWED,
                    PreferencesFieldsDefaultValue.QUICK_START_SHOWED);
            // The limits are never stored in the file; every load sets them to 30 and 1, and
            // minutesAdvise is not clamped to them here.
            apparkBConfig.maxMinutesAdvise = PreferencesFieldsDefaultValue.MAX_MINUTES_ADVISE;
            apparkBConfig.minMinutesAdvise = PreferencesFieldsDefaultValue.MIN_MINUTES_ADVISE;

        }
    }
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener){
        context.getSharedPreferences(PREFERENCES_APPARKB,Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener){
        context.getSharedPreferences(PREFERENCES_APPARKB,Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
    public void clear(){
        if (context != null){
            try {
                // apply updates the in-memory SharedPreferences at once and writes to disk in the
                // background, so a getInstance right after clear already reads the defaults.
                context.getSharedPreferences(PREFERENCES_APPARKB,Context.MODE_PRIVATE).edit().clear().apply();
                this.apparkBConfig = null;
                removeInstace();
            }catch (Exception e){
                Log.e(TAG,"Error: " + e.getMessage(),e);
            }
        }
    }

    private static void removeInstace(){
        instance = null;
    }
    public ApparkBConfig getApparkBConfig() {
        return apparkBConfig;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public class PreferencesFields {
        protected final static String ACTIVE_ADVISE = "Prefrences.apparkb.active_advise";
        /**
         * Only this key is public, so it is the one code outside the package can compare against
         * in a change listener.
         */
        public final static String MINUTES_ADVISE = "Prefrences.apparkb.minutes_advise";
        protected final static String QUICK_START_SHOWED = "Prefrences.apparkb.quick_star_showed";
    }
    public class PreferencesFieldsDefaultValue {
        protected final static boolean ACTIVE_ADVISE = true;
        /**
         * Minutes; the default of 15 lies within the 1 to 30 limits below.
         */
        public final static int MINUTES_ADVISE = 15;
        public final static int MAX_MINUTES_ADVISE = 30;
        public final static int MIN_MINUTES_ADVISE = 1;
        protected final static boolean QUICK_START_SHOWED = false;
    }

    public static class ApparkBConfig{
        protected final Integer id = 1;
        protected boolean activeAdvise;
        protected int minutesAdvise;
        protected boolean quickStartShowed;
        protected int maxMinutesAdvise;
        protected int minMinutesAdvise;
        protected ApparkBConfig(){}

        public Integer getId() {
            return id;
        }

        public boolean isActiveAdvise() {
            return activeAdvise;
        }
        public int getMinutesAdvise() {
            return minutesAdvise;
        }
        public ApparkBPreferencesEditor edit(){
            // Reads the context from the static instance, so getInstance must have run since the
            // last clear; setters on the editor change this same object.
            return new ApparkBPreferencesEditor(instance.context,this);
        }

        public int getMaxMinutesAdvise() {
            return maxMinutesAdvise;
        }

        public int getMinMinutesAdvise() {
            return minMinutesAdvise;
        }

        public boolean isQuickStartShowed() {
            return quickStartShowed;
        }
    }
}
