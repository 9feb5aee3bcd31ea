/*
 * Requests time credit at a station from the trip API, sending the Bicing token and a
 * TimeCreditBody holding the station id. The result goes to success and failures to the inherited
 * error.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.TimeCreditBean;
import com.obteria.smou.bicing.api.model.TimeCreditBody;

/**
 * Task to request time credit in order to get a new reservation
 */
public abstract class RequestTimeCreditTask extends BicingTask {

    private static final String TAG = RequestTimeCreditTask.class.getSimpleName();
    private final Long stationId;

    /**
     * Error codes callers can compare against the API's response; nothing in this class reads
     * them.
     */
    public static final class ResponseCodes {
        public static final String TIME_CREDIT_MAX_CONCURRENT = "TIME_CREDIT_MAX_CONCURRENT";
        public static final String TIME_CREDIT_STATION_IS_NOT_FULL = "TIME_CREDIT_STATION_IS_NOT_FULL";
        public static final String TIME_CREDIT_STATION_MAX_CREDIT = "TIME_CREDIT_STATION_MAX_CREDIT";
        public static final String STATION_NOT_FOUND = "STATION_NOT_FOUND";
    }

    public RequestTimeCreditTask(final Context context,
                                 final Long stationId) {
        super(context);
        this.stationId = stationId;
    }

    @Override
    public void execute() throws StationIsNullBicingException {
        Crashlytics.logi(TAG, "execute() called: stationId = [" + stationId + "]");

        // Logged before the check, so a null id still shows in the log. A null id then throws
        // before any request is built.
        if (stationId == null) throw new StationIsNullBicingException();

        final TimeCreditBody timeCreditBody = new TimeCreditBody();
        // The body carries only the station id.
        timeCreditBody.setStation(stationId);

        Api.tripControllerApi()
                .requestTimeCredit(getBicingToken(), timeCreditBody,
                        this::success,
                        this::error);
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(final TimeCreditBean timeCredit);

}
