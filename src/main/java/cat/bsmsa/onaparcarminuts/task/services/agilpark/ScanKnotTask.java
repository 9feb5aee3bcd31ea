/*
 * Unlocks a Knot by sending a scanned QR code and a ticket id to the API with the user's auth. The
 * private success(String) adapter drops the string reply and calls the abstract no-argument
 * success, so subclasses learn only that the call succeeded. On failure, getExtraInfo adds the QR
 * content and its type to the data sent with the Crashlytics report.
 */
package cat.bsmsa.onaparcarminuts.task.services.agilpark;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.UnlockKnot;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.VolleyError;

import java.util.Map;

public abstract class ScanKnotTask extends Task {

    private static final String TAG = "SCAN_KNOT";

    private String qr;
    private final int ticketId;
    /**
     * Not sent to the API; it only appears as qr_type in error reports.
     */
    private final String type;

    protected ScanKnotTask(Context context, String qrCode, int ticketId, String type) {
        super(context);
        qr = qrCode;
        this.type=type;
        this.ticketId=ticketId;
    }

    public void execute() {
        Api.knot().unlockKnot(getAuth(), new UnlockKnot(qr, ticketId), this::success, this);
    }

    /**
     * The response text is ignored; only the fact of success is forwarded.
     */
    private void success(String str) {
        success();
    }

    public abstract void success();


    @Override
    protected void logException(VolleyError volleyError, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new ScanVoucherNonFatalException(getTagTask(), getUserId(), message, getExtraInfo(), volleyError));
    }

    @Override
    protected Map<String, String> getExtraInfo() {
        // Builds on the base map, so the report keeps the base entries plus the qr and qr_type
        // keys.
        Map<String,String> extraInfo= super.getExtraInfo();

        extraInfo.put("qr", qr);
        extraInfo.put("qr_type", type);
        return extraInfo;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public static class ScanVoucherNonFatalException extends Crashlytics.NonFatalException {

        public ScanVoucherNonFatalException(String tagTask, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tagTask, userId, message, extraInfo, e);
        }
    }
}
