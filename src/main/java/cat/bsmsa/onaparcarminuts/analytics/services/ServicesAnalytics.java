/*
 * Reports activity on the services screen: showing the list, sharing, selecting a service and
 * tapping its primary or secondary action. Each event method forwards an Event constant plus
 * caller values to the shared AnalyticsManager's sendEvent.
 */
package cat.bsmsa.onaparcarminuts.analytics.services;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;

public class ServicesAnalytics implements Analitycs {

    private static final String CATEGORY = "services";
    private final AnalyticsManager mngr;

    public ServicesAnalytics(final AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowServicesView() {
        mngr.sendItemList(getCategory());
    }

    public void sendSharing(final String service) {
        // Sharing uses the fixed content type "category", with the service as the value.
        mngr.sendEvent(Event.SHARING, ContentType.CATEGORY, service);
    }

    public void sendServiceSelected(final String id) {
        // The id fills both the content-type slot and the value slot, so id "parking" sends
        // ("service_selected", "parking", "parking").
        mngr.sendEvent(Event.SERVICE_SELECTED, id, id);
    }

    public void sendClickActionServiceSelected(final String url) {
        // Both click actions pass the URL twice, in the same way as a selected service.
        mngr.sendEvent(Event.SERVICE_SELECTED_CLICK_ACTION, url, url);
    }

    public void sendClickMoreActionServiceSelected(final String url) {
        mngr.sendEvent(Event.SERVICE_SELECTED_CLICK_MORE_ACTION, url, url);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    public static class ContentType {
        public static final String CATEGORY = "category";
    }

    public static class Event {
        static final String SHARING = "sharing";
        static final String SERVICE_SELECTED = "service_selected";
        static final String SERVICE_SELECTED_CLICK_ACTION = "click_action_service_selected";
        static final String SERVICE_SELECTED_CLICK_MORE_ACTION = "click_more_action_service_selected";
    }
}
