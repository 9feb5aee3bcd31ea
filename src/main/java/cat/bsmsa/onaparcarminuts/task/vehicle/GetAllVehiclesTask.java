/*
 * Loads the current user's vehicles with the base Task's auth and user id and hands them to the
 * subclass through vehicles, optionally narrowed by a Filter. With ELECTRIC, only the vehicles
 * that VehicleHelper.isElectric accepts are kept, while NONE passes the list on unchanged. Errors
 * go to the base Task's error handling.
 */
package cat.bsmsa.onaparcarminuts.task.vehicle;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.vehicle.VehicleHelper;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;

import com.android.volley.Response;

import java.util.List;

public abstract class GetAllVehiclesTask extends Task implements Response.ErrorListener, Response.Listener<List<Vehicle>> {

    private static final String TAG_GET_VEHICLES = "GET_VEHICLES";

    public final Filter filter;

    public GetAllVehiclesTask(Context context) {
        this(context, Filter.NONE);
    }

    public GetAllVehiclesTask(Context context, Filter filter) {
        super(context);

        // A null filter is stored as NONE, so onResponse can call equals on it without a null
        // check.
        this.filter = filter == null ? Filter.NONE : filter;
    }

    @Override
    public void execute() {
        Api.vehicle().vehicles(getAuth(), getUserId(), this, this);
    }

    @Override
    public void onResponse(List<Vehicle> response) {
        if (filter.equals(Filter.NONE)) {
            vehicles(response);
        } else {
            vehicles(applyFilter(response));
        }
    }

    /**
     * Only ELECTRIC changes the list; any other value returns it as given.
     */
    private List<Vehicle> applyFilter(List<Vehicle> vehicles) {
        if (filter.equals(Filter.ELECTRIC)) {
            vehicles = ArrayUtils.filter(vehicles, VehicleHelper::isElectric);
        }

        return vehicles;
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_VEHICLES;
    }

    protected abstract void vehicles(List<Vehicle> vehicles);

    public enum Filter {
        NONE,
        ELECTRIC
    }
}
