/*
 * Picks the app's language code and chooses among per-language values. getLang prefers the
 * language saved in the user's preferences, falls back to the device locale, and maps anything
 * other than ca, es or en to en; getStringByLang then returns the value supplied for that
 * language.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.Locale;

public class Language {
    public static final String CA = "ca";
    public static final String ES = "es";
    public static final String EN = "en";
    private static final String TAG = Language.class.getSimpleName();
    public static final String default_ = EN;

    public static <O> O getStringByLang(Context context, O ca, O es, O en) {
        return getStringByLang(context, ca, es, en, en);
    }

    /**
     * Generic, so it serves strings, resource ids or any other per-language value; a null value
     * for the current language, or any exception, yields _default, e.g. language es with es ==
     * null returns _default.
     */
    public static <O> O getStringByLang(Context context, O ca, O es, O en, O _default) {
        try {
            String lang = getLang(context);

            if (CA.equalsIgnoreCase(lang) && ca != null) {
                return ca;
            } else if (EN.equalsIgnoreCase(lang) && en != null) {
                return en;
            } else if (ES.equalsIgnoreCase(lang) && es != null) {
                return es;
            }
        } catch (Exception e) {
            Log.e(TAG, "getStringByLang: " + e.getMessage(), e);
        }
        return _default;
    }

    public static String getLang(Context context) {
        String lang = null;
        try {
            UserPreferences.User user = UserPreferences.getInstance(context).getUser();
            if (user.getLanguage() != null) {
                lang = user.getLanguage();
            } else {
                Locale charLocale = Locale.getDefault();
                lang = charLocale.getLanguage();
            }

            if (lang != null) {
                lang = lang.toLowerCase();
                if (CA.equalsIgnoreCase(lang)) {
                    return CA;
                } else if (EN.equalsIgnoreCase(lang)) {
                    return EN;
                } else if (ES.equalsIgnoreCase(lang)) {
                    return ES;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getLang: " + e.getMessage(), e);
        }
        return default_;
    }
}
