/*
 * Fetches one reservation by its id from the park API and passes it to success. If no user is
 * logged, no request is sent and success receives null.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

public abstract class GetReservationTask extends Task implements Response.Listener<Reservation> {

    private static final String TAG_GET_RESERVATION = "GET_RESERVATION";

    private final Integer reservationId;

    protected GetReservationTask(Context context, Integer reservationId) {
        super(context);
        this.reservationId = reservationId;
    }

    @Override
    public void execute() {
        // Same early exit as GetCurrentReservationTask, so a null result can mean either no user
        // or the server's own answer.
        if (!isLogged()) {
            success(null);
            return;
        }
        Api.park().reservation(
                getAuth(),
                reservationId,
                this,
                this
        );
    }

    @Override
    public void onResponse(Reservation reservation) {
        success(reservation);
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_RESERVATION;
    }

    public abstract void success(Reservation reservation);

}
