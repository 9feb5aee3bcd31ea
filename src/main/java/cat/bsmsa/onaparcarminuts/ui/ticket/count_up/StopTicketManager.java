/*
 * Stops a running ticket by choosing the ApparkB or Endolla stop task from the ticket type and
 * executing it. Each task's callbacks are forwarded to the abstract methods a subclass implements,
 * and a successful stop from either task arrives as stop(). A ticket of neither type starts no
 * task and gets no callback.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.services.apparkb.ApparkBStopTicketTask;
import cat.bsmsa.onaparcarminuts.task.services.endolla.EndollaStopTicketTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.LocationUtils;

import com.android.volley.VolleyError;

import java.util.Date;

public abstract class StopTicketManager {

    private static final String TAG = StopTicketManager.class.getSimpleName();
    /**
     * Serves both as the Context for the tasks and as the source for the current location.
     */
    final Activity activity;
    final TicketDetailed ticket;
    /**
     * Requested stop time passed to whichever task runs. The ApparkB path calls toString on it, so
     * it must be non-null there.
     */
    private final Date endTime;

    protected StopTicketManager(Activity activity, TicketDetailed ticket, Date endTime) {
        this.ticket = ticket;
        this.activity = activity;
        this.endTime = endTime;
    }

    public void doStop() {
        // ApparkB is tested first, so a ticket matching both types takes the ApparkB path.
        if (TicketHelper.isApparkBTicket(ticket)) {
            ApparkbStop();
        } else if (TicketHelper.isEndollaTicket(ticket)) {
            endollaStop();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private Context getContext() {
        return activity;
    }

    private void endollaStop() {
        // The Endolla task's success callback is mapped to stop(), matching the ApparkB task's own
        // stop callback.
        new EndollaStopTicketTask(getContext(), ticket, endTime) {

            @Override
            protected void noUserLogged() {
                StopTicketManager.this.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                StopTicketManager.this.onError(error);
            }

            @Override
            public void onNetworkError() {
                StopTicketManager.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                StopTicketManager.this.onCredentialsError(signInListener);
            }

            @Override
            public void success(TicketDetailed ticketDetailed) {
                StopTicketManager.this.stop();
            }
        }.execute();
    }

    private void ApparkbStop() {
        // Only the ApparkB request carries the device's current location with the end time.
        Location endLocation = LocationUtils.getMyLocation(getActivity());
        Crashlytics.logd(TAG, "stopParking(" + "endTime: ' " + endTime.toString() + "')");
        new ApparkBStopTicketTask(getContext(), ticket.getTicketId(), endTime, endLocation) {

            @Override
            public void stop() {
                StopTicketManager.this.stop();
            }

            @Override
            public void onError(VolleyError error) {
                StopTicketManager.this.onError(error);
            }

            @Override
            public void onNetworkError() {
                StopTicketManager.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                StopTicketManager.this.onCredentialsError(signInListener);
            }

            @Override
            public void noUserLogged() {
                StopTicketManager.this.noUserLogged();
            }
        }.execute();
    }


    /**
     * Called by either task when no user is logged.
     */
    protected abstract void noUserLogged();

    public abstract void onNetworkError();

    public abstract void onError(VolleyError error);

    public abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    /**
     * Invoked when either task reports that the ticket was stopped.
     */
    public abstract void stop();
}
