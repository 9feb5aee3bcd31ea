/*
 * Builds the web view address for editing a credit card.
 */
package cat.bsmsa.onaparcarminuts.helpers.credit_card;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;

public class CreditCardHelper {

    public static String getEditCreditCardURL(Context context) {
        // Plain concatenation: no separator is added between the base path and the resource
        // string.
        String path = Api.getBasePath() + context.getResources().getString(R.string.CREDIT_CARD_WEB_VIEW);

        return path;
    }
}
