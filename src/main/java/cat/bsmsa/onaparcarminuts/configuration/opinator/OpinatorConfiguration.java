/*
 * Reads the settings of an in-app poll from the key-value store that Configuration provides: a
 * link, a count, and a title and message in one of three languages. The link and the count fall
 * back to the constants in Default when the stored value is empty or reading fails. The title and
 * message have no fallback and come back null on failure. Each getter reads the store again on
 * every call.
 */
package cat.bsmsa.onaparcarminuts.configuration.opinator;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class OpinatorConfiguration extends Configuration {

    private final static String TAG = OpinatorConfiguration.class.getSimpleName();

    /**
     * Store keys; the title and the message each have one key per language: ca, es and en.
     */
    public static class Keys {
        static final String OPINATOR_URL = "opinator.url";
        static final String OPINATOR_COUNT = "opinator.count";
        static final String OPINATOR_TITLE_CA = "poll.title.ca";
        static final String OPINATOR_TITLE_ES = "poll.title.es";
        static final String OPINATOR_TITLE_EN = "poll.title.en";
        static final String OPINATOR_MSG_CA = "poll.msg.ca";
        static final String OPINATOR_MSG_ES = "poll.msg.es";
        static final String OPINATOR_MSG_EN = "poll.msg.en";
    }

    public static class Default {
        static final String OPINATOR_URL = "https://www.opinator.com/opi/ENCUESTA_GENERAL_SMOU";
        static final int OPINATOR_COUNT = 0;
    }

    public OpinatorConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public String getOpinatorURL() {
        try{
            final String value = getValue(Keys.OPINATOR_URL);

            // An empty stored value counts as missing, so both absent and blank entries give the
            // default link.
            return !StringUtils.isEmpty(value) ? value : Default.OPINATOR_URL;
        } catch(Exception e) {
            Log.e(TAG, "getOpinatorURL: ", e);
        }

        return Default.OPINATOR_URL;
    }

    public int getOpinatorCount() {
        try {
            final String value = getValue(Keys.OPINATOR_COUNT);
            // A non-numeric value such as "abc" makes parseInt throw; the catch logs it and 0 is
            // returned.
            return !StringUtils.isEmpty(value) ? Integer.parseInt(value) : Default.OPINATOR_COUNT;
        } catch(Exception e) {
            Log.e(TAG, "getOpinatorCount: ", e);
        }

        return Default.OPINATOR_COUNT;
    }

    public String getOpinatorTitle(){
        try {
            // Language.getStringByLang picks one of the three keys using the context, and that
            // key's value is returned as stored, which may be null.
            return getValue(Language.getStringByLang(getContext(), Keys.OPINATOR_TITLE_CA, Keys.OPINATOR_TITLE_ES, Keys.OPINATOR_TITLE_EN));
        } catch (Exception e) {
            Log.e(TAG, "getOpinatorTitle: ", e);
            return null;
        }
    }

    public String getOpinatorMsg(){
        try {
            return getValue(Language.getStringByLang(getContext(), Keys.OPINATOR_MSG_CA, Keys.OPINATOR_MSG_ES, Keys.OPINATOR_MSG_EN));
        } catch (Exception e) {
            Log.e(TAG, "getOpinatorMsg: ", e);
            return null;
        }
    }
}
