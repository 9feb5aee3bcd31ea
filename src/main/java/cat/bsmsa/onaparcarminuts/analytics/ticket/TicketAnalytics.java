/*
 * Reports ticket screens and the satisfaction questionnaire to the shared AnalyticsManager under
 * category "ticket". Detail views go through sendItem with the ticket's id and type description,
 * the count-up view goes through sendContentType, and questionnaire answers go through sendItem
 * with a fixed id.
 */
package cat.bsmsa.onaparcarminuts.analytics.ticket;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;

public class TicketAnalytics implements Analitycs {
    private static final String CATEGORY = "ticket";
    private static final String TAG = TicketAnalytics.class.getSimpleName();
    private final AnalyticsManager mngr;

    public TicketAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowTicketView(TicketDetailed ticket) {
        // Any exception from reading the ticket or sending, such as a null ticket or null type, is
        // logged under TAG and not rethrown.
        try {
            // Appending "" turns the id into text, e.g. id 42 becomes "42".
            mngr.sendItem(getCategory(), ticket.getTicketId() + "", ticket.getTicketType().getDescription());
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    public void sendShowTicketCountUpView() {
        mngr.sendContentType(getCategory(), ItemId.COUNT_UP);
    }

    public void sendUserQuestionary(boolean userIsHappy) {
        mngr.sendItem(getCategory(), ItemId.QUESTIONARY, userIsHappy
                ? ItemName.QUESTIONARY_HAPPY : ItemName.QUESTIONARY_SAD);
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    public static class ItemId {
        static final String COUNT_UP = "countup";
        static final String QUESTIONARY = "questionary";
    }

    /**
     * Answer codes: a happy user sends "1", an unhappy one "0".
     */
    public static class ItemName {
        static final String QUESTIONARY_HAPPY = "1";
        static final String QUESTIONARY_SAD = "0";
    }
}
