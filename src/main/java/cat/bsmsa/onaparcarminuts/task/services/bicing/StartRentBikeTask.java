/*
 * Unlocks a bike from a scanned QR code. It checks that Bicing is enabled, requires a non-null
 * code, then posts an UnlockBikeBean with an empty Bluetooth MAC list to redirectToUnlockBike. Its
 * error override renames INTERNAL_SERVER_ERROR to a scan-specific code. Every other failure goes
 * to BicingTask.error.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UnlockBikeBean;
import com.obteria.smou.bicing.api.model.UnlockBikeResponse;

import java.util.ArrayList;

/**
 * Task to start a bicing rent
 */
public abstract class StartRentBikeTask extends BicingTask {

    private static final String TAG = StartRentBikeTask.class.getSimpleName();
    private final String qr;

    /**
     * Success code callers can compare against; this class does not read it.
     */
    public final static class SuccessCodes {
        public static final String QR_CODE_UNLOCK_REQUEST_SENT = "QR_CODE_UNLOCK_REQUEST_SENT";
    }


    /**
     * Codes the unlock API may return; only INTERNAL_SERVER_ERROR is checked in this class.
     */
    public final static class ErrorCodes {
        public static final String QR_CODE_UNLOCK_NOT_ENOUGH_INTERVAL_BETWEEN_RENTS = "QR_CODE_UNLOCK_NOT_ENOUGH_INTERVAL_BETWEEN_RENTS";
        public static final String QR_CODE_UNLOCK_KIOSK_NOT_OPERATIVE = "QR_CODE_UNLOCK_KIOSK_NOT_OPERATIVE";
        public static final String KIOSK_NOT_FOUND = "KIOSK_NOT_FOUND";
        public static final String QR_CODE_FEATURE_IS_NOT_ENABLED = "QR_CODE_FEATURE_IS_NOT_ENABLED";
        public static final String POINT_OF_SALE_AGREEMENT_NOT_UP_TO_DATE = "POINT_OF_SALE_AGREEMENT_NOT_UP_TO_DATE";
        public static final String QR_CODE_UNLOCK_BIKE_NOT_IN_STATION = "QR_CODE_UNLOCK_BIKE_NOT_IN_STATION";
        public static final String QR_CODE_UNLOCK_BIKE_NOT_FOUND = "QR_CODE_UNLOCK_BIKE_NOT_FOUND";
        public static final String BIKE_NOT_DOCKED_AT_STATION_WITHIN_RANGE = "BIKE_NOT_DOCKED_AT_STATION_WITHIN_RANGE";
        public static final String INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
    }

    /**
     * Code that replaces INTERNAL_SERVER_ERROR, so callers can show a QR-scan-specific message.
     */
    public static final class LocalizeCodesError {
        public static final String SCAN_QR_INTERNAL_SERVER_ERROR = "scan_qr_INTERNAL_SERVER_ERROR";
    }

    public StartRentBikeTask(final Context context,
                             final String qr) {
        super(context);
        this.qr = qr;
    }

    @Override
    public void execute() throws QRCodeIsNullBicingException {
        Crashlytics.logi(TAG, "execute() called: qr = [" + qr + "]");
        try {
            final BicingConfiguration bicingConfig = new BicingConfiguration(getContext());
            // When disabled, the task reports "service_not_available" and sends nothing. A
            // PreferencesException is only logged, and the task continues as if enabled.
            if (!bicingConfig.isBicingEnabled()) {
                handleError(new ApiBicingError("service_not_available", "Service not enabled"));
                return;
            }
        } catch (Preferences.PreferencesException e) {
            Crashlytics.loge(TAG, "Error: " + e.getMessage(), e);
        }

        // Only null is rejected; an empty code is still sent.
        if (qr == null) throw new QRCodeIsNullBicingException();

        final UnlockBikeBean unlockBikeBean = new UnlockBikeBean();
        // The MAC list is set explicitly to an empty list rather than left unset.
        unlockBikeBean.setBluetoothMacList(new ArrayList<String>());
        Api.bikeControllerApi()
                .redirectToUnlockBike(getBicingToken(), qr, unlockBikeBean,
                        this::success,
                        this::error);
    }

    /**
     * Parses the response body as an ApiBicingError. For example, an errorCode of
     * "internal_server_error" (matched case-insensitively) is logged and rewritten to
     * "scan_qr_INTERNAL_SERVER_ERROR" before handleError. A missing response, a null parse result
     * or any other code falls through to super.error.
     */
    @Override
    public void error(VolleyError error) {
        boolean handled = false;
        if (error != null && error.networkResponse != null) {
            ApiBicingError errorBean = GsonUtils.fromJson(error.networkResponse.data, ApiBicingError.class);
            if (errorBean != null) {
                if (StringUtils.equalsIgnoreCase(ErrorCodes.INTERNAL_SERVER_ERROR, errorBean.getErrorCode())) {
                    handled = true;
                    // Logged here because this path skips super.error.
                    logError(error);
                    errorBean.setErrorCode(LocalizeCodesError.SCAN_QR_INTERNAL_SERVER_ERROR);
                    handleError(errorBean);
                }
            }
        }
        if (!handled) {
            super.error(error);
        }
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(final UnlockBikeResponse unlockBikeResponse);

}
