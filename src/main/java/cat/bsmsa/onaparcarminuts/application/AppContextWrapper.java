/*
 * Builds a context whose resources resolve in the given language code, for screens to wrap their
 * base context with.
 */
package cat.bsmsa.onaparcarminuts.application;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources use the given language.
 */
public class AppContextWrapper extends ContextWrapper {

    public AppContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context context, String lang) {
        Locale locale = new Locale(lang);
        // Also changes the JVM-wide default locale, which affects formatting everywhere in the
        // process.
        Locale.setDefault(locale);
        // Copies the current configuration, so the base context's own configuration is left
        // unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new AppContextWrapper(context.createConfigurationContext(configuration));
    }
}
