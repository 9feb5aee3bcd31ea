/*
 * Narrows GetTripsBicingTask's trip list to a single current trip and passes the first trip, or
 * null, to the subclass.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.CustomerTripList;

public abstract class GetCurrentTripBicingTask extends GetTripsBicingTask {

    private static final String TAG = GetCurrentTripBicingTask.class.getSimpleName();

    public GetCurrentTripBicingTask(Context context) {
        super(context, true, null);
    }

    /**
     * A null body, a null trips list or an empty list all give success(null). The cast selects the
     * single-trip overload.
     */
    public void success(CustomerTripList body) {
        if (body != null && body.getTrips() != null && !body.getTrips().isEmpty()) {
            success(body.getTrips().get(0));
        } else {
            success((CustomerTripBean) null);
        }
    }

    public abstract void success(CustomerTripBean travelBean);

    @Override
    protected String getTagTask() {
        return TAG;
    }
}
