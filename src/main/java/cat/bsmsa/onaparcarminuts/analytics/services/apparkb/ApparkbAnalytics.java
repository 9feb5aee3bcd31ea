/*
 * Reports which Apparkb screen is open: configuration, annulation, annulation check or parking
 * start. Each method pairs the "apparkb" category with one ItemId constant for the shared
 * AnalyticsManager's content-type call.
 */
package cat.bsmsa.onaparcarminuts.analytics.services.apparkb;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class ApparkbAnalytics implements Analitycs {

    private static final String CATEGORY = "apparkb";
    private final AnalyticsManager mngr;

    public ApparkbAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendApparkbConfigurationView() {
        mngr.sendContentType(getCategory(), ItemId.CONFIGURATION);
    }

    public void sendApparkbAnnulationView() {
        mngr.sendContentType(getCategory(), ItemId.ANNULATION);
    }

    public void sendApparkbCheckAnnulationView() {
        mngr.sendContentType(getCategory(), ItemId.CHECK_ANNULATION);
    }

    public void sendApparkbStartParkingView() {
        mngr.sendContentType(getCategory(), ItemId.START_PARKING);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    /**
     * Item id strings are package-private. "configuration" repeats AgilParkAnalytics's value, so
     * reports for the two services differ only in category. The map's Apparkb view sends item
     * "apparkb" under category "map", which is a separate report from these.
     */
    public static class ItemId {
        static final String CONFIGURATION = "configuration";
        static final String ANNULATION = "annulation";
        static final String CHECK_ANNULATION = "check_annulation";
        static final String START_PARKING = "start_parking";
    }

}
