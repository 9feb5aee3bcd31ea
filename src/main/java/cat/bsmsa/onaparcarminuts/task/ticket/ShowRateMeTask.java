/*
 * Decides whether to ask the user to rate the app after a ticket, and reports the answer through
 * showRateMe(). The rate-me configuration must load, be present, enable the current version and
 * list the ticket's service; otherwise the answer is false. When the prompt has never been shown,
 * the answer depends on how many tickets GetAllTicketsTask finds for the configured services. Once
 * it has been shown, the answer depends only on whether the configured number of days has passed.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.configuration.rateme.RateMeConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ShowRateMeTask {

    private static final String TAG = ShowRateMeTask.class.getSimpleName();
    private final Context context;
    private final TicketDetailed ticket;

    public ShowRateMeTask(Context context, TicketDetailed ticket) {
        this.context = context;
        this.ticket = ticket;
    }

    public void execute() {
        Crashlytics.logd(TAG, "execute ShowRateMeTask");
        final UserPreferences.User user = UserPreferences.getInstance(context).getUser();
        RateMeConfiguration configuration = null;
        try {
            configuration = new RateMeConfiguration(context);
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "execute: ", e);
        }
        if (configuration != null && configuration.hasRateMeConfiguration()) {
            final boolean currentEnabled = configuration.isCurrentVersionEnabled();
            if (currentEnabled) {
                final List<Integer> services = configuration.getServices();
                // Compares the ticket's service id against the configured list, so the ticket must
                // have a service.
                if (services.contains(ticket.getService().getServiceId())) {
                    final Date lastRateMeShowed = user.getLastRateMeShowed();
                    if (lastRateMeShowed == null) {
                        // On the first showing, the answer comes later from fetchTickets, not
                        // here.
                        fetchTickets(configuration);
                    } else {
                        final Integer daysToShow = configuration.getDays();
                        // Example: with days set to 7, the prompt comes back only once the current
                        // time is past the last showing plus 7 days; at 6 days, showRateMe(false)
                        // is called.
                        final Date nextRateMeToShow = DateUtils.addDaysToDate(lastRateMeShowed, daysToShow);
                        Crashlytics.logd(TAG, "next rateMe to show after -> " + DateUtils.format(nextRateMeToShow, "dd/MM/yyyy - HH:mm:ss"));
                        final Date actualDate = DateUtils.now();
                        showRateMe(nextRateMeToShow.before(actualDate));
                    }
                } else {
                    Crashlytics.logd(TAG, "rateMe disabled for service: " + ticket.getService().getServiceId());
                    showRateMe(false);
                }
            } else {
                showRateMe(false);
            }
        } else {
            String messageException = configuration != null ? "NO RATE ME CONFIGURATION" : "CONFIGURATION IS NULL";
            // The report carries the user id but no parameters and no cause.
            Crashlytics.NonFatalException exception = new Crashlytics.NonFatalException(TAG, user.getId(), messageException, null, null);
            Crashlytics.logException(context, exception);
            showRateMe(false);
        }
    }

    private void fetchTickets(RateMeConfiguration configuration) {
        final Integer minTickets = configuration.getTickets();
        final List<Integer> services = configuration.getServices();

        new GetAllTicketsTask(context, minTickets, services) {

            // Each failure callback answers false, so the caller still gets an answer when the
            // ticket fetch fails.
            @Override
            protected void noUserLogged() {
                showRateMe(false);
            }


            @Override
            public void onError(VolleyError error) {
                showRateMe(false);
            }

            @Override
            public void onNetworkError() {
                showRateMe(false);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                showRateMe(false);
            }

            @Override
            public void success(List<Ticket> tickets) {
                // A null list counts as zero tickets.
                if (tickets == null) {
                    tickets = new ArrayList<>();
                }
                Crashlytics.logd(ShowRateMeTask.TAG, "tickets found: " + tickets.size() + " (MAX: '" + String.valueOf(minTickets) + "') of service: " + ShowRateMeTask.this.ticket.getService().getServiceId());
                // Example: with minTickets at 3, two tickets give false and three give true.
                showRateMe(tickets.size() >= minTickets);
            }
        }.execute();
    }

    protected abstract void showRateMe(boolean show);

}
