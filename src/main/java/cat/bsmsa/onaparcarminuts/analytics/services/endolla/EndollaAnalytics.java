/*
 * Sends endolla screen views to the shared AnalyticsManager under the fixed category "endolla".
 * Each of the three wired view methods passes the category and one ItemId constant to
 * sendContentType, and no state is kept beyond the manager given at construction.
 */
package cat.bsmsa.onaparcarminuts.analytics.services.endolla;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class EndollaAnalytics implements Analitycs {
    private static final String CATEGORY = "endolla";
    private final AnalyticsManager mngr;

    public EndollaAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendEndollaConfigurationView() {
        mngr.sendContentType(getCategory(), ItemId.CONFIGURATION);
    }

    public void sendEndollaAnnulationView() {
        mngr.sendContentType(getCategory(), ItemId.ANNULATION);
    }

    public void sendEndollaStartParkingView() {
        mngr.sendContentType(getCategory(), ItemId.START_PARKING);
    }

    public void sendSelectChargePointView() {
    }

    public void sendConfirmChargeDateView() {
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    /**
     * These constants are package-private, so only classes in this package can read them.
     */
    public static class ItemId {
        static final String CONFIGURATION="configuration";
        static final String ANNULATION="annulation";
        static final String START_PARKING="start_parking";
    }
}
