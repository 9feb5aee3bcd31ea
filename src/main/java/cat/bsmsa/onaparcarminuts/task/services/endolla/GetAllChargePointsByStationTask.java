/*
 * Fetches every charge point of one station from the POIs API, optionally filtered by a vehicle
 * type, and passes the list to chargePoints. The request carries auth and the vehicle id only when
 * a vehicle is given; otherwise it is sent without them. Error replies are parsed as ApiError: the
 * two "no charge points" codes go to onNoChargePointsAvailable, and any other failure falls back
 * to the base Task error handling.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.api.PoisApi;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public abstract class GetAllChargePointsByStationTask extends Task implements Response.Listener<List<ChargePoint>> {

    private static final String TAG_GET_ALL_CP_BY_STATION = "GET_ALL_CP_BY_STATION";

    /**
     * Server error codes that mean the station has nothing usable; onErrorResponse routes them to
     * a dedicated callback instead of the generic error path.
     */
    private static final String ERROR_NO_CHARGE_POINTS_AVAILABLES = "error_194";
    private static final String ERROR_NO_CHARGE = "error_195";

    private static final String TAG = GetAllChargePointsByStationTask.class.getSimpleName();

    private final String stationId;
    private final Vehicle vehicle;
    private final Integer vehicleTypeFilter;

    /**
     * Gets all the chargers of a station.
     * @param context activity context
     * @param stationId the station id we want to know the information
     * @param vehicle user vehicle
     * @param vehicleTypeFilter type of charger that can be used by the vehicle.
     */
    protected GetAllChargePointsByStationTask(Context context, String stationId, Vehicle vehicle, Integer vehicleTypeFilter) {
        super(context);
        // Logs every constructor argument at debug level, including a null vehicle or filter.
        Log.d(TAG, "GetAllChargePointsByStationTask() called with: context = [" + context + "], stationId = [" + stationId + "], vehicle = [" + vehicle + "], vehicleTypeFilter = [" + vehicleTypeFilter + "]");
        this.stationId = stationId;
        this.vehicle = vehicle;
        this.vehicleTypeFilter = vehicleTypeFilter;
    }

    @Override
    public void execute() {
        PoisApi api = Api.pois();
        // Auth is tied to whether a vehicle is present: with a null vehicle both the token and the
        // vehicle id are sent as null, even for a logged-in user.
        api.getAllChargePointsByStation(
                stationId,
                vehicle != null ? getAuth() : null,
                vehicle != null ? vehicle.getVehicleId() : null,
                vehicleTypeFilter,
                this,
                this
        );
    }

    protected abstract void onNoChargePointsAvailable(VolleyError exception, ApiError apiError);

    @Override
    public void onErrorResponse(VolleyError exception) {
        // If the error body can't be parsed, apiError is null and the error goes to the base
        // handler.
        ApiError apiError = GsonUtils.fromJson(exception, ApiError.class);
        if (apiError != null &&
                (ERROR_NO_CHARGE_POINTS_AVAILABLES.equals(apiError.getErrorCode())
                || ERROR_NO_CHARGE.equals(apiError.getErrorCode()))) {
            onNoChargePointsAvailable(exception, apiError);
        } else {
            // Covers parse failures and any other error code, e.g. a reply whose code is neither
            // of the two above.
            super.onErrorResponse(exception);
        }
    }

    @Override
    public void onResponse(List<ChargePoint> chargePoints) {
        chargePoints(chargePoints);
    }

    public abstract void chargePoints(List<ChargePoint> chargePoints);

    @Override
    protected String getTagTask() {
        return TAG_GET_ALL_CP_BY_STATION;
    }

}
