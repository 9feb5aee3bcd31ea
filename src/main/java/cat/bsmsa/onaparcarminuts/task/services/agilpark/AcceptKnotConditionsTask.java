/*
 * Sends the current user's acceptance of the Knot service conditions and hands the server's reply
 * to the subclass. execute builds a fresh KnotServiceConditions object that is marked accepted and
 * stamped with the current time. It copies the url and conditions id from the previously accepted
 * conditions when those exist. It then posts the object with the user id and auth from the Task
 * base, passing this::success for the reply and the task itself as the error listener. Failures
 * reach logException, which writes a debug line and records a Crashlytics non-fatal.
 */
package cat.bsmsa.onaparcarminuts.task.services.agilpark;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class AcceptKnotConditionsTask extends Task {

    private static final String TAG = "GET_KNOT_SERVICE_CONDITION";

    /**
     * May be null; in that case the request carries no url or conditions id.
     */
    private final KnotServiceConditions oldKnotServiceConditionsAccepted;

    protected AcceptKnotConditionsTask(Context context, KnotServiceConditions oldKnotServiceConditionsAccepted) {
        super(context);
        this.oldKnotServiceConditionsAccepted = oldKnotServiceConditionsAccepted;
    }

    public void execute() {
        KnotServiceConditions knotServiceConditions = new KnotServiceConditions();
        knotServiceConditions.setAccepted(true);
        knotServiceConditions.setAcceptedDate(DateUtils.now());
        // Without earlier conditions only the accepted flag and date are sent.
        if (oldKnotServiceConditionsAccepted != null){
            knotServiceConditions.setUrl(oldKnotServiceConditionsAccepted.getUrl());
            knotServiceConditions.setKnotConditionsId(oldKnotServiceConditionsAccepted.getKnotConditionsId());
        }

        Api.knot().acceptKnotCondition(getUserId(), getAuth(), knotServiceConditions, this::success, this);
    }

    /**
     * Receives the conditions object that the API callback delivers after the accept call
     * succeeds.
     */
    public abstract void success(KnotServiceConditions knotServiceConditions);


    @Override
    protected void logException(VolleyError volleyError, String message) {
        Log.d(TAG, "logException: " + message);
        // The report uses the tag GET_KNOT_SERVICE_CONDITION, which is the same string
        // GetKnotConditionsTask uses, so reports from both tasks share one tag.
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
