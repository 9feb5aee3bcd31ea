/*
 * Asks the service API for the user's Endolla status and reduces it to the current Reservation, or
 * null. success(null) is used both when no user is logged, in which case no request is sent, and
 * when the reply has no status or no reservation. Callers therefore can't tell these cases apart
 * from the callback alone.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.EndollaServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

public abstract class GetCurrentReservationTask extends Task implements Response.Listener<EndollaServiceStatus>{

    private static final String TAG_GET_RESERVATION = "GET_CURRENT_RESERVATION";

    protected GetCurrentReservationTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        if (!isLogged()) {
            success(null);
            return;
        }
        Api.service().getEndollaStatus(
                getAuth(),
                getUserId(),
                this,
                this
        );
    }

    public abstract void success(Reservation reservation);

    @Override
    public void onResponse(EndollaServiceStatus status) {
        // A null status or a status with no reservation both count as no current reservation.
        if (status != null && status.getReservation() != null) {
            success(status.getReservation());
        } else {
            success(null);
        }
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_RESERVATION;
    }

}
