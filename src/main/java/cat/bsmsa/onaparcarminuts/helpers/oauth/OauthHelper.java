/*
 * Holds the fixed OAuth client id and the minimum password length, and exposes both through static
 * getters.
 */
package cat.bsmsa.onaparcarminuts.helpers.oauth;

public class OauthHelper {

    public static class Values {
        final static String CLIENT_ID = "app";
        final static int MINIMUM_LENGTH = 6;
    }

    public static String getClientId() {
        return Values.CLIENT_ID;
    }

    public static int getPasswordMinimumLength() {
        return Values.MINIMUM_LENGTH;
    }
}
