/*
 * Reports the address a user picked: it logs the address at debug level, then passes it with the
 * "address" category to the shared AnalyticsManager.
 */
package cat.bsmsa.onaparcarminuts.analytics.map;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class AddressAnalytics implements Analitycs {

    private static final String TAG = AddressAnalytics.class.getSimpleName();
    private static final String CATEGORY = "address";
    private final AnalyticsManager mngr;

    public AddressAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendAddressSelected(final String address) {
        Log.d(TAG, "sendAddressSelected: " + address);
        // The caller's address string goes out unchanged as the second argument, in place of a
        // fixed item id.
        mngr.sendContentType(getCategory(), address);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

}
