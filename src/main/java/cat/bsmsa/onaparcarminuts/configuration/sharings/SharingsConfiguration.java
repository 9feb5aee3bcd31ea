/*
 * Reads the sharing point-of-interest categories, stored as a JSON string array, and parses them
 * with Gson. It returns the shared empty default list whenever no usable list comes out.
 */
package cat.bsmsa.onaparcarminuts.configuration.sharings;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharingsConfiguration extends Configuration {

    public SharingsConfiguration(Context context) throws Preferences.PreferencesException {
        super(context);
    }

    public List<String> getSharingCategories() {
        try {
            String json = getValue(Keys.SHARINGS_CATEGORIES);
            // An absent or empty value skips parsing; a null parse result, or any exception thrown
            // while reading or parsing, also yields the default.
            List<String> list = StringUtils.isNotEmpty(json) ? GsonUtils.<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() {}.getType()) : Default.SHARINGS_CATEGORIES;
            return list != null ? list : Default.SHARINGS_CATEGORIES;
        }
        catch (Exception ex) {
            return Default.SHARINGS_CATEGORIES;
        }
    }

    public static class Keys {
        public static final String SHARINGS_CATEGORIES = "sharings.poi_categories";
    }

    public static class Default {
        /**
         * Every fallback returns this same ArrayList instance, so a caller that modifies the
         * result changes what later calls return.
         */
        public static final List<String> SHARINGS_CATEGORIES = new ArrayList<>();
    }
}
