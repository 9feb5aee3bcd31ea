/*
 * Fetches the user's coupons through the app's coupon API, optionally filtered by ticket id and a
 * used flag, and passes the list to the subclass's success. The access token is read from
 * UserPreferences each time execute runs, not when the task is constructed. The task itself is
 * passed as the error handler, and logException reports failures to Crashlytics together with both
 * filter values.
 */
package cat.bsmsa.onaparcarminuts.task.voucher;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;

public abstract class GetAllVouchersTask extends Task {

    private static final String TAG = "GET_VOUCHERS";

    private final Integer ticketId;

    /**
     * Set from the constructor parameter named active and passed to the API as is, including null.
     */
    private final Boolean used;


    /**
     * The shorter constructors fill ticketId and used with null.
     */
    protected GetAllVouchersTask(Context context) {
        this(context, null);
    }

    protected GetAllVouchersTask(Context context, Integer ticketId) {
        this(context, ticketId, null);
    }

    protected GetAllVouchersTask(Context context, Integer ticketId, Boolean active) {
        super(context);
        this.ticketId = ticketId;
        this.used = active;

        // Records the filter arguments when the task is created, before any request is made.
        Crashlytics.logi(TAG, "GetAllVouchersTask() called with: ticketId = [" + ticketId + "], used = [" + active + "]");
    }

    @Override
    public void execute() {
        final UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        // The third filter argument is always null from this task.
        Api.coupons().getAllCoupons(user.getAccessToken(), ticketId, null, used, this::success, this);
    }

    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new GetAllVouchersNonFatalException(getTagTask(),
                getUserId(),
                message,
                getExtraInfo(),
                error));
    }


    @Override
    protected Map<String, String> getExtraInfo() {
        final Map<String, String> extraInfo = super.getExtraInfo();
        extraInfo.put("ticketId", ticketId != null ? ticketId.toString() : "null");
        // The used field is reported under the key "active", which matches the constructor
        // parameter name.
        extraInfo.put("active", used != null ? used.toString() : "null");
        return extraInfo;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(List<Coupon> vouchers);


    public static class GetAllVouchersNonFatalException extends Crashlytics.NonFatalException {

        GetAllVouchersNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tag, userId, message, extraInfo, e);
        }
    }
}
