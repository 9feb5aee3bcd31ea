/*
 * Reports a point-of-interest category being enabled, passing the "poi" category and the
 * Category's name to the shared AnalyticsManager.
 */
package cat.bsmsa.onaparcarminuts.analytics.map;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.smou.model.Category;

public class PoiAnalytics implements Analitycs {

    private static final String CATEGORY = "poi";
    private final AnalyticsManager mngr;

    public PoiAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendCategoryEnable(final Category category) {
        // The name fills both the second and the third argument; a null category throws before
        // anything is sent.
        mngr.sendItem(getCategory(), category.getName(), category.getName());
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }
}
