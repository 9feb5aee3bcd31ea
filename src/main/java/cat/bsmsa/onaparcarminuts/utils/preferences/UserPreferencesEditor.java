/*
 * Queues changes to the user preferences file and mirrors each one onto the cached
 * UserPreferences.User at once, while storage sees them only when apply() runs. Every setter first
 * checks that the editor is still open, then writes the value under its PreferencesUserFields key,
 * copies it onto the User and returns this, so calls can be chained. apply() commits the batch and
 * closes the editor, after which any setter throws UserPreferencesEditorException. Values without
 * a native SharedPreferences type are converted: dates to epoch milliseconds, station ids to
 * strings and locations to Gson JSON.
 */
package cat.bsmsa.onaparcarminuts.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class UserPreferencesEditor {

    /**
     * This is the same User object that UserPreferences hands out, so edits are visible to readers
     * before apply() is called. An editor that is never applied leaves the object out of step with
     * storage.
     */
    private final UserPreferences.User user;
    /**
     * apply() sets this to null to mark the editor closed.
     */
    private SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    /**
     * Throws PreferencesException for a null context; otherwise it opens the same private file
     * that UserPreferences reads.
     */
    protected UserPreferencesEditor(final Context context, final UserPreferences.User user) throws Preferences.PreferencesException {
        if (context == null) {
            throw new Preferences.PreferencesException("Context is null");
        }
        this.user = user;
        this.preferences = context.getSharedPreferences(UserPreferences.PREFERENCES_USER, Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    /**
     * putInt takes a primitive, so a null id throws NullPointerException on unboxing. isLogged
     * reports true only for a positive id.
     */
    public UserPreferencesEditor setId(Integer id) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putInt(UserPreferences.PreferencesUserFields.USER_ID, id);
        this.user.id = id;
        return this;
    }

    public UserPreferencesEditor setAccessToken(String accessToken) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(UserPreferences.PreferencesUserFields.USER_ACCESS_TOKEN, accessToken);
        this.user.accessToken = accessToken;
        return this;
    }

    public UserPreferencesEditor setBicingVirtualKey(String bicingVirtualKey) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(UserPreferences.PreferencesUserFields.USER_VITUAL_KEY_BICING, bicingVirtualKey);
        this.user.bicingVirtualKey = bicingVirtualKey;
        return this;
    }

    public UserPreferencesEditor setRefreshToken(String refreshToken) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(UserPreferences.PreferencesUserFields.USER_REFRESH_TOKEN, refreshToken);
        this.user.refreshToken = refreshToken;
        return this;
    }

    /**
     * Stored as epoch milliseconds: a Date of 1,500 ms is saved as 1500L, and initialize reads it
     * back as new Date(1500). A null date throws here.
     */
    public UserPreferencesEditor setExpiresIn(Date expiresIn) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putLong(UserPreferences.PreferencesUserFields.USER_EXPIRES_IN_TOKEN, expiresIn.getTime());
        this.user.expiresIn = expiresIn;
        return this;
    }

    public UserPreferencesEditor setLanguage(String language) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(UserPreferences.PreferencesUserFields.USER_LANGUAGE, language);
        this.user.language = language;
        return this;
    }

    public UserPreferencesEditor setIntervalsTicketAlarms(Set<String> intervalsTicketAlarms) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        // Removing the key instead of storing null makes initialize fall back to its null default.
        if (intervalsTicketAlarms == null) {
            editor.remove(UserPreferences.PreferencesUserFields.USER_INTERVALS_TICKET_ALARMS);
        } else {
            editor.putStringSet(UserPreferences.PreferencesUserFields.USER_INTERVALS_TICKET_ALARMS, intervalsTicketAlarms);
        }
        this.user.intervalsTicketAlarms = intervalsTicketAlarms;
        return this;
    }

    public UserPreferencesEditor setConfigureFirstServiceAsked(boolean configureFirstServiceAsked) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putBoolean(UserPreferences.PreferencesUserFields.USER_CONFIGURE_FIRST_SERVICE_ASKED, configureFirstServiceAsked);
        this.user.configureFirstServiceAsked = configureFirstServiceAsked;
        return this;
    }

    public UserPreferencesEditor setBottomNavigationItemSelected( int bottomNavigationItemSelected) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putInt(UserPreferences.PreferencesUserFields.USER_BOTTOM_NAVIGATION_ITEM_SELECTED, bottomNavigationItemSelected);
        this.user.bottomNavigationItemSelected = bottomNavigationItemSelected;
        return this;

    }

    public UserPreferencesEditor setLastRateMeShowed(Date lastRateMeShowed) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        // Uses the same millisecond encoding as setExpiresIn. initialize leaves lastRateMeShowed
        // null only while this key has never been written.
        editor.putLong(UserPreferences.PreferencesUserFields.USER_LAST_TIME_RATE_ME_SHOWED, lastRateMeShowed.getTime());
        this.user.lastRateMeShowed = lastRateMeShowed;
        return this;
    }

    public UserPreferencesEditor setLoginMail(final String loginMail) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(UserPreferences.PreferencesUserFields.USER_LOGIN_MAIL, loginMail);
        this.user.loginMail = loginMail;
        return this;
    }

    public UserPreferencesEditor setVoucherOrder(String voucherOrder) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putString(UserPreferences.PreferencesUserFields.USER_ORDER_VOUCHERS, voucherOrder);
        this.user.voucherOrder = voucherOrder;
        return this;
    }

    public UserPreferencesEditor setFavouriteStations(final Set<Long> favouriteStations) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        // Ids are converted to strings because SharedPreferences has no set-of-Long type, so {7,
        // 12} is written as {"7","12"} and a null set as an empty one.
        editor.putStringSet(UserPreferences.PreferencesUserFields.USER_FAVOURITE_STATION, getString(favouriteStations));
        this.user.favouriteStations = favouriteStations;
        return this;
    }

    /**
     * Replaces an existing set with a new empty one instead of clearing it in place, so the set
     * obtained from getStringSet is left untouched.
     */
    public UserPreferencesEditor removeAllFilterSectionHidded() {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }

        if(this.user.filterSectionsHidded != null) {
            this.user.filterSectionsHidded = new HashSet<>();
        }
        editor.putStringSet(UserPreferences.PreferencesUserFields.FILTER_SECTIONS_HIDDED_LIST, this.user.filterSectionsHidded);
        return this;
    }

    public UserPreferencesEditor addFilterSectionHidded(String sectionId) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }

        // The set is created on first use so that add() never sees null. A new copy of the set is
        // then written back.
        if(this.user.filterSectionsHidded == null) {
            this.user.filterSectionsHidded = new HashSet<>();
        }
        // Copying before the add keeps the set loaded through getStringSet unmodified, as
        // SharedPreferences expects of the sets it returns.
        this.user.filterSectionsHidded = new HashSet<>(this.user.filterSectionsHidded);
        this.user.filterSectionsHidded.add(sectionId);
        editor.putStringSet(UserPreferences.PreferencesUserFields.FILTER_SECTIONS_HIDDED_LIST, this.user.filterSectionsHidded);
        return this;
    }

    public UserPreferencesEditor removeFilterSectionHidded(String sectionId) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }

        if(this.user.filterSectionsHidded != null) {
            // Uses the same copy-before-change as addFilterSectionHidded. Removing an id that is
            // not present leaves the copy unchanged, but the set is still rewritten.
            this.user.filterSectionsHidded = new HashSet<>(this.user.filterSectionsHidded);
            this.user.filterSectionsHidded.remove(sectionId);
        }
        editor.putStringSet(UserPreferences.PreferencesUserFields.FILTER_SECTIONS_HIDDED_LIST, this.user.filterSectionsHidded);
        return this;
    }

    public UserPreferencesEditor showStationLocation(final Location location) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }

        // A null location removes the key, which initialize reads back as no location.
        if (location != null) {
            editor.putString(UserPreferences.PreferencesUserFields.SHOW_STATION_LOCATION, new Gson().toJson(location));
        } else {
            editor.remove(UserPreferences.PreferencesUserFields.SHOW_STATION_LOCATION);
        }

        this.user.showStationLocation = location;
        return this;
    }

    public UserPreferencesEditor hasReservation(boolean hasReservation) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putBoolean(UserPreferences.PreferencesUserFields.HAS_RESERVATION, hasReservation);
        this.user.hasReservation = hasReservation;
        return this;
    }

    public UserPreferencesEditor isBicingActive(boolean isBicingActive) {
        if (this.editor == null) {
            throw new UserPreferencesEditorException(Error.ERROR_MSG_EDITOR_IS_CLOSED);
        }
        editor.putBoolean(UserPreferences.PreferencesUserFields.IS_BICING_ACTIVE, isBicingActive);
        this.user.isBicingActive = isBicingActive;
        return this;
    }

    /**
     * Builds a new set of decimal strings; null input yields an empty set, which getLongSet in
     * UserPreferences parses back.
     */
    private Set<String> getString(final Set<Long> data) {
        Set<String> destination = new HashSet<>();
        if (data != null) {
            for (Long s : data) {
                destination.add(s.toString());
            }
        }
        return destination;
    }


    /**
     * SharedPreferences.Editor.apply updates memory at once and writes to disk in the background.
     * Afterwards editor is null, so setters throw UserPreferencesEditorException and a second
     * apply() throws NullPointerException; open a fresh editor with User.edit().
     */
    public void apply() {
        this.editor.apply();
        this.editor = null;
    }

    private class Error {
        protected static final String ERROR_MSG_EDITOR_IS_CLOSED = "Editor is closed, re-open a new instance";
    }

    /**
     * Unchecked, so the setters do not need to declare it.
     */
    public static class UserPreferencesEditorException extends RuntimeException {

        public UserPreferencesEditorException(String message) {
            super(message);
        }
    }
}
