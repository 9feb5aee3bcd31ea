/*
 * Asks the Bicing trip API whether time credit is available at a given station. It posts a
 * TimeCreditBody holding the station id along with the user's Bicing token. Replies go to the
 * abstract success, and failures go through BicingTask.error. A null station id throws
 * StationIsNullBicingException before any request is made.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.TimeCreditAvailabilityBean;
import com.obteria.smou.bicing.api.model.TimeCreditBody;

public abstract class CheckTimeCreditAvalabilityTask extends BicingTask {

    private static final String TAG = CheckTimeCreditAvalabilityTask.class.getSimpleName();

    private final Long stationId;

    public CheckTimeCreditAvalabilityTask(Context context, Long stationId) {
        super(context);
        this.stationId = stationId;
    }

    public void execute() throws StationIsNullBicingException {
        // The log line comes before the null check, so a call with a null id is still recorded.
        Crashlytics.logi(TAG, "execute() called: stationId = ["+stationId+"]");
        if (stationId == null) {
            throw new StationIsNullBicingException();
        }

        TimeCreditBody body = new TimeCreditBody();
        body.setStation(stationId);
        // Unlike the reservation task, this does not check hasBicingToken, so a logged-out user
        // sends a null token.
        Api.tripControllerApi().checkTimeCreditAvailability(getBicingToken(), body, this::success, this::error);
    }

    public abstract void success(TimeCreditAvailabilityBean body);

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public final static class ResponseCodes {
        public final static String STATION_NOT_FOUND = "STATION_NOT_FOUND";
        public final static String TIME_CREDIT_STATION_IS_NOT_FULL = "TIME_CREDIT_STATION_IS_NOT_FULL";
        public final static String TIME_CREDIT_STATION_MAX_CREDIT = "TIME_CREDIT_STATION_MAX_CREDIT";
        public final static String TIME_CREDIT_MAX_CONCURRENT = "TIME_CREDIT_MAX_CONCURRENT";
    }
}
