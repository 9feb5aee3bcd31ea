/*
 * Reports which AgilPark screen is open. Each method pairs the "agilpark" category with one ItemId
 * constant and forwards both to the shared AnalyticsManager's content-type call.
 */
package cat.bsmsa.onaparcarminuts.analytics.services.agilpark;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class AgilParkAnalytics implements Analitycs {

    private static final String CATEGORY = "agilpark";
    private final AnalyticsManager mngr;

    public AgilParkAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendAgilparkConfigurationView() {
        mngr.sendContentType(getCategory(), ItemId.CONFIGURATION);
    }

    public void sendAgilparkScanTicketView() {
        mngr.sendContentType(getCategory(), ItemId.SCAN_TICKET);
    }

    public void sendAgilparkUnpaidTicketgView() {
        mngr.sendContentType(getCategory(), ItemId.UNPAID_TICKET);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    /**
     * These constants are package-private, so only this package can use them. ApparkbAnalytics
     * uses the same "configuration" text, so only the category tells the two reports apart.
     */
    public static class ItemId {
        static final String CONFIGURATION = "configuration";
        static final String SCAN_TICKET = "scan_ticket";
        static final String UNPAID_TICKET = "unpaid_ticket";
    }
}
