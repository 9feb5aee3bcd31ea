/*
 * Sends a scanned QR string to the coupon API and hands the coupon it returns to the subclass's
 * success. The raw QR text is wrapped in a ScanCupon request body at construction. The type value
 * is not sent with the request; it only appears in the crash extra info, next to the QR text.
 */
package cat.bsmsa.onaparcarminuts.task.voucher;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.ScanCupon;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class ScanVouchersTask extends Task {

    private static final String TAG = "GET_COUPONS";

    /**
     * Request body, built once per task and filled in by the constructor.
     */
    private ScanCupon qr = new ScanCupon();
    /**
     * Used only for crash reporting, never in the request.
     */
    private final String type;

    protected ScanVouchersTask(Context context, String qr, String type) {
        super(context);
        this.qr.setQr(qr);
        this.type = type;
    }

    @Override
    public void execute() {
        // The task itself is passed as the error handler for the request.
        Api.coupons().scanQr(getAuth(), qr, this::success, this);
    }

    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new ScanVoucherNonFatalException(getTagTask(),
                getUserId(),
                message,
                getExtraInfo(),
                error));
    }


    @Override
    protected Map<String, String> getExtraInfo() {
        final Map<String, String> extraInfo = super.getExtraInfo();
        // Either value may be null if the constructor was given null.
        extraInfo.put("qr", qr.getQr());
        extraInfo.put("qr_type", type);
        return extraInfo;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(Coupon coupons);


    public static class ScanVoucherNonFatalException extends Crashlytics.NonFatalException {

        public ScanVoucherNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tag, userId, message, extraInfo, e);
        }
    }
}
