package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

/**
 * Delete to the api the reservation of the user.
 */
public abstract class CancelReservationTask extends Task implements Response.Listener<String> {

    private static final String TAG_CANCEL_RESERVATION = "CANCEL_RESERVATION";

    private final Integer reservationId;

    protected CancelReservationTask(Context context, Integer reservationId) {
        super(context);
        this.reservationId = reservationId;
    }

    @Override
    public void execute() {
        // Without a logged-in user there is nothing to cancel on the server, so success() is
        // called without making a request.
        if (!isLogged()) {
            success();
            return;
        }
        Api.park().cancelReservation(
                reservationId,
                getAuth(),
                this,
                this
        );
    }

    @Override
    public void onResponse(String response) {
        success();
        // Alarms are cleared only after the server accepts the cancellation, for the Endolla
        // service and the tag "Reservation". The not-logged path leaves alarms untouched.
        ServicesNotificationsManager.getInstance(getContext()).removeAllAlarms(ServicesHelper.Services.Endolla.ID, "Reservation");
    }

    public abstract void success();

    @Override
    protected String getTagTask() {
        return TAG_CANCEL_RESERVATION;
    }
}
