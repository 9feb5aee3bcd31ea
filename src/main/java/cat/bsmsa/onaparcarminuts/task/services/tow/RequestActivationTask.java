/*
 * Sends a tow-notice setting for one vehicle. It builds a Tow body from the current time, the
 * given nif and the enabled flag, then passes the updated Vehicle returned by the API to the
 * subclass's success.
 */
package cat.bsmsa.onaparcarminuts.task.services.tow;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Tow;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

public abstract class RequestActivationTask extends Task {

    private final Integer vehicleId;
    private final String nif;
    private final boolean enabled;
    private static final String TAG = "GRUA_REQUEST_ACTIVATION";

    protected RequestActivationTask(Context context, Integer vehicleId, String nif, boolean enabled) {
        super(context);
        this.vehicleId = vehicleId;
        this.nif = nif;
        this.enabled = enabled;
    }

    @Override
    public void execute() {
        Tow tow = new Tow();
        // The date is taken when execute runs, not when the task is built, so a task executed
        // later sends that later time.
        tow.setDate(DateUtils.now());
        tow.setNif(nif);
        tow.setEnabled(enabled);
        Api.vehicle().setTowNotice(vehicleId,getAuth(),tow, this::success, this);
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(Vehicle vehicle);
}
