/*
 * Holds the reservation shown by BicingReserveFragment; its fetch date is read straight from the
 * reservation.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.reserve;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.obteria.smou.bicing.api.model.BikeReservationBean;

import java.util.Date;

public class BicingReserveViewModel extends ViewModel {

    private BikeReservationBean reservation;

    public BicingReserveViewModel(Context context) {
        super(context);
    }

    public void setReservation(BikeReservationBean reservation) {
        this.reservation = reservation;
    }

    public BikeReservationBean getReservation() {
        return reservation;
    }

    /**
     * Throws NullPointerException if no reservation was set; the fragment sets one in onCreate
     * from its arguments.
     */
    public Date getReservationFetchedDate() {
        return reservation.getReservationFetched();
    }
}
