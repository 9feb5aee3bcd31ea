/*
 * Fetches one customer trip by id through the trip API using the token held by BicingTask; the API
 * result goes to success and failures go to the inherited error.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.CustomerTripBean;

/**
 * Task to get a bicing trip
 */
public abstract class GetTripBicingTask extends BicingTask {

    private static final String TAG = GetTripBicingTask.class.getSimpleName();

    private final String tripId;

    public GetTripBicingTask(final Context context,
                             final String tripId) {
        super(context);
        this.tripId = tripId;
    }

    @Override
    public void execute() throws TripIdIsNullBicingException {
        if (hasBicingToken()) {
            // The id is only validated when a token exists; a null or empty id then throws before
            // any request.
            if (!StringUtils.isNotEmpty(tripId)) throw new TripIdIsNullBicingException();
            Api.tripControllerApi()
                    .getCustomerTripById(tripId, getBicingToken(),
                            this::success,
                            this::error);
        } else {
            // Without a token the task reports a null trip instead of an error, so implementations
            // of success must accept null.
            success(null);
        }
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(final CustomerTripBean trip);

}
