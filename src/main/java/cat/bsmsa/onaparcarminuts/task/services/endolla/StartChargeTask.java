/*
 * Starts a charge through the park API and turns the returned ticket into a running session.
 * execute fills a ChargeStart with the optional location and then with either the reservation id
 * or the full vehicle and plug identifiers. The response goes to the subclass's success first.
 * After that the in-progress notification is shown and the ticket is registered under the Endolla
 * service id, which EndollaStopTicketTask later clears on stop.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;
import android.location.Location;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargeStart;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;

public abstract class StartChargeTask extends Task implements Response.Listener<TicketDetailed> {

    private static final String TAG_START_CHARGE = "START_CHARGE";

    private final Vehicle vehicle;
    private final Plug plug;
    private final Reservation reservation;
    /**
     * Optional; when null, the request goes out without coordinates.
     */
    private final Location location;

    /**
     * Starts a charge.
     * @param context context of the application
     * @param vehicle user vehicle
     * @param plug the selected plug for the charge
     * @param reservation user reservation
     * @param location current location of the user
     */
    public StartChargeTask(Context context, Vehicle vehicle, Plug plug, Reservation reservation,
                           Location location) {
        super(context);
        this.vehicle = vehicle;
        this.plug = plug;
        this.reservation = reservation;
        this.location = location;
    }

    @Override
    public void execute() {
        ChargeStart chargeStart = new ChargeStart();
        if (location != null) {
            chargeStart.setLat(location.getLatitude());
            chargeStart.setLng(location.getLongitude());
        }
        // The reservation wins over vehicle and plug. Vehicle and plug data are sent only when
        // both are present; if neither case holds, the request carries at most the location.
        if (reservation != null) {
            chargeStart.setReservation(reservation.getReservationId());
        } else if (vehicle != null && plug != null) {
            chargeStart.setVehicle(vehicle.getVehicleId());
            chargeStart.setPlug(plug.getPlug());
            chargeStart.setChargePoint(plug.getChargePoint());
            chargeStart.setChargeBox(plug.getChargeBox());
            chargeStart.setStation(plug.getStation());
        }
        Api.park().startCharge(
                getAuth(),
                chargeStart,
                this,
                this
        );
    }

    @Override
    public void onResponse(TicketDetailed ticket) {
        success(ticket);
        // Runs after the caller's success(). The ticket is registered under the Endolla service id,
        // the one under which EndollaStopTicketTask clears the "Ticket" alarms.
        ParkingInProgressNotification.showParkingInProgress(getContext());
        // The ticket is added to the notifications manager only after the notification is shown
        // and the caller has handled success.
        ServicesNotificationsManager.getInstance(getContext()).add(ServicesHelper.Services.Endolla.ID, ticket);
    }

    public abstract void success(TicketDetailed ticket);

    @Override
    protected String getTagTask() {
        return TAG_START_CHARGE;
    }

}
