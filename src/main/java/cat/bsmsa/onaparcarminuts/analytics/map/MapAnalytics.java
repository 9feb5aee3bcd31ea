/*
 * Reports which map-related screen is shown. Each sending method pairs the "map" category with one
 * ItemId constant and forwards both to the shared AnalyticsManager's content-type call.
 */
package cat.bsmsa.onaparcarminuts.analytics.map;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class MapAnalytics implements Analitycs {

    private static final String CATEGORY = "map";
    private final AnalyticsManager mngr;

    public MapAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendMapView() {
        // The map view reuses the category text as its item id, so both arguments read "map".
        mngr.sendContentType(getCategory(), ItemId.MAP);
    }

    public void sendShowSiuView() {
        mngr.sendContentType(getCategory(), ItemId.SIU);
    }

    public void sendShowApparkbView() {
        mngr.sendContentType(getCategory(), ItemId.APPARKB);
    }

    public void sendShowAparcamentsView() {
        mngr.sendContentType(getCategory(), ItemId.APARCAMENTS);
    }

    public void sendShowEndollaView() {
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    /**
     * Item ids are public, so code outside this package can reuse the same strings.
     */
    public static class ItemId {
        public static final String MAP = "map";
        public static final String SIU = "siu";
        public static final String APPARKB = "apparkb";
        public static final String APARCAMENTS = "aparcaments";
    }

}
