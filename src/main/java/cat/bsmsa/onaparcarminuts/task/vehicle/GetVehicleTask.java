/*
 * Fetches a single vehicle by id with the base Task's auth, logging the id first, and passes the
 * result to the abstract vehicle method; failures go to the base Task as error listener.
 */
package cat.bsmsa.onaparcarminuts.task.vehicle;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class GetVehicleTask extends Task {

    private static final String TAG_GET_VEHICLES = "GET_VEHICLE";

    /**
     * May be null; it is logged and sent to the API as given.
     */
    private final Integer id;

    public GetVehicleTask(Context context, Integer id) {
        super(context);
        this.id = id;
    }

    @Override
    public void execute() {
        Crashlytics.logi(TAG_GET_VEHICLES, "GetVehicleTask() called with: id = [" + id + "]");
        Api.vehicle().vehicle(id, getAuth(), this::vehicle, this);
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_VEHICLES;
    }

    protected abstract void vehicle(Vehicle vehicle);
}
