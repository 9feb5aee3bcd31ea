/*
 * Reports that the information screen was shown by passing its category to the shared
 * AnalyticsManager's item-list call; it keeps no state beyond that manager.
 */
package cat.bsmsa.onaparcarminuts.analytics.information;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class InformationAnalytics implements Analitycs {

    private static final String TAG = InformationAnalytics.class.getSimpleName();
    private static final String CATEGORY = "information";
    private final AnalyticsManager mngr;

    public InformationAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowInformationView() {
        // Only the category is sent, with no item id.
        mngr.sendItemList(getCategory());
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }
}
