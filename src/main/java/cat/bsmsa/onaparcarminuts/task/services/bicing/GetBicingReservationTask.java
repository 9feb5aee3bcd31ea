/*
 * Fetches the user's active Bicing reservations and reports at most one to the subclass. Without a
 * Bicing token no request is made, and success(null) is called at once. Errors go through
 * BicingTask.error.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.BikeReservationBean;

import java.util.List;

public abstract class GetBicingReservationTask extends BicingTask {

    private static final String TAG = GetBicingReservationTask.class.getSimpleName();

    public GetBicingReservationTask(Context context) {
        super(context);
    }

    public void execute() {
        if (hasBicingToken()) {
            Api.reservationControllerApi().getActiveReservations(getBicingToken(), true, this::success, this::error);
        } else {
            // The cast picks the public single-reservation overload, because a bare null would
            // also match the private List overload.
            success((BikeReservationBean) null);
        }
    }

    /**
     * Keeps only the first reservation in the list. A null or empty list is reported as null.
     */
    private void success(List<BikeReservationBean> reservations) {
        if (reservations != null && !reservations.isEmpty()) {
            success(reservations.get(0));
        } else {
            success((BikeReservationBean) null);
        }
    }

    public abstract void success(BikeReservationBean reservation);

    @Override
    protected String getTagTask() {
        return TAG;
    }
}
