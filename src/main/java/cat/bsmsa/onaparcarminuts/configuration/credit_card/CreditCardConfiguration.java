/*
 * Reads credit card settings from the app config: the URL of the payment info page and whether
 * deleting a card is allowed. Empty or missing values fall back to the Default constants, and
 * lookup errors are logged rather than thrown.
 */
package cat.bsmsa.onaparcarminuts.configuration.credit_card;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class CreditCardConfiguration extends Configuration{

    private static final String TAG = CreditCardConfiguration.class.getSimpleName();

    public CreditCardConfiguration(Context context) throws PreferencesException {
        super(context);
    }

    public String getInfoEditCreditCard() {
        String value = null;
        try {
            value = getValue(Keys.CREDIT_CARD_INFO_EDIT);
            if (StringUtils.isEmpty(value)){
                value = Default.CREDIT_CARD_INFO_EDIT;
            }
        } catch (Exception e) {
            Log.e(TAG, "getInfoEditCreditCard: ", e );
        }

        // Values without "http" count as relative: "faq" becomes the API base path followed by
        // "faq". Since the default is null, a missing key returns null here.
        if (value != null && !value.contains("http")){
            value = Api.getBasePath() + value;
        }

        return value;
    }


    public boolean isDeleteCreditCardEnabled() {
        // Deletion stays enabled when the key is absent, empty, or the lookup throws.
        boolean ret = Default.DELETE_CREDIT_CARD_ENABLED;
        try {
            String value = getValue(Keys.DELETE_CREDIT_CARD_ENABLED);
            if (!StringUtils.isEmpty(value)){
                ret = BooleanUtils.isTrue(value);
            }
        } catch (Exception e) {
            Log.e(TAG, "isDeleteCreditCardEnabled: ", e );
        }

        return ret;
    }

    public static class Keys{
        final static String CREDIT_CARD_INFO_EDIT = "url.faqs.pagament";
        final static String DELETE_CREDIT_CARD_ENABLED = "user.delete_card.enabled";
    }

    public static class Default{
        final static boolean DELETE_CREDIT_CARD_ENABLED = true;
        public final static String CREDIT_CARD_INFO_EDIT = null;
    }

}
