/*
 * Sends a scanned QR code to the park API to change the ticket type, optionally with a vehicle
 * plate, and routes the outcome to abstract callbacks. validate() sends no plate and
 * asignVehicle() sends the vehicle's plate; both go through check(). A non-null ticket means
 * success and shows the parking-in-progress notification. A null ticket or an HTTP error is logged
 * as a non-fatal report carrying the QR and support type. A 401 refreshes the token and repeats
 * check() with the same arguments; an API error code for the vehicle asks the subclass to pick
 * one.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public abstract class ScanTicketTask {

    public static final int ERROR_CODE_VEHICLE = 400;
    private static final String TAG_CALL = "SCAN_TICKET";
    final Context context;
    /**
     * API error code that makes check() call selectVehicle() instead of onError().
     */
    private static final String ERROR_VEHICLE = "error_165";

    public ScanTicketTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void validate(final String qrScanned, final String supportType) {
        // The null plate is passed unchanged to ticketTypeChange.
        check(qrScanned, null, supportType);
    }

    public void asignVehicle(final String qrScanned, Vehicle vehicle, final String supportType) {
        // vehicle must be non-null; only its plate number is sent.
        check(qrScanned, vehicle.getPlateNumber(), supportType);
    }

    final void check(final String qrScaned, final String plateNumber, final String supportType) {
        Crashlytics.logi(TAG_CALL, "check() called with: qrScaned = [" + qrScaned + "], plateNumber = [" + plateNumber + "], supportType = [" + supportType + "]");
        // The token is read on every call, so a retry after a refresh sends the renewed token.
        String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
        Api.park().ticketTypeChange(qrScaned, accessToken, plateNumber, supportType, ticketDetailed -> {
            if (ticketDetailed != null) {
                //ticket asignado
                success(ticketDetailed);
                // The notification is shown after success() returns.
                ParkingInProgressNotification.showParkingInProgress(getContext());
            } else {
                // An empty result is not an HTTP error, but it is still logged as a non-fatal
                // report, with no cause exception.
                Crashlytics.logException(getContext(), ScanTicketNonFatalException.newInstance(TAG_CALL, getUserId(), "Scan not valid", qrScaned, supportType, null));
                isNotValid();
            }
        }, error -> {
            // With no network response, a NoConnectionError goes to onNetworkError and any other
            // error to onError.
            if (error != null && error.networkResponse != null) {
                int status = error.networkResponse.statusCode;
                switch (status) {
                    case 401:
                        //tengo el token caducado
                        //pedir un token nuevo
                        RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                            @Override
                            public void onSuccess() {
                                // Repeats the whole check with the same QR, plate and support
                                // type.
                                check(qrScaned, plateNumber, supportType);
                            }

                            @Override
                            public void onNetworkError() {
                                ScanTicketTask.this.onNetworkError();
                            }

                            @Override
                            public void onCredentialsError() {
                                ScanTicketTask.this.onCredentialsError(() -> check(qrScaned, plateNumber, supportType));
                            }

                            @Override
                            public void onUserBlocked(VolleyError error) {
                                ScanTicketTask.this.onError(error);
                            }

                            @Override
                            public void noUserLogged() {
                                // With no logged-in user, the scan is reported as not valid rather
                                // than as an error.
                                ScanTicketTask.this.isNotValid();
                            }
                        });
                        break;
                    case 500:
                        Crashlytics.logException(getContext(), ScanTicketNonFatalException.newInstance(TAG_CALL, getUserId(), "Scan Ticket ERROR 500", qrScaned, supportType, error));
                        // A server 500 is reported as a network error, after the report is logged
                        // with the error attached.
                        onNetworkError();
                        break;
                    default:
                        Crashlytics.logException(getContext(), ScanTicketNonFatalException.newInstance(TAG_CALL, getUserId(), "Scan Ticket ERROR", qrScaned, supportType, error));
                        ApiError apiError = GsonUtils.fromJson(error.networkResponse.data, ApiError.class);
                        // Only a parsed body whose error code equals ERROR_VEHICLE leads to
                        // selectVehicle(); otherwise the error type decides between onNetworkError
                        // and onError.
                        if (apiError != null && StringUtils.equals(apiError.getErrorCode(), ERROR_VEHICLE)) {
                            selectVehicle();
                        } else {
                            // A network response exists in this branch, so this check only catches
                            // a NoConnectionError that carries one.
                            if (error instanceof NoConnectionError) {
                                onNetworkError();
                            } else {
                                onError(error);
                            }
                        }
                        break;
                }
            } else if (error instanceof NoConnectionError) {
                onNetworkError();
            } else {
                onError(error);
            }
        });
    }

    public Integer getUserId() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        // Returns null when no user is logged in, so reports then carry no user id.
        return user.isLogged() ? user.getId() : null;
    }

    public abstract void success(TicketDetailed ticketDetailed);

    public abstract void isNotValid();

    protected abstract void onError(VolleyError error);

    protected abstract void onNetworkError();

    protected abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    public abstract void selectVehicle();

    public static class ScanTicketNonFatalException extends Crashlytics.NonFatalException {

        /**
         * Stores the QR text and support type under the keys qr and qr_type; e may be null, as on
         * the invalid-scan path.
         */
        public static ScanTicketNonFatalException newInstance(String tag, Integer userId, String message, String qrScaned, String supportType, Exception e) {
            Map<String, String> extras = new HashMap<>();
            extras.put("qr", qrScaned);
            extras.put("qr_type", supportType);
            return new ScanTicketNonFatalException(tag, userId, message, extras, e);
        }

        public ScanTicketNonFatalException(String tag, Integer userId, String message, Map<String, String> parameters, Exception e) {
            super(tag, userId, message, parameters, e);
        }
    }

}
