/*
 * Reports bicing screen views and taps to the shared AnalyticsManager, tagging each call with the
 * fixed category "bicing". View methods pass the category plus an Item constant to
 * sendContentType, while the two click methods pass an Event constant, the category and a string
 * label to sendEvent. No state is kept beyond the manager given at construction, so the calls can
 * come in any order.
 */
package cat.bsmsa.onaparcarminuts.analytics.services.bicing;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class BicingAnalytics implements Analitycs {

    private final AnalyticsManager mngr;
    private static final String CATEGORY = "bicing";

    public BicingAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowFavouriteStationsView() {
        mngr.sendContentType(getCategory(), Item.FAVOURITE_STATIONS);
    }

    public void sendShowBicingConfiguration() {
        mngr.sendContentType(getCategory(), Item.CONFIGURATION);
    }

    public void sendShowRentBikeView() {
        mngr.sendContentType(getCategory(), Item.RENT_BIKE);
    }

    public void sendShowRouteConfigurationView() {
        mngr.sendContentType(getCategory(), Item.ROUTE_CONFIGURATION);
    }

    public void sendShowRouteView() {
        mngr.sendContentType(getCategory(), Item.ROUTE);
    }

    public void sendShowStationView(Long id) {
        mngr.sendContentType(getCategory(), Item.STATION);
    }

    public void sendTripView() {
        mngr.sendContentType(getCategory(), Item.TRIP);
    }

    /**
     * The caller's info string is forwarded unchanged as the event label.
     */
    public void sendClickCallBicingInfo(String info) {
        mngr.sendEvent(Event.CALL_BICING_INFO, getCategory(), info);
    }

    /**
     * The flag becomes the label text, so marking a favourite sends "true" and unmarking sends
     * "false".
     */
    public void sendClickFavouriteStation(boolean favourite) {
        mngr.sendEvent(Event.FAVOURITE_STATION, getCategory(), String.valueOf(favourite));
    }

    /**
     * Every send method reads the category through this override rather than the constant
     * directly.
     */
    @Override
    public String getCategory() {
        return CATEGORY;
    }

    /**
     * Content-type names; each view method sends exactly one of these.
     */
    public static class Item {
        public static final String FAVOURITE_STATIONS = "favourite_stations";
        public static final String CONFIGURATION = "configuration";
        public static final String RENT_BIKE = "rent_bike";
        public static final String ROUTE_CONFIGURATION = "route_configuration";
        public static final String ROUTE = "route";
        public static final String STATION = "station";
        public static final String TRIP = "trip";
    }

    public static class Event {
        public static final String CALL_BICING_INFO = "call_bicing_info";
        public static final String FAVOURITE_STATION = "favourite_station";

    }
}
