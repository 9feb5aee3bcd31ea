/*
 * Fetches the current user's Knot service conditions and passes them to the subclass's success.
 * execute sends the user id and auth from the Task base, with the task itself as the error
 * listener. Errors reach logException, which writes a debug line and a Crashlytics non-fatal
 * carrying the task tag, user id, message and the base extra info.
 */
package cat.bsmsa.onaparcarminuts.task.services.agilpark;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class GetKnotConditionsTask extends Task {

    private static final String TAG = "GET_KNOT_SERVICE_CONDITION";

    protected GetKnotConditionsTask(Context context) {
        super(context);
    }

    public void execute() {
        Api.knot().serviceConditionsKnot(getUserId(), getAuth(), this::success, this);
    }

    /**
     * Subclasses implement this to consume the conditions object returned by the API call.
     */
    public abstract void success(KnotServiceConditions knotServiceConditions);


    @Override
    protected void logException(VolleyError volleyError, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new GetKnotConditionsTaskNonFatalException(getTagTask(), getUserId(), message, getExtraInfo(), volleyError));
    }

    @Override
    protected Map<String, String> getExtraInfo() {
        return super.getExtraInfo();
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public static class GetKnotConditionsTaskNonFatalException extends Crashlytics.NonFatalException {

        public GetKnotConditionsTaskNonFatalException(String tagTask, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tagTask, userId, message, extraInfo, e);
        }
    }
}
