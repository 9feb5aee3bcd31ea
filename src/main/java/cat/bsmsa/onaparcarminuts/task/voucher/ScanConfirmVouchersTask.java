/*
 * Confirms one coupon, identified by its coupon id, through the coupon API using the task's auth,
 * and hands the confirmed coupon to the subclass's success. The task itself is passed as the error
 * handler. Crash reports sent by logException include the coupon's toString in the extra info.
 */
package cat.bsmsa.onaparcarminuts.task.voucher;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class ScanConfirmVouchersTask extends Task {

    private static final String TAG = "CONFIRM_COUPONS";

    /**
     * Must not be null: both execute and getExtraInfo call methods on it.
     */
    private final Coupon coupon;


    protected ScanConfirmVouchersTask(Context context, Coupon coupon) {
        super(context);
        this.coupon = coupon;
    }

    @Override
    public void execute() {
        // The success callback receives the coupon returned by the API, not the one passed to the
        // constructor.
        Api.coupons().confirmCoupon(coupon.getCouponId(), getAuth(), this::success, this);
    }


    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new ScanConfirmVoucherNonFatalException(getTagTask(),
                getUserId(),
                message,
                getExtraInfo(),
                error));
    }


    @Override
    protected Map<String, String> getExtraInfo() {
        final Map<String, String> extraInfo = super.getExtraInfo();
        // Reports the whole coupon as text, not only its id.
        extraInfo.put("coupon", coupon.toString());
        return extraInfo;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }


    public abstract void success(Coupon coupon);


    public static class ScanConfirmVoucherNonFatalException extends Crashlytics.NonFatalException {

        ScanConfirmVoucherNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tag, userId, message, extraInfo, e);
        }
    }
}
