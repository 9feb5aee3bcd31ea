/*
 * Reserves one specific plug for a vehicle through the park API. It then registers the returned
 * Reservation with the notifications manager under the Endolla service id, where
 * CancelReservationTask later removes its "Reservation" alarms. execute copies the vehicle id and
 * the plug's station, charge box, charge point and plug number into a ReservationRequest, so
 * neither vehicle nor plug may be null. On success the subclass's success runs first, and only
 * then is the reservation added to the notifications manager.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.ReservationRequest;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

public abstract class CreateReservationChargePointTask extends Task implements Response.Listener<Reservation> {

    private static final String TAG_RESERVATION_CHARGE_POINT = "RESERVATION_CHARGE_POINT";
    private static final String TAG = CreateReservationChargePointTask.class.getSimpleName();

    private final Vehicle vehicle;
    private final Plug plug;

    protected CreateReservationChargePointTask(Context context, Vehicle vehicle, Plug plug) {
        super(context);
        this.vehicle = vehicle;
        this.plug = plug;
    }

    @Override
    public void execute() {
        // Every field comes from the constructor arguments; unlike CheckAvailabilityTask, this
        // task has no optional input.
        ReservationRequest reservationRequest = new ReservationRequest();
        reservationRequest.setVehicle(vehicle.getVehicleId());
        reservationRequest.setPlug(plug.getPlug());
        reservationRequest.setChargepoint(plug.getChargePoint());
        reservationRequest.setChargeBox(plug.getChargeBox());
        reservationRequest.setStation(plug.getStation());
        Api.park().createReservation(
                getAuth(),
                reservationRequest,
                this,
                this

        );
    }

    @Override
    public void onResponse(Reservation reservation) {
        // The response is dereferenced here for logging before it is passed on.
        Log.d(TAG, "onResponse: resevation " + reservation.toString());
        success(reservation);
        // Runs after success(). It uses the same Endolla service id under which
        // CancelReservationTask removes the "Reservation" alarms.
        ServicesNotificationsManager.getInstance(getContext()).add(ServicesHelper.Services.Endolla.ID, reservation);
    }

    public abstract void success(Reservation reservation);

    @Override
    protected String getTagTask() {
        return TAG_RESERVATION_CHARGE_POINT;
    }
}
