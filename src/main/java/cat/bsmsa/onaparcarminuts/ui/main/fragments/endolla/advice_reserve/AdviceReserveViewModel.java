/*
 * Holds the reservation for the advice screen; the fragment sets it from its arguments and reads
 * it for the message, countdown, distance check and listener calls.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.advice_reserve;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

public class AdviceReserveViewModel extends ViewModel {
    private Reservation reservation;

    public AdviceReserveViewModel(Context context) {
        super(context);
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public Reservation getReservation() {
        return reservation;
    }
}
