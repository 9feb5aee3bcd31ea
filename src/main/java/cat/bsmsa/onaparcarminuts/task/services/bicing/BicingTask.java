/*
 * Base for Bicing API tasks, separate from Task. It takes the Bicing token and user id from
 * UserPreferences and turns Volley errors into either onNetworkError or handleError with an
 * ApiBicingError. The subclasses shown pass this::error as their error callback. error logs the
 * response and a Crashlytics non-fatal first, then sorts the failure. A 401, a server_error or
 * NO_PERMISSION_ACCESS body, and every failure of GetUserProfileTask are all reported as the same
 * BICING_SERVICE_NOT_ACTIVE error.
 */
package cat.bsmsa.onaparcarminuts.task.services.bicing;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;

import java.util.HashMap;
import java.util.Map;

public abstract class BicingTask {

    public static final String NO_PERMISSION_ACCESS = "NO_PERMISSION_ACCESS";
    public static final String ERROR_SERVER = "server_error";
    public static final String ERROR_INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
    public static final String ERROR_BICING_SERVICE_NOT_ACTIVE = "BICING_SERVICE_NOT_ACTIVE";

    final Context context;

    public BicingTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }


    public void error(VolleyError volleyError) {
        // With no network response the code defaults to 500, so the failure is treated like a
        // server error and later routed to onNetworkError.
        final int code;

        if (volleyError != null && volleyError.networkResponse != null) {
            code = volleyError.networkResponse.statusCode;
        } else {
            code = 500;
        }

        // Logging happens before any classification, so every failure, including a 401, is
        // reported.
        logError(volleyError);
        logException(volleyError, "error code: " + code);

        if (code == 401) {
            handleError(new ApiBicingError(ERROR_BICING_SERVICE_NOT_ACTIVE, "Bicing service not active"));
            return;
        }

        // This is checked before the network test, so a GetUserProfileTask timeout also produces
        // service-not-active rather than onNetworkError.
        if (this instanceof GetUserProfileTask) {
            handleError(new ApiBicingError(ERROR_BICING_SERVICE_NOT_ACTIVE, "Bicing service not active"));
            return;
        }


        // A genuine HTTP 500 is handled here as well, which means it triggers onNetworkError
        // rather than handleError.
        if (volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError || code == 500) {
            onNetworkError();
        } else {
            if (volleyError != null && volleyError.networkResponse != null) {
                // If the body yields no object, bicingError is null, and handleError receives null
                // at the call below.
                ApiBicingError bicingError = GsonUtils.fromJson(volleyError.networkResponse.data, ApiBicingError.class);

                // The codes are compared case-insensitively, so "SERVER_ERROR" also matches
                // server_error.
                if (bicingError != null && (StringUtils.equalsIgnoreCase(bicingError.getErrorCode(), ERROR_SERVER) ||
                        StringUtils.equalsIgnoreCase(bicingError.getErrorCode(), NO_PERMISSION_ACCESS))) {
                    handleError(new ApiBicingError(ERROR_BICING_SERVICE_NOT_ACTIVE, "Bicing service not active"));
                    return;
                }

                handleError(bicingError);
            } else {
                handleError(null);
            }
        }
    }

    public abstract void execute() throws BicingException;

    public abstract void handleError(ApiBicingError error);

    public abstract void onNetworkError();

    /**
     * True only for a logged-in user whose access token is not empty.
     */
    protected boolean hasBicingToken() {
        return StringUtils.isNotEmpty(getBicingToken());
    }

    protected String getBicingToken() {
        UserPreferences.User user = UserPreferences.getInstance(context).getUser();
        // Returns null when no user is logged in; subclasses that skip hasBicingToken send that
        // null.
        return user.isLogged() ? user.getAccessToken() : null;
    }

    protected abstract String getTagTask();

    protected void logError(VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            // Any failure while serializing the body is swallowed, so logging cannot stop error()
            // from reaching its handlers.
            try {
                String errorMessage = GsonUtils.toJson(volleyError.networkResponse.data);
                if (errorMessage != null) {
                    Crashlytics.loge(getTagTask(), errorMessage);
                } else {
                    Crashlytics.loge(getTagTask(), "API error null.");
                }
            } catch (Exception ignore) {
            }
        }
    }

    protected void logException(VolleyError volleyError, String message) {
        Log.d(getTagTask(), "logException: " + message);
        Crashlytics.logException(context, new Crashlytics.BicingNonFatalException(getTagTask(), getUserId(), message, getExtraInfo(), volleyError));
    }

    protected Map<String, String> getExtraInfo() {
        Map<String, String> extraInfo = new HashMap<>();
        return extraInfo;
    }

    /**
     * Returns null when no user is logged in; that null goes into the Crashlytics report.
     */
    public Integer getUserId() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        if (user.isLogged()) {
            return user.getId();
        }
        return null;
    }

    protected String getString(int resId) {
        if (context != null) {
            return context.getString(resId);
        }
        // Returns an empty string when there is no context.
        return "";
    }


    /**
     * These are inner, not static, classes, so each instance needs an enclosing task to create it.
     */
    public class BicingException extends  Exception{}

    public class QRCodeIsNullBicingException extends BicingException {
    }
    public class TripIdIsNullBicingException extends BicingException {
    }

    public class StationIsNullBicingException extends BicingException {
    }
}
