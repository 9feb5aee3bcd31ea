/*
 * Holds constant codes for privacy-policy ids and terms-and-conditions types, with no logic.
 */
package cat.bsmsa.onaparcarminuts.helpers.terms_and_conditions;

public class TermsAndConditionsHelper {


    public static class PrivacyPolicy {
        public static final int ALL_BSM_COMERCIAL = 3, APP_PRIVACY = 1;
    }

    public static class Types {
        public static final String AMB = "amb", BSM = "bsm", ALL = "all";
    }

}
