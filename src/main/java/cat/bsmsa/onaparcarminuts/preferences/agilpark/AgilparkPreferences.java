/*
 * Keeps a process-wide singleton that loads two booleans from a private SharedPreferences file
 * into an AgilParkConfig when first built. Reads go through getAgilParkConfig, and writes go
 * through AgilParkConfig.edit, which opens an AgilParkPreferencesEditor on the singleton's current
 * context. getInstance swaps in the latest context on each call, while clear empties the file and
 * drops the singleton, so the next getInstance builds a fresh one from the empty file.
 */
package cat.bsmsa.onaparcarminuts.preferences.agilpark;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AgilparkPreferences {


    private static final String TAG = AgilparkPreferences.class.getSimpleName();
    protected final static String PREFRENCES_AGILPARK = "Prefrences.agilpark";
    private static  AgilparkPreferences instance;
    private Context context = null;
    private AgilParkConfig agilParkConfig;
    private AgilparkPreferences(Context context){
        this.context = context;
        initialize();
    }

    public static AgilparkPreferences getInstance(Context context){

        // Only the first call loads from the file; later calls replace the context and keep the
        // config as loaded or as changed in memory.
        if (instance == null){
             instance = new AgilparkPreferences(context);
        }else
        {
            instance.setContext(context);
        }

        return instance;
    }
    private void initialize(){
        // With a null context nothing loads and agilParkConfig stays null; getInstance does not
        // call initialize again on an existing instance.
        if (context != null){
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFRENCES_AGILPARK,Context.MODE_PRIVATE);
            agilParkConfig = new AgilParkConfig();
            // Both flags read false when their key is absent, such as after clear.
            agilParkConfig.quickStartShowed = sharedPreferences.getBoolean(PreferencesFields.QUICK_START_SHOWED,false);
            agilParkConfig.knotQuickStartShowed = sharedPreferences.getBoolean(PreferencesFields.KNOT_QUICK_START_SHOWED,false);
        }
    }
    /**
     * Registers on the file reached through the current context, so getInstance must have run with
     * a non-null one; SharedPreferences keeps listeners only weakly, so the caller has to hold a
     * reference.
     */
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener){
        context.getSharedPreferences(PREFRENCES_AGILPARK,Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener){
        context.getSharedPreferences(PREFRENCES_AGILPARK,Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
    }
    public void clear() {
        if (context != null){
            try {
                SharedPreferences sharedPreferences =  context.getSharedPreferences(PREFRENCES_AGILPARK,Context.MODE_PRIVATE);
                if (sharedPreferences != null){
                    sharedPreferences.edit().clear().apply();
                }
                // The config is dropped before the static instance, so code still holding the old
                // singleton sees a null config.
                this.agilParkConfig = null;
                removeInstance();


            }catch (Exception e){
                Log.e(TAG,"clear: " + e.getMessage(),e);
            }
        }
    }

    private static void removeInstance(){
        instance = null;
    }
    public AgilParkConfig getAgilParkConfig() {
        return agilParkConfig;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public class PreferencesFields{
        public final static String QUICK_START_SHOWED = "QUICK_START_SHOWED";
        public final static String KNOT_QUICK_START_SHOWED = "KNOT_QUICK_START_SHOWED";
    }

    public static class AgilParkConfig{
        /**
         * Fixed at 2 for every instance, where ApparkBConfig uses 1.
         */
        protected final Integer id = 2;
        protected boolean quickStartShowed;
        protected boolean knotQuickStartShowed;
        protected AgilParkConfig(){}

        public Integer getId() {
            return id;
        }
        public AgilParkPreferencesEditor edit(){
            // Reads the context from the static instance, so this needs getInstance to have run
            // since the last clear; the editor writes into this same config object.
            return new AgilParkPreferencesEditor(instance.context,this);
        }

        public boolean getQuickStartShowed() {
            return quickStartShowed;
        }

        public boolean getKnotQuickStartShowed() {
            return knotQuickStartShowed;
        }
    }
}
