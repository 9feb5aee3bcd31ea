/*
 * Supplies the thresholds for asking the user to rate the app, and decides whether the installed
 * version may be asked. hasRateMeConfiguration needs days, tickets and at least one service to be
 * present. isCurrentVersionEnabled first finds a minimum version through a chain of keys built
 * from the installed versionName. The chain runs from the exact version through wildcard forms to
 * "default". It then compares that minimum part by part with the installed version. Every lookup
 * goes to the store on each call.
 */
package cat.bsmsa.onaparcarminuts.configuration.rateme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import java.util.ArrayList;
import java.util.List;

public class RateMeConfiguration extends Configuration {

    private static final String TAG = RateMeConfiguration.class.getSimpleName();

    public static class Keys {
        public static final String RATE_ME_DAYS = "rateme.android.days";
        public static final String RATE_ME_TICKETS = "rateme.android.tickets";
        public static final String RATE_ME_SERVICES = "rateme.android.services";
        public static final String RATE_ME_VERSION = "rateme.android.version.#VERION#";
    }

    public RateMeConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    /**
     * Returns null when the key is missing or not a whole number, since parseInt throws in both
     * cases and the exception is swallowed.
     */
    public Integer getDays() {
        Integer integer = null;
        try {
            final String value = getValue(Keys.RATE_ME_DAYS);
            integer = Integer.parseInt(value);
        } catch (Exception e) {}
        return integer;
    }

    public Integer getTickets() {
        Integer integer = null;
        try {
            final String value = getValue(Keys.RATE_ME_TICKETS);
            integer = Integer.parseInt(value);
        } catch (Exception e) {}
        return integer;
    }

    /**
     * Splits on commas and keeps only the entries that parse, so "1,2,x" gives [1, 2] and " 2"
     * with a leading space is dropped. A missing key gives an empty list.
     */
    public List<Integer> getServices() {
        final List<Integer> list = new ArrayList<>();
        try {
            final String value = getValue(Keys.RATE_ME_SERVICES);
            final String[] strings = value.split(",");
            for (String string: strings) {
                try {
                    int integer = Integer.parseInt(string);
                    list.add(integer);
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
        return list;
    }

    /**
     * Compares only as many parts as both versions have. A minimum of "2.3" against an installed
     * "2.4.1" checks 2 = 2, then 4 > 3, and gives true. "2.5" against "2.4" gives false. Equal
     * shared parts, as with "2.4" against "2.4.1", give true. A missing minimum, a missing
     * versionName or any exception gives false.
     */
    public boolean isCurrentVersionEnabled() {
        final String minVersion = getMinVersionEnabled();
        final String sVersion = getCurrentVersion();

        if (!StringUtils.isEmpty(minVersion) && !StringUtils.isEmpty(sVersion)) {
            try {

                final Integer[] minIVersion = splitInt(minVersion);
                final Integer[] iVersion = splitInt(sVersion);

                final int len = minIVersion.length > iVersion.length ? iVersion.length : minIVersion.length;

                for (int i = 0; i < len; i++) {
                    if (iVersion[i] > minIVersion[i]) {
                        return true;
                    } else if (minIVersion[i] > iVersion[i]) {
                        return false;
                    }
                }

                return true;

            } catch (Exception e) {
                Log.e(TAG, "isCurrentVersionEnabled: ", e);
            }
        }

        return false;
    }

    private Integer[] splitInt(String version) {
        final String[] sVersion = version.split("\\.");
        final Integer[] iVersion = new Integer[sVersion.length];
        for (int i = 0; i < sVersion.length; i++) {
            iVersion[i] = NumberUtils.convertToInt(sVersion[i]);
        }

        return iVersion;
    }

    private String getMinVersionEnabled() {
        final List<String> versions = getVersions();
        if (versions != null) {
            for (String version : versions) {
                final String key = Keys.RATE_ME_VERSION.replace("#VERION#", version);
                final String minVersion = getValue(key);
                if (minVersion != null) {
                    return minVersion;
                }
            }
        }
        return null;
    }

    /**
     * Builds keys from most to least specific by turning parts into X from the right, one more
     * each time on the same array. For "2.4.1" the list is 2.4.1, 2.4.X, 2.X.X, X.X.X, then
     * default, which always comes last.
     */
    private List<String> getVersions() {
        final List<String> list = new ArrayList<>();
        final String currentVersion = getCurrentVersion();
        if (!StringUtils.isEmpty(currentVersion)) {
            list.add(currentVersion);

            final String [] array = currentVersion.split("\\.");
            for (int i = array.length - 1; i >=0 ; i--) {
                array[i] = "X";
                list.add(ArrayUtils.concat(array, "."));
            }

        }
        list.add("default");
        return list;
    }

    private String getCurrentVersion() {
        String version = null;
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public boolean hasRateMeConfiguration() {
        final Integer days = getDays();
        final Integer tickets = getTickets();
        final List<Integer> services = getServices();

        return days != null && tickets != null && !services.isEmpty();
    }

}
