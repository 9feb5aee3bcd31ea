/*
 * Loads the signed-in user's stored settings from one private SharedPreferences file into a single
 * cached User object, and hands that object out through one process-wide instance. getInstance
 * creates the instance on first use and swaps in the caller's context on later calls. It also
 * reloads from storage whenever the cached User is missing. Writes go through User.edit(), which
 * opens a UserPreferencesEditor on the same file using the instance's context, so getInstance must
 * have run first. clear() wipes the file except for the login mail and then drops both the User
 * and the instance, so the next getInstance reads fresh values.
 */
package cat.bsmsa.onaparcarminuts.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class UserPreferences {

    private static final String TAG = UserPreferences.class.getSimpleName();
    protected static final String PREFERENCES_USER = "Prefrences.user";

    /**
     * Shared cached instance; clear() resets it to null so that the next getInstance call builds a
     * new one.
     */
    private static UserPreferences instance;
    private Context context;
    private User user;

    private UserPreferences(final Context context) {
        this.context = context;
        initialize();
    }


    /**
     * Each call replaces the stored context with the one passed in, so later reads, listener calls
     * and edits use the most recent caller's context. The null-user check reloads from storage
     * when the cached User is missing.
     */
    public static UserPreferences getInstance(final Context context) {
        if (instance == null) {
            instance = new UserPreferences(context);
        } else {
            instance.setContext(context);
        }

        if (instance.getUser() == null) {
            instance.initialize();
        }
        return instance;
    }


    /**
     * Rebuilds User from storage and fills defaults for absent keys: id -1 (so isLogged is false),
     * null tokens, virtual key and language, false booleans, empty strings for login mail and
     * voucher order, and -1 for the navigation item.
     */
    private void initialize() {
        final SharedPreferences preferences = this.context.getSharedPreferences(PREFERENCES_USER, Context.MODE_PRIVATE);

        user = new User();
        user.id = preferences.contains(PreferencesUserFields.USER_ID) ? preferences.getInt(PreferencesUserFields.USER_ID, -1) : -1;
        user.accessToken = preferences.getString(PreferencesUserFields.USER_ACCESS_TOKEN, null);
        user.refreshToken = preferences.getString(PreferencesUserFields.USER_REFRESH_TOKEN, null);
        user.bicingVirtualKey = preferences.getString(PreferencesUserFields.USER_VITUAL_KEY_BICING, null);
        // Dates are stored as epoch milliseconds. When the key is absent, expiresIn stays null
        // instead of becoming a Date built from the -1 default.
        if (preferences.contains(PreferencesUserFields.USER_EXPIRES_IN_TOKEN)) {
            user.expiresIn = new Date(preferences.getLong(PreferencesUserFields.USER_EXPIRES_IN_TOKEN, -1));
        }
        user.language = preferences.getString(PreferencesUserFields.USER_LANGUAGE, null);
        user.intervalsTicketAlarms = preferences.getStringSet(PreferencesUserFields.USER_INTERVALS_TICKET_ALARMS, null);
        user.configureFirstServiceAsked = preferences.getBoolean(PreferencesUserFields.USER_CONFIGURE_FIRST_SERVICE_ASKED, false);
        user.bottomNavigationItemSelected = preferences.getInt(PreferencesUserFields.USER_BOTTOM_NAVIGATION_ITEM_SELECTED, -1);
        if (preferences.contains(PreferencesUserFields.USER_LAST_TIME_RATE_ME_SHOWED)) {
            user.lastRateMeShowed = new Date(preferences.getLong(PreferencesUserFields.USER_LAST_TIME_RATE_ME_SHOWED, -1));
        } else {
            user.lastRateMeShowed = null;
        }
        user.loginMail = preferences.getString(PreferencesUserFields.USER_LOGIN_MAIL, "");
        user.voucherOrder =  preferences.getString(PreferencesUserFields.USER_ORDER_VOUCHERS, "");
        // Favourite stations are stored as decimal strings and parsed back to Longs, so {"7","12"}
        // becomes {7L,12L}. An absent key gives an empty set, and a non-numeric entry throws
        // NumberFormatException here.
        user.favouriteStations = getLongSet(preferences.getStringSet(PreferencesUserFields.USER_FAVOURITE_STATION, null));
        user.filterSectionsHidded = preferences.getStringSet(PreferencesUserFields.FILTER_SECTIONS_HIDDED_LIST, new HashSet<>());
        // The editor saves the Location as a Gson JSON string; an absent or empty string leaves
        // the field null.
        String showStationLocationJson = preferences.getString(PreferencesUserFields.SHOW_STATION_LOCATION, null);
        user.showStationLocation = StringUtils.isNotEmpty(showStationLocationJson) ? new Gson().fromJson(
                showStationLocationJson, Location.class) : null;
        user.hasReservation = preferences.getBoolean(PreferencesUserFields.HAS_RESERVATION, false);
        user.isBicingActive = preferences.getBoolean(PreferencesUserFields.IS_BICING_ACTIVE, false);

    }

    private Date getDate(long d) {
        if (d <= 0) {
            return new Date(d);
        } else {
            return null;
        }
    }

    /**
     * Always returns a new set, which is empty for null input.
     */
    private Set<Long> getLongSet(final Set<String> data) {
        Set<Long> destination = new HashSet<>();
        if (data != null) {
            for (String s : data) {
                destination.add(Long.parseLong(s));
            }
        }
        return destination;
    }

    /**
     * SharedPreferences notifies listeners registered here of changes to this file, including
     * those applied through UserPreferencesEditor.
     */
    public void addListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.context.getSharedPreferences(PREFERENCES_USER, Context.MODE_PRIVATE).
                registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeListener(final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        this.context.getSharedPreferences(PREFERENCES_USER, Context.MODE_PRIVATE).
                unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * The login mail is read before the wipe so it can be written back. That write goes through
     * user.edit(), which reads the static instance, so instance is set to null only afterwards.
     * Any exception is logged and swallowed, leaving the state wherever the steps stopped.
     */
    public void clear() {
        try {
            final String loginMail = this.user.loginMail;
            this.context.getSharedPreferences(PREFERENCES_USER, Context.MODE_PRIVATE).edit().clear().apply();
            this.user.edit().setLoginMail(loginMail).apply();
            this.user = null;
            instance = null;
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public User getUser() {
        return user;
    }

    protected void setContext(Context context) {
        this.context = context;
    }




    /**
     * Plain holder of the loaded values. Its fields are protected or public so that
     * UserPreferencesEditor, in the same package, can update them directly as it writes, keeping
     * this object in step with the queued edits.
     */
    public static class User {
        protected Integer id;
        protected String accessToken;
        protected String refreshToken;
        public String bicingVirtualKey;
        protected Date expiresIn;
        public String language;
        public Set<String> intervalsTicketAlarms;
        protected boolean configureFirstServiceAsked;
        protected int bottomNavigationItemSelected;
        protected Date lastRateMeShowed;
        public String loginMail;
        public String voucherOrder;
        public Set<Long> favouriteStations;
        public Set<String> filterSectionsHidded;
        public Location showStationLocation;
        protected boolean hasReservation;
        protected boolean isBicingActive;

        public Integer getId() {
            return id;
        }

        /**
         * For example, id 42 gives "42" and a null id gives "-1".
         */
        public String getIdString() {
            return id != null ? id.toString() : "-1";
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public Date getExpiresIn() {
            return expiresIn;
        }

        public Set<String> getIntervalsTicketAlarms() {
            return intervalsTicketAlarms;
        }

        public String getLanguage() {
            return language;
        }

        /**
         * Counts as logged in only for a positive id, so the -1 default from initialize means
         * logged out.
         */
        public boolean isLogged() {
            return this.id != null && this.id > 0;
        }

        public boolean isConfigureFirstServiceAsked() {
            return configureFirstServiceAsked;
        }

        public int getBottomNavigationItemSelected() {
            return bottomNavigationItemSelected;
        }

        /**
         * Uses the context held by the static instance rather than one passed in. It throws
         * PreferencesException when that context is null.
         */
        public UserPreferencesEditor edit() throws Preferences.PreferencesException {
            return new UserPreferencesEditor(UserPreferences.instance.context, this);
        }


        public Date getLastRateMeShowed() {
            return lastRateMeShowed;
        }

        public String getLoginMail() {
            return loginMail;
        }

        public String  getVoucherOrder() {
            return voucherOrder;
        }

        public Set<Long> getFavouriteStations() {
            return favouriteStations;
        }

        public String getBicingVirtualKey() {
            return bicingVirtualKey;
        }

        public Set<String> getFilterSectionsHidded() {
            return filterSectionsHidded;
        }

        public Location getShowStationLocation() {
            return showStationLocation;
        }

        public boolean hasReservation() {
            return hasReservation;
        }

        public void setHasReservation(boolean hasReservation) {
            this.hasReservation = hasReservation;
        }

        public boolean isBicingActive() { return isBicingActive;}
    }

    /**
     * Keys under which each value is persisted; changing a key string orphans values already
     * stored under the old one. USER_ID is the only key carrying the file-name prefix, and
     * USER_ORDER_VOUCHERS is stored under "USER_HAS_VOUCHERS".
     */
    public class PreferencesUserFields {
        public static final String USER_ID = PREFERENCES_USER + ".USER_ID";
        public static final String USER_ACCESS_TOKEN = "USER_ACCESS_TOKEN";
        public static final String USER_REFRESH_TOKEN = "USER_REFRESH_TOKEN";
        public static final String USER_VITUAL_KEY_BICING = "USER_VITUAL_KEY_BICING";
        public static final String USER_EXPIRES_IN_TOKEN = "USER_EXPIRES_IN_TOKEN";
        public static final String USER_LANGUAGE = "USER_LANGUAGE";
        public static final String USER_INTERVALS_TICKET_ALARMS = "USER_INTERVALS_TICKET_ALARMS";
        public static final String USER_CONFIGURE_FIRST_SERVICE_ASKED = "USER_CONFIGURE_FIRST_SERVICE_ASKED";
        public static final String USER_BOTTOM_NAVIGATION_ITEM_SELECTED = "USER_BOTTOM_NAVIGATION_ITEM_SELECTED";
        public static final String USER_LAST_TIME_RATE_ME_SHOWED = "USER_LAST_TIME_RATE_ME_SHOWED";
        public static final String USER_LOGIN_MAIL = "USER_LOGIN_MAIL";
        public static final String USER_ORDER_VOUCHERS = "USER_HAS_VOUCHERS";
        public static final String USER_FAVOURITE_STATION = "USER_FAVOURITE_STATION";
        public static final String FILTER_SECTIONS_HIDDED_LIST = "FILTER_SECTIONS_HIDDED_LIST";
        public static final String SHOW_STATION_LOCATION = "SHOW_STATION_LOCATION";
        public static final String HAS_RESERVATION = "HAS_RESERVATION";
        public static final String IS_BICING_ACTIVE = "IS_BICING_ACTIVE";

    }
}
