/*
 * Maps each help option to its config key and returns the stored URL, or null when no key matches
 * or the lookup fails. For the support page it also makes sure the URL carries an access token
 * placeholder. Errors are caught and logged, so callers get null instead of an exception.
 */
package cat.bsmsa.onaparcarminuts.configuration.info_help;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;

public class InfoAndHelpConfiguration extends Configuration {

    private static final String TAG = InfoAndHelpConfiguration.class.getSimpleName();

    public InfoAndHelpConfiguration(Context context) throws PreferencesException {
        super(context);
    }

    /**
     * url stays null unless a case below assigns it, so a caught exception or an unmatched option
     * returns null.
     */
    public String getURL(Options options) {
        String url = null;
        try {
            switch (options) {
                case INFO:
                    url = getValue(Keys.HELP_INFO);
                    break;
                case SERVICE_CONDITIONS:
                    url = getValue(Keys.HELP_SERVICE_CONDITIONS);
                    break;
                case PRIVACY_POLICY:
                    url = getValue(Keys.HELP_PRIVACY_POLICY);
                    break;
                case WHAT_IS_SMOU:
                    url = getValue(Keys.HELP_WHAT_IS_SMOU);
                    break;
                case SUPPORT:
                    url = getValue(Keys.HELP_SUPPORT);
                    // A missing support value makes contains throw NullPointerException, which the
                    // catch logs, and null is returned. Example: "s/help" becomes
                    // "s/help?accessToken=#ACCESSTOKEN#", while "s/help?l=ca" gets
                    // "&accessToken=#ACCESSTOKEN#" appended.
                    if (!url.contains("#ACCESSTOKEN#")){
                        url+=(url.contains("?") ? "&" : "?") + "accessToken=#ACCESSTOKEN#";
                    }
                    break;
                // QUICK_START has no key, so it lands here and returns null after the warning.
                default:
                    Log.w(TAG, "no tenim la opcio");
                    break;
            }
        }catch (Exception e){
            Log.e(TAG, "Error: " + e.getMessage(), e );
        }

        return url;
    }

    public static class Keys{
        final static String HELP_INFO = "help.info.url";
        final static String HELP_SERVICE_CONDITIONS = "help.serviceconditions.url";
        final static String HELP_PRIVACY_POLICY = "help.privacypolicy.url";
        final static String HELP_WHAT_IS_SMOU = "help.whatis.url";
        final static String HELP_SUPPORT = "help.support.url";
    }

    public enum Options{
        WHAT_IS_SMOU,
        INFO,
        SERVICE_CONDITIONS,
        PRIVACY_POLICY,
        QUICK_START,
        SUPPORT
    }
}
