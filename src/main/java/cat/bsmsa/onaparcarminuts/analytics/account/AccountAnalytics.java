/*
 * Wraps a shared AnalyticsManager to report user-configuration screen views, login, sign-up and
 * language changes. Each method forwards fixed strings from the nested constant holders, plus any
 * caller value. The category string also serves as the content type of the screen-view report.
 */
package cat.bsmsa.onaparcarminuts.analytics.account;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class AccountAnalytics implements Analitycs{

    private static final String CATEGORY = "user_configuration";
    private final AnalyticsManager mngr;

    public AccountAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowUserConfigurationView() {
        mngr.sendContentType(getCategory(), ItemId.USER_CONFIGURATION);
    }

    public void sendLogin() {
        // Login and sign-up pass the same literal argument rather than the category.
        mngr.sendLogin("bsm");
    }

    public void sendSignUp() {
        mngr.sendSignUp("bsm");
    }

    public void sendLanguage(final String language) {
        // The language is upper-cased before sending, so "ca" and "CA" are reported alike; a null
        // language throws here.
        mngr.sendEvent(Event.CHANGE_LANGUAGE, ContentType.LANGUAGE, language.toUpperCase());
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    public static class ItemId {
        static final String USER_CONFIGURATION = "user_configuration";
    }

    public static class ContentType {
        static final String LANGUAGE = "language";
    }

    public static class Event {
        static final String CHANGE_LANGUAGE = "change_language";
    }
}
