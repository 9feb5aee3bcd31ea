/*
 * Sends a promotional voucher code to the server and hands the resulting Promotion to a subclass
 * through success. The request body is built once in the constructor with fixed service and
 * reference values, so every execute call resends the same body. Failures reach the task as error
 * listener, and logException reports them as a non-fatal crash entry whose extra info carries the
 * body text.
 */
package cat.bsmsa.onaparcarminuts.task.promotions;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Promotion;
import cat.bsmsa.onaparcarminuts.api.model.PromotionApply;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class SendPromotionCodeTask extends Task {

    private static final String TAG = "POST_PROMOTION_CODE";

    private static final Integer SERVICE = 2;
    private static final String REFERENCE = "wallet";

    private final PromotionApply body;

    /**
     *
     * @param context An Activity or Application Context
     * @param voucher Code to use in the promotional voucher
     */
    protected SendPromotionCodeTask(Context context, String voucher) {
        super(context);
        // Only the voucher varies between instances, since SERVICE and REFERENCE are constants
        // shared by every task.
        this.body = new PromotionApply(voucher, SERVICE, REFERENCE);
    }

    @Override
    public void execute() {
        // success is passed as a method reference for the parsed Promotion, while the task itself
        // is the error listener.
        Api.promotions().sendPromotionCode(getAuth(), body, this::success, this);
    }

    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new SendPromotionCodeTaskNonFatalException(getTagTask(), getUserId(), message, getExtraInfo(), error));
    }

    @Override
    protected Map<String, String> getExtraInfo() {
        // The base extras are extended rather than replaced, so the crash entry keeps whatever the
        // parent returns plus the request body.
        Map<String, String> extras = super.getExtraInfo();
        extras.put("body", body.toString());
        return extras;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    /**
     * method called with the promotion returned by the server
     * @param promotion promotion data
     */
    public abstract void success(Promotion promotion);

    public static class SendPromotionCodeTaskNonFatalException extends Crashlytics.NonFatalException {
        public SendPromotionCodeTaskNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception exception) {
            super(tag, userId, message, extraInfo, exception);
        }
    }
}
