/*
 * Keeps the charging-point settings in a private SharedPreferences file and mirrors them in one
 * EndollaConfig, which a process-wide singleton holds. getInstance creates or reuses the singleton
 * with the caller's context and loads the config when none is loaded. Values are read through
 * getEndollaConfig and changed through EndollaConfig.edit. The advise bounds are not stored at all
 * and come from constants. clear wipes the file, can keep the quick-start flag, and drops the
 * singleton so the next getInstance starts from defaults.
 */
package cat.bsmsa.onaparcarminuts.preferences.endolla;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EndollaPreferences {

    private static final String TAG = EndollaPreferences.class.getSimpleName();
    protected static final String PREFERENCES_ENDOLLA = "Prefrences.endolla";

    private Context context;
    private EndollaConfig endollaConfig;

    private static EndollaPreferences instance;

    private EndollaPreferences(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Every call swaps in the given context. The config is reloaded only when missing, as after a
     * first call made with a null context.
     */
    public static EndollaPreferences getInstance(Context context) {

        if (instance == null) {
            instance = new EndollaPreferences(context);
        } else {
            instance.setContext(context);
        }

        if (instance.endollaConfig == null) {
            instance.initialize();
        }

        return instance;
    }

    /**
     * With a null context nothing is loaded and endollaConfig stays null.
     */
    private void initialize() {

        if (context != null) {

            Context ctx = context;

            SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_ENDOLLA, Context.MODE_PRIVATE);
            endollaConfig = new EndollaConfig();


            endollaConfig.quickStartShowed = settings.getBoolean(PreferencesFields.QUICK_START_SHOWED, PreferencesFieldsDefaultValue.QUICK_START_SHOWED);

            endollaConfig.adviseActive = settings.getBoolean(PreferencesFields.ADVISE_ACTIVE, PreferencesFieldsDefaultValue.ADVISE_ACTIVE);
            endollaConfig.adviseMinutes = settings.getInt(PreferencesFields.ADVISE_MINUTES, PreferencesFieldsDefaultValue.ADVISE_MINUTES);
            // The advise bounds are fixed at 1 and 30 minutes from the defaults class and are
            // never read from storage.
            endollaConfig.maxMinutesAdvise = PreferencesFieldsDefaultValue.MAX_MINUTES_ADVISE;
            endollaConfig.minMinutesAdvise = PreferencesFieldsDefaultValue.MIN_MINUTES_ADVISE;

            // An empty set as the default means filterEnableList is never null after loading.
            // SharedPreferences does not allow the returned set to be changed in place, which is
            // why the editor copies it before adding or removing.
            Set<String> filterEnableList = new HashSet<String>();
            endollaConfig.filterEnableList = settings.getStringSet(PreferencesFields.FILTER_ENABLE_LIST, filterEnableList);
            endollaConfig.filterEnable = settings.getBoolean(PreferencesFields.FILTER_ENABLE, false);

            endollaConfig.wifiConfigurationEnable = settings.getBoolean(PreferencesFields.WIFI_CONFIGURATION_ENABLE, true);


            // Ticket ids are stored as strings in an unordered set. Entries that NumberUtils.toInt
            // maps to null are skipped, and the loaded list follows the set's iteration order, not
            // the order the ids were added.
            Set<String> ticketsMaxTimeDialogShowedStringSet = settings.getStringSet(PreferencesFields.TICKETS_MAX_TIME_DIALOG_SHOWED, null);

            List<Integer> ticketsMaxTimeDialogShowed = new ArrayList<Integer>();

            if (ticketsMaxTimeDialogShowedStringSet != null) {

                for (String ticketId: ticketsMaxTimeDialogShowedStringSet) {

                    if (NumberUtils.toInt(ticketId) != null) {
                        ticketsMaxTimeDialogShowed.add(NumberUtils.toInt(ticketId));
                    }
                }
            }

            endollaConfig.ticketsMaxTimeDialogShowed = ticketsMaxTimeDialogShowed;


        }
    }

    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        context.getSharedPreferences(PREFERENCES_ENDOLLA, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        context.getSharedPreferences(PREFERENCES_ENDOLLA, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Destrueix les preferencies
     */
    public void clear() {
        clear(true);
    }

    /**
     * With removeAll true every key is wiped. With false the file is still wiped, and then the old
     * quick-start flag is written back through an editor. That write must come before
     * removeInstance, because EndollaConfig.edit reads the singleton's context. Both paths then
     * drop the config and the singleton so the next getInstance reloads from the file.
     */
    public void clear(boolean removeAll) {
        if (context != null) {
            try {
                context.getSharedPreferences(PREFERENCES_ENDOLLA, Context.MODE_PRIVATE).edit().clear().apply();

                if (!removeAll && endollaConfig != null) {
                    endollaConfig.edit()
                            .setQuickStartShowed(endollaConfig.quickStartShowed)
                            .apply();
                }

                this.endollaConfig = null;
                removeInstance();
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(),e);
            }
        }
    }

    private static void removeInstance() {
        EndollaPreferences.instance = null;
    }

    public class PreferencesFields {

        public static final String QUICK_START_SHOWED = PREFERENCES_ENDOLLA + ".QUICK_START_SHOWED";

        protected static final String ADVISE_ACTIVE = PREFERENCES_ENDOLLA + ".active_advise";
        protected static final String ADVISE_MINUTES = PREFERENCES_ENDOLLA + ".active_advise_minutes";
        protected static final String FILTER_ENABLE_LIST = PREFERENCES_ENDOLLA + ".active_filter_gruping_enables_list";
        protected static final String FILTER_ENABLE = PREFERENCES_ENDOLLA + ".active_filter_gruping_enable";
        protected static final String WIFI_CONFIGURATION_ENABLE = PREFERENCES_ENDOLLA + ".wifi.configuration.enable";

        protected static final String TICKETS_MAX_TIME_DIALOG_SHOWED = PREFERENCES_ENDOLLA + ".tickets.max_time_dialog_showed";
    }

    public class PreferencesFieldsDefaultValue {

        protected static final boolean QUICK_START_SHOWED = false;

        protected static final boolean ADVISE_ACTIVE = true;
        protected static final int ADVISE_MINUTES = 15;
        /**
         * Read once into the config by initialize and exposed through getMaxMinutesAdvise.
         */
        public static final int MAX_MINUTES_ADVISE = 30;
        public static final int MIN_MINUTES_ADVISE = 1;

        protected static final boolean FILTER_ACTIVE = true;
    }

    protected void setContext(Context context) {
        this.context = context;
    }

    public EndollaConfig getEndollaConfig() {
        return endollaConfig;
    }

    public static class EndollaConfig {

        protected boolean quickStartShowed;
        protected boolean adviseActive;
        protected int adviseMinutes;
        protected int maxMinutesAdvise;
        protected int minMinutesAdvise;
        protected Set<String> filterEnableList;
        protected boolean filterEnable;

        /**
         * True both here and as the load default, so wifi configuration counts as enabled until
         * false is saved.
         */
        protected boolean wifiConfigurationEnable = true;

        protected List<Integer> ticketsMaxTimeDialogShowed;

        protected final Integer id = 3;

        protected EndollaConfig() {}


        /**
         * Uses the singleton's context, so getInstance must have created it and clear must not
         * have completed since.
         */
        public EndollaPreferencesEditor edit() {
            return new EndollaPreferencesEditor(instance.context, this);
        }


        public Integer getId() {
            return id;
        }

        public boolean isAdviseActive() {
            return adviseActive;
        }

        public int getAdviseMinutes() {
            return adviseMinutes;
        }

        public Set<String> getFilterEnableList() {
            return filterEnableList;
        }

        public boolean getFilterEnable() {
            return filterEnable;
        }

        public boolean getQuickStartShowed() {
            return quickStartShowed;
        }

        public int getMaxMinutesAdvise() {
            return maxMinutesAdvise;
        }

        public int getMinMinutesAdvise() {
            return minMinutesAdvise;
        }

        public boolean isWifiConfigurationEnable() {
            return wifiConfigurationEnable;
        }

        /**
         * Never null after loading. Duplicates added through the editor stay in this list, but
         * storage keeps each id only once.
         */
        public List<Integer> getTicketsMaxTimeDialogShowed() {

            return ticketsMaxTimeDialogShowed;
        }
    }
}
