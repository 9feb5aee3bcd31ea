/*
 * Lists the customer's trips through the trip API, filtered by the open flag and period. Without a
 * token it reports an empty list instead of calling the API.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.CustomerTripList;

import java.util.ArrayList;

/**
 * Task to get all bicing trips
 */
public abstract class GetTripsBicingTask extends BicingTask {

    private static final String TAG = GetTripsBicingTask.class.getSimpleName();

    /**
     * Both filters are forwarded to the API unchanged and may be null.
     */
    private final Boolean open;
    private final String period;

    public GetTripsBicingTask(final Context context,
                             final Boolean open,
                             final String period) {
        super(context);
        this.open = open;
        this.period = period;
    }

    @Override
    public void execute() {
        if (hasBicingToken()) {
            Api.tripControllerApi()
                    .getCustomerTrips(getBicingToken() , open, period,
                            this::success,
                            this::error);
        } else {
            // Builds an empty list with a count of 0, so callers get the same shape as a real
            // response and not null.
            CustomerTripList tripList = new CustomerTripList();
            tripList.setTripCount(0);
            tripList.setTrips(new ArrayList<>());
            success(tripList);
        }

    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(final CustomerTripList trip);

}
