/*
 * Asks the park API whether a charger can be used and passes the returned ChargePointAvailability
 * to the subclass through success. execute builds the request in one of three shapes, checked in
 * order: by reservation, then by a selected plug, then by a QR string reduced to its last path
 * segment by getQRCode. getExtraInfo follows the same order when it collects diagnostic data, so a
 * logged failure shows which shape was sent. logException sends failures to Crashlytics wrapped in
 * a check-availability non-fatal exception. The task itself is passed for both callback arguments
 * of the request.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Get to the api the status of the charging station.
 */
public abstract class CheckAvailabilityTask extends Task implements Response.Listener<ChargePointAvailability> {

    private static final String TAG_CHECK_CHARGE = "CHECK_CHARGE";
    private static final String TAG = CheckAvailabilityTask.class.getSimpleName();

    /**
     * Not read when a reservation is given; needed on both of the other paths, where its vehicle
     * id is dereferenced.
     */
    private final Vehicle vehicle;
    private final Plug plug;
    private final String qrInfo;
    /**
     * When non-null, this overrides plug and qrInfo in both execute and getExtraInfo.
     */
    private final Reservation reservation;

    /**
     * Create new task to check availability of chargers.
     * @param context context of the application
     * @param vehicle user vehicle
     * @param plug it is optional. The driver can select a plug to know if is available.
     * @param qrInfo it is optional. It is used to check a charger using a QR.
     */
    protected CheckAvailabilityTask(Context context, Vehicle vehicle, Plug plug, String qrInfo, Reservation reservation) {
        super(context);
        this.vehicle = vehicle;
        this.plug = plug;
        this.qrInfo = qrInfo;
        this.reservation = reservation;
    }

    @Override
    public void execute() {
        // Reservation path: only the reservation's own vehicle and id are sent, and every charger
        // field is null, so the vehicle field may be null here.
        if (reservation != null) {
            Api.park().checkAvailability(
                    null,
                    null,
                    null,
                    null,
                    reservation.getVehicle(),
                    null,
                    reservation.getReservationId(),
                    getAuth(),
                    this,
                    this
            );
        } else {
            // A chosen plug identifies the charger by station, charge box, charge point and plug,
            // with no QR code and no reservation.
            if (plug != null) {
                Api.park().checkAvailability(
                        plug.getStation(),
                        plug.getChargeBox(),
                        plug.getChargePoint(),
                        plug.getPlug(),
                        vehicle.getVehicleId(),
                        null,
                        null,
                        getAuth(),
                        this,
                        this
                );
            } else {
                // Last path: the charger is named only by the QR code. If qrInfo is null too,
                // getQRCode returns null and the request carries just the vehicle id.
                Api.park().checkAvailability(
                        null,
                        null,
                        null,
                        null,
                        vehicle.getVehicleId(),
                        getQRCode(qrInfo),
                        null,
                        getAuth(),
                        this,
                        this
                );
            }
        }
    }

    /**
     * Returns the text after the last "/", e.g. "a/b/XYZ" gives "XYZ". A string with no "/" comes
     * back whole, and null stays null. String.split drops trailing empty pieces, so "a/b/" gives
     * "b"; if nothing is left, as with "/" alone, the input string is returned.
     */
    private String getQRCode(String qrInfo) {
        if (qrInfo != null) {
            try {
                String[] split = qrInfo.split("/");
                if (split.length > 0) {
                    return split[split.length-1];
                }
            } catch (Exception ex) {
                Log.e(TAG, "getQRCode: ", ex);
            }
        }
        return qrInfo;
    }

    /**
     * Log an exception to the Crashlytics system, wrapped into a {@link Crashlytics.CheckAvailabilityNonFatalException}.
     */
    @Override
    protected void logException(VolleyError exception, String title) {
        // The debug log keeps the title locally; the Crashlytics report carries the tag, user id,
        // title and extra info.
        Log.d(TAG, "logException: " + title);
        Crashlytics.logException(getContext(), new Crashlytics.CheckAvailabilityNonFatalException(
                getTagTask(), getUserId(), title, getExtraInfo(), exception
        ));
    }

    @Override
    protected Map<String, String> getExtraInfo() {
        // Starts from the base task's map and adds entries for the request shape that execute
        // chose.
        Map<String, String> extraInfo = super.getExtraInfo();
        if (vehicle != null) {
            extraInfo.put("vehicle", vehicle.getVehicleId().toString());
        } else {
            extraInfo.put("vehicle", "null");
        }

        if (reservation != null) {
            extraInfo.put("reservation", reservation.toString());
        } else if (plug != null) {
            extraInfo.put("plug", plug.toString());
        } else {
            // Both the raw scanned string and the extracted code are recorded, so a wrong split
            // can be seen in the report.
            extraInfo.put("QR", qrInfo);
            extraInfo.put("QR code", getQRCode(qrInfo));
        }
        return extraInfo;
    }

    @Override
    public void onResponse(ChargePointAvailability chargePoint) {
        // The availability object is forwarded unchanged; interpreting it is left to the subclass.
        success(chargePoint);
    }

    public abstract void success(ChargePointAvailability chargePoint);

    @Override
    protected String getTagTask() {
        return TAG_CHECK_CHARGE;
    }
}
