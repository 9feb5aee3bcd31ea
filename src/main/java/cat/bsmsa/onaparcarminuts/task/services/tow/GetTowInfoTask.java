/*
 * Fetches the tow information for one tow id using the stored auth. The result goes to the
 * subclass's success method, and the task itself is passed as the error callback.
 */
package cat.bsmsa.onaparcarminuts.task.services.tow;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class GetTowInfoTask extends Task {
    private final String towId;
    private static final String TAG = "GET_TOW_INFO";

    protected GetTowInfoTask(Context context, String towId) {
        super(context);
        this.towId = towId;
    }

    @Override
    public void execute() {
        // The tow id is fixed at construction, so repeated execute calls ask for the same tow.
        Api.tow().getTow(towId,getAuth(), this::success, this);
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(TowInfo towInfo);
}
