/*
 * Turns failed network calls into user-facing feedback on the current Activity. Volley errors are
 * routed by HTTP status. A null error or a no-connection error takes the error-500 path. Statuses
 * 403 and 423 may trigger sign-out, and 503 first asks the server whether maintenance is active.
 * Other statuses parse the response body as an OAuthError, then an ApiError, then raw server text.
 * Bicing errors take their own path. Most display work calls BaseAppActivity methods, so other
 * Activity types get at most a toast. The boolean results tell callers whether the error was
 * handled.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.user.SignOutTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;

public class ErrorUtils {

    /**
     * Compared case-insensitively with the error code parsed from the response body. The 206, 210,
     * 224, 226 and 236 codes force sign-out; 215 only makes the error dialog go back.
     */
    public static final String ERROR_CODE_215 = "error_215";
    public static final String ERROR_CODE_206 = "error_206";
    public static final String ERROR_CODE_210 = "error_210";
    public static final String ERROR_CODE_224 = "error_224";
    public static final String ERROR_CODE_226 = "error_226";
    public static final String ERROR_CODE_236 = "error_236";
    /**
     * Both 403 and 423 lead to the same sign-out check.
     */
    public static final int NETWORK_CODE_USER_SIGN_OUT = 403;
    public static final int NETWORK_CODE_USER_SIGN_OUT_1 = 423;
    public static final int MAINTENENCE_ERROR_CODE = 503;
    public static final int NETWORK_CODE_500 = 500;

    private static final String TAG = ErrorUtils.class.getSimpleName();

    public static boolean show(Activity activity, VolleyError error) {
        return show(activity, error, false);
    }

    public static boolean show(Activity activity, VolleyError error, boolean finish) {
        return show(activity, error, finish, null);
    }

    /**
     * Returns true when feedback was shown or scheduled, and false when the caller must handle the
     * error itself. For example, a 423 response whose body code is "error_224" is logged, signs
     * the user out, and then shows the parsed error with goBack forced true by shuldGoBackError.
     */
    public static boolean show(Activity activity, VolleyError error, boolean finish, DialogInterface.OnClickListener listener) {
        if (error == null || error instanceof NoConnectionError) {
            return showError500(activity, finish);
        } else {
            // A missing networkResponse, for example on a timeout, is treated as 500. That sends
            // it to showError500, so the body parsing below, which reads networkResponse.data, is
            // never reached without a response.
            int code = error.networkResponse != null ? error.networkResponse.statusCode : NETWORK_CODE_500;
            switch (code) {
                // 401 shows nothing and returns false, leaving the caller to react.
                case 401:
                    return false;
                case NETWORK_CODE_USER_SIGN_OUT:
                case NETWORK_CODE_USER_SIGN_OUT_1:
                    if (shuldSignOut(error)) {
                        logException(activity, "log-out", error);
                        ErrorUtils.signOut(activity);
                    }
                    // Sign-out runs asynchronously, so the error message is still shown on the
                    // current activity.
                    return showError(activity, error, false, listener);
                case MAINTENENCE_ERROR_CODE:
                    return checkMaintenenceError(activity, error, finish, listener);
                case NETWORK_CODE_500:
                    return showError500(activity, finish);
                default:
                    return showError(activity, error, finish, listener);
            }
        }
    }

    /**
     * Runs SignOutTask. When the task completes, only a BaseAppActivity receives onUserSignOut,
     * and exceptions thrown by that callback are logged instead of propagating.
     */
    private static void signOut(Activity activity) {
        Crashlytics.logi(TAG, "signOut() called with: activity = [" + activity + "]");
        new SignOutTask(activity, true, () -> {
            if (activity instanceof BaseAppActivity)
                try {
                    ((BaseAppActivity) activity).onUserSignOut();
                } catch (Exception e) {
                    Log.e(TAG, "error: " + e.getMessage(), e);
                }
        }).execute();
    }

    public static boolean show(Activity activity, ApiBicingError error) {
        return show(activity, error, false, null);
    }

    /**
     * Not-enabled and internal-server Bicing errors are swallowed and return true without showing
     * anything. A null error shows a generic toast. Any other error is shown as a dialog.
     */
    public static boolean show(Activity activity, ApiBicingError error, boolean finish, DialogInterface.OnClickListener listener) {
        if (isBicingNotEnabledError(error) ||
                isBicingInternalError(error)) {
            return true;
        } else if (error != null) {
            // Here finish is passed as false and the caller's finish value fills the goBack
            // parameter.
            return showApiError(activity, error, false, finish, listener);
        } else {
            if (activity != null)
                Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_LONG).show();
            return true;
        }
    }

    private static boolean isBicingInternalError(ApiBicingError error) {
        return error != null && "INTERNAL_SERVER_ERROR".equalsIgnoreCase(error.getErrorCode());
    }

    public static boolean isBicingNotEnabledError(ApiBicingError error) {
        return error != null && "BICING_SERVICE_NOT_ACTIVE".equalsIgnoreCase(error.getErrorCode());
    }

    /**
     * Reports the Volley error to Crashlytics, tagged with the calling activity's name.
     */
    private static void logException(Activity activity, String className, VolleyError error) {
        Crashlytics.logVolleyException(activity, activity != null ? activity.getClass().getSimpleName() : "Activity null", className, error);
    }

    /**
     * Any exception thrown while showing the toast is ignored.
     */
    public static void showErrorUserNotLogged(Activity activity) {
        if (activity != null)
            try {
                Toast.makeText(activity, R.string.error_06, Toast.LENGTH_LONG).show();
            } catch (Exception ignored) {

            }
    }

    /**
     * Always passes finish as false; the boolean received here is used as goBack, so callers
     * passing finish land in that slot.
     */
    private static boolean showError(Activity activity, VolleyError error, boolean goBack, DialogInterface.OnClickListener listener) {
        return showError(activity, error, false, goBack, listener);
    }

    /**
     * Tries OAuthError first, then ApiError; GsonUtils returns null when parsing fails, so the
     * next format is tried. A ServerError whose body matches neither shows its raw text. Anything
     * else returns false.
     */
    private static boolean showError(Activity activity, VolleyError error, boolean finish, boolean goBack, DialogInterface.OnClickListener listener) {
        OAuthError oauthError = GsonUtils.fromJson(error.networkResponse.data, OAuthError.class);
        if (oauthError != null) {
            return showOauthError(activity, oauthError, finish, goBack || shuldGoBackError(error));
        } else {
            ApiError apiError = GsonUtils.fromJson(error.networkResponse.data, ApiError.class);
            if (apiError != null) {
                return showApiError(activity, apiError, finish, goBack || shuldGoBackError(error), listener);
            } else {
                if (error instanceof ServerError) {
                    return showServerError(activity, (ServerError) error);
                }
            }
        }
        return false;
    }

    /**
     * Returns true only for a BaseAppActivity whose error display completed without an exception.
     * An undecodable body falls back to the generic message.
     */
    private static boolean showServerError(Activity activity, ServerError error) {
        boolean shown = false;
        if (activity instanceof BaseAppActivity)
            try {
                String errorMsg = StringUtils.toString(error.networkResponse.data);
                if (errorMsg != null) {
                    if (isHtmlError(errorMsg)) {
                        errorMsg = parseHtmlError(errorMsg);
                    }
                    ((BaseAppActivity) activity).showError(errorMsg);
                } else {
                    ((BaseAppActivity) activity).showError(R.string.error_generic);
                }
                shown = true;
            } catch (Exception ignored) {

            }
        return shown;
    }

    /**
     * Returns true at once, while the actual display happens in the asynchronous callbacks. Only a
     * BaseAppActivity can open the maintenance screen. A false maintenance flag, a null response
     * or a failed request falls back to showError.
     */
    private static boolean checkMaintenenceError(final Activity activity, final VolleyError error, final boolean finish, final DialogInterface.OnClickListener listener) {
        Api.MaintenanceWorks().maintenanceWorks(maintenanceWorks -> {
            if (maintenanceWorks != null && BooleanUtils.isTrue(maintenanceWorks.getMaintenanceWorks())) {
                if (activity instanceof BaseAppActivity) {
                    ((BaseAppActivity) activity).goToMaintenanceWorksUI(maintenanceWorks);
                } else {
                    showError(activity, error, finish, listener);
                }
            } else {
                showError(activity, error, finish, listener);
            }
        }, error1 -> showError(activity, error, finish, listener));
        return true;
    }

    /**
     * Keeps the first non-blank line of the stripped text. For example, stripped text "\n  Bad
     * gateway\nmore" yields "Bad gateway". Text without a newline, or with only blank lines, is
     * returned unchanged.
     */
    private static String parseHtmlError(String errorMsg) {
        String result = StringUtils.stripHtml(errorMsg);
        if (result.contains("\n")) {
            for (String line : result.split("\n")) {
                if (line.trim().length() > 0) {
                    return line.trim();
                }
            }
        }
        return result;
    }

    /**
     * Matches only these exact lowercase tags without attributes; for example, "<html lang=...>"
     * alone would not match.
     */
    private static boolean isHtmlError(String errorMsg) {
        return errorMsg.contains("<html>") ||
                errorMsg.contains("<body>") ||
                errorMsg.contains("<b>") ||
                errorMsg.contains("<i>") ||
                errorMsg.contains("<a>");
    }

    /**
     * Returns true only when the activity is a BaseAppActivity that can show the dialog.
     */
    public static boolean showApiError(Activity activity, ApiError apiError, boolean finish, boolean goBack, DialogInterface.OnClickListener listener) {
        if (activity instanceof BaseAppActivity) {
            ((BaseAppActivity) activity).showErrorDialog(apiError, finish, goBack, listener);
            return true;
        }
        return false;
    }

    /**
     * Always returns true; an activity that is not a BaseAppActivity gets a generic toast instead
     * of a dialog.
     */
    private static boolean showApiError(Activity activity, ApiBicingError error, boolean finish, boolean goBack, DialogInterface.OnClickListener listener) {
        if (activity instanceof BaseAppActivity) {
            ((BaseAppActivity) activity).showErrorDialog(error, finish, goBack, listener);
        } else {
            if (activity != null)
                Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_LONG).show();
        }
        return true;
    }

    private static boolean showOauthError(Activity activity, OAuthError oauthError, boolean finish, boolean goBack) {
        if (activity instanceof BaseAppActivity) {
            ((BaseAppActivity) activity).showErrorDialog(oauthError, finish, goBack);
            return true;
        }
        return false;
    }

    // region Error 500
    public static boolean showError500(Activity activity) {
        return showError500(activity, false);
    }

    public static boolean showError500(Activity activity, boolean finish) {
        return showError500(activity, finish, null);
    }

    /**
     * With a connection, TicketCountUpActivity gets the end-parking message and any other
     * BaseAppActivity gets the generic one. Without a connection, a network dialog is shown, and
     * finish is used only in that branch. Other activities get nothing and a false return.
     */
    public static boolean showError500(Activity activity, boolean finish, DialogInterface.OnClickListener listener) {
        if (AndroidUtils.hasInternetConnection(activity)) {
            if (activity instanceof TicketCountUpActivity) {
                ((BaseAppActivity) activity).showErrorDialog(R.string.error_500_end_parking, listener);
                return true;
            } else if (activity instanceof BaseAppActivity) {
                ((BaseAppActivity) activity).showError(R.string.error_generic, listener);
                return true;
            }
        } else if (activity instanceof BaseAppActivity) {
            ((BaseAppActivity) activity).showNetworkErrorDialog(finish, listener);
            return true;
        }
        return false;
    }
    // endregion

    public static boolean shuldGoBackError(VolleyError error) {
        String errorCode = getCodeError(error);
        return errorCode != null && (ERROR_CODE_215.equalsIgnoreCase(errorCode) || shuldSignOut(error));
    }

    public static boolean shuldSignOut(VolleyError error) {
        String errorCode = getCodeError(error);
        return errorCode != null && (ERROR_CODE_206.equalsIgnoreCase(errorCode) ||
                ERROR_CODE_210.equalsIgnoreCase(errorCode) ||
                ERROR_CODE_224.equalsIgnoreCase(errorCode) ||
                ERROR_CODE_226.equalsIgnoreCase(errorCode) ||
                ERROR_CODE_236.equalsIgnoreCase(errorCode));
    }

    /**
     * Expects error.networkResponse to be non-null. An OAuthError code takes precedence over an
     * ApiError code, and null means the body matched neither format.
     */
    public static String getCodeError(VolleyError error) {
        OAuthError oauthError = GsonUtils.fromJson(error.networkResponse.data, OAuthError.class);
        if (oauthError != null) {
            return oauthError.getErrorCode();
        } else {
            ApiError apiError = GsonUtils.fromJson(error.networkResponse.data, ApiError.class);
            if (apiError != null) {
                return apiError.getErrorCode();
            }
        }
        return null;
    }

    /**
     * The cast requires the activity to be a BaseAppActivity; any other FragmentActivity throws
     * ClassCastException.
     */
    public static void show(FragmentActivity activity, int messageId) {
        ((BaseAppActivity) activity).showErrorDialog(messageId, null);
    }
}
