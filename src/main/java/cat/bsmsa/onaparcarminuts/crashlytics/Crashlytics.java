/*
 * Static helpers that route diagnostics both to Logcat and to the FirebaseCrashlytics singleton:
 * the log methods add breadcrumbs, and the logException family records non-fatal reports enriched
 * with custom keys. Custom keys live on the shared singleton rather than on a single report. Every
 * key set before recordException, including those set by the NonFatalLog and NonFatalException
 * constructors, is attached to the next report and stays until overwritten. The main path,
 * logException(context, tag, e), waits for a CheckInternetConnection result, then adds date,
 * network, background and user-token keys before recording.
 */
package cat.bsmsa.onaparcarminuts.crashlytics;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.CheckInternetConnection;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obteria.smou.bicing.api.model.ApiBicingError;

import java.util.Map;

public class Crashlytics {

    private final static String TAG = Crashlytics.class.getSimpleName();

    // ///////////////////////////////////////////////////////////
    // ID User
    // ///////////////////////////////////////////////////////////

    public static void setUserIdentifier(String email) {
        // A null email is reported as "No Auth" rather than left unset.
        FirebaseCrashlytics.getInstance().setUserId(email != null ? email : "No Auth");
    }

    // ///////////////////////////////////////////////////////////
    // LOGS
    // ///////////////////////////////////////////////////////////

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
        // Also added to the Crashlytics breadcrumb log as "tag | msg", which is sent with the next
        // recorded report.
        FirebaseCrashlytics.getInstance().log(tag + " | " + msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
        FirebaseCrashlytics.getInstance().log(tag + " | " + msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
        FirebaseCrashlytics.getInstance().log(tag + " | " + msg);
    }

    public static void loge(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        // tr must be non-null because its message is read; only that message, not the stack trace,
        // reaches Crashlytics here, unlike e(Throwable).
        FirebaseCrashlytics.getInstance().log(tag + " | " + msg + " | Exception: " + tr.getMessage());
    }

    public static void e(Throwable t) {
        // The throwable's simple class name serves as the Logcat tag, and the full throwable is
        // recorded as a non-fatal report.
        Log.e(t.getClass().getSimpleName(), t.getMessage(), t);
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    // ///////////////////////////////////////////////////////////
    // Exceptions
    // ///////////////////////////////////////////////////////////

    public static void logException(final Context context, final String tag, final Exception e) {
        // Check internet connection
        new CheckInternetConnection(context) {
            @Override
            public void available() {
                // Recording waits until the connectivity check finishes, so keys set on the
                // singleton in the meantime may also be attached; the check's outcome becomes the
                // hasPingConnection flag.
                logException(context, tag, true, e);
            }

            @Override
            public void unvailable() {
                logException(context, tag, false, e);
            }
        }.execute();
    }

    /**
     * Does the actual recording. With a null context only TAG and exceptionDate are added.
     * Otherwise network, background and user-token keys are added first, and any failure while
     * gathering them is only logged to Logcat, so recordException still runs.
     */
    public static void logException(Context context, String tag, Boolean hasPingConnection, Exception e) {

        // Añadir información a la llamada
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCustomKey("TAG", tag);
        // Date and time of the report, day first, with a 24-hour clock and second precision.
        instance.setCustomKey("exceptionDate", DateUtils.format(DateUtils.now(), "dd/MM/yyyy - HH:mm:ss"));

        if(context != null) { // Log Context Error

            try {

                // Network info
                addNetworkInfo(context, hasPingConnection);

                // Background
                instance.setCustomKey("backgroundApp", AndroidUtils.isApplicationInBackground(context));

                // Info User
                UserPreferences preferences = UserPreferences.getInstance(context);
                UserPreferences.User user = preferences.getUser();
                // There are three outcomes. A logged user with an expiry gets the formatted
                // expiry; a logged user without one gets "no data"; anyone else gets the userInfo
                // key instead, so a token_expires from an earlier report stays on the singleton.
                if(user != null && user.isLogged()) {
                    if(user.getExpiresIn() != null) {
                        instance.setCustomKey("token_expires", DateUtils.format(user.getExpiresIn(), "dd/MM/yyyy - HH:mm:ss"));
                    } else {
                        instance.setCustomKey("token_expires", "no data");
                    }
                } else {
                    instance.setCustomKey("userInfo", "user not Logged");
                }

            } catch (Exception ex) {
                Log.e(TAG, "logException: ", ex);
            }
        }

        // Recortear error
        instance.recordException(e);
    }

    private static void addNetworkInfo(Context context, Boolean hasPingConnection) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCustomKey("isNetworkAvailable", AndroidUtils.hasInternetConnection(context));
        instance.setCustomKey("isWifiConnected", AndroidUtils.isWifiConnection(context));
        instance.setCustomKey("hasNetowrkConnection (ping google)", hasPingConnection);

        // Network info
        instance.setCustomKey("infoNetwork", AndroidUtils.infoInternetConnection(context));
        instance.setCustomKey("infoWifi", AndroidUtils.infoWifiConnection(context));

        // Wifi frequency
        Integer wifiFrequency = AndroidUtils.getWifiFrequency(context);
        // The wifiFrequency key is only written when a frequency is available; otherwise a value
        // left by an earlier report remains.
        if(wifiFrequency != null) {
            instance.setCustomKey("wifiFrequency", wifiFrequency);
        }
    }

    // ///////////////////////////////////////////////////////////
    // Exceptions Volley
    // ///////////////////////////////////////////////////////////

    // Caso específico de craps de llamadas con Volley
    public static void logVolleyException(Context context, String tag, String method, VolleyError e) {
        // Adds Volley-specific keys: the action name when given, and, when the error carries a
        // network response, its status code, its body as a string ("No data" when that is null)
        // and its headers.
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        if(method != null) {
            instance.setCustomKey("action", method);
        }
        if(e != null && e.networkResponse != null) {
            instance.setCustomKey("statusCode", e.networkResponse.statusCode);
            String response = StringUtils.toString(e.networkResponse.data);
            instance.setCustomKey("response", response != null ? response : "No data");
            instance.setCustomKey("headers", StringUtils.toString(e.networkResponse.headers));
        }
        // Delegates to the connectivity-checking overload, so the report is recorded only after
        // that check completes.
        logException(context, tag, e);
    }

    // ///////////////////////////////////////////////////////////
    // NON FATAL EXCEPTIONS
    // ///////////////////////////////////////////////////////////

    public static boolean logException(Context context, String tag, Integer userId, String message) {
        // The NonFatalLog constructor sets the user, tag and message keys here, before the
        // connectivity check starts.
        logException(context, tag, new NonFatalLog(tag, userId, message, null));
        return true;
    }

    public static boolean logException(Context context, String tag, Integer userId, String message, Map<String, String> extraInfo) {
        logException(context, tag, new NonFatalLog(tag, userId, message, extraInfo));
        return true;
    }

    public static boolean logException(Context context, String tag, Integer userId, Exception e, String message) {
        // The argument order differs from the constructor's: here the exception comes before the
        // message.
        logException(context, tag, new NonFatalException(tag, userId, message, null, e));
        return true;
    }

    /**
     * Entry point for prebuilt NonFatalException objects. It rewrites the extra-info keys and, for
     * a Volley cause with a response, the status, body and headers keys. It then records under the
     * exception's own tag through the asynchronous overload and, unlike the message overloads,
     * returns false.
     */
    public static boolean logException(Context context, NonFatalException e) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();

        if(e.extraInfo != null) {
            for (Map.Entry<String, String> entry : e.extraInfo.entrySet()) {
                instance.setCustomKey(entry.getKey(), entry.getValue());
            }
        }

        if(e.error instanceof VolleyError) {
            if(((VolleyError) e.error).networkResponse != null) {
                instance.setCustomKey("statusCode", ((VolleyError) e.error).networkResponse.statusCode);
                String response = StringUtils.toString(((VolleyError) e.error).networkResponse.data);
                instance.setCustomKey("response", response != null ? response : "No data");
                instance.setCustomKey("headers", StringUtils.toString(((VolleyError) e.error).networkResponse.headers));
            }
        }

        logException(context, e.tag, e);
        return false;
    }

    // ///////////////////////////////////////////////////////
    // User Login
    // ///////////////////////////////////////////////////////

    public static class LoginNonFatalException extends NonFatalException {
        /**
         * Passes a null userId, so the report's user id becomes "No Auth".
         */
        public LoginNonFatalException(String tag, String message, Map<String, String> extraInfo, Exception error) {
            super(tag, null, message, extraInfo, error);
        }
    }

    // ///////////////////////////////////////////////////////
    // Stop Exception with Ticket ID
    // ///////////////////////////////////////////////////////

    public static class StopNonFatalException extends NonFatalException {

        final Integer ticketApparkbID;

        public StopNonFatalException(String tag, Integer userId, Integer ticketApparkbID, String message, Map<String, String> extraInfo, VolleyError error) {
            super(tag, userId, message, extraInfo, error);
            this.ticketApparkbID = ticketApparkbID;

            if(error != null) {
                // ticketApparkbID is only written as a key when error is non-null, and in that
                // case it must itself be non-null because toString is called on it.
                FirebaseCrashlytics.getInstance().setCustomKey("ticketApparkbID", this.ticketApparkbID.toString());
            }
        }
    }

    // ///////////////////////////////////////////////////////
    // Check availability
    // ///////////////////////////////////////////////////////

    public static class CheckAvailabilityNonFatalException extends NonFatalException {
        public CheckAvailabilityNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception error) {
            super(tag, userId, message, extraInfo, error);
        }
    }

    // ///////////////////////////////////////////////////////
    // Bicing Exceptions
    // ///////////////////////////////////////////////////////
    public static class BicingNonFatalException extends NonFatalException {
        public BicingNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception error) {
            super(tag, userId, message, extraInfo, error);
        }
    }

    // ///////////////////////////////////////////////////////
    // NON FATAL CLASSES HELPERS
    // ///////////////////////////////////////////////////////

    public static class NonFatalException extends NonFatalLog {

        final Exception error;

        /**
         * Besides the NonFatalLog keys, records the cause, when present, as "SimpleName: message"
         * in the error key.
         */
        public NonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception error) {
            super(tag, userId, message, extraInfo);
            this.error = error;

            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();

            if(error != null) {
                instance.setCustomKey("error", error.getClass().getSimpleName() + ": " + error.getMessage());
            }
            if(error instanceof VolleyError) {
                VolleyError volleyError = (VolleyError) error;
                if(volleyError.networkResponse != null) {
                    instance.setCustomKey("networkStatusCode", volleyError.networkResponse.statusCode);
                    // Tries the response body as OAuthError, then ApiError, then ApiBicingError;
                    // the first non-null parse result supplies errorCode, and if all three are
                    // null, errorCode keeps its earlier value.
                    instance.setCustomKey("json", GsonUtils.toJson(volleyError.networkResponse.data));

                    // Calles a API de Park
                    OAuthError oAuthError = GsonUtils.fromJson(volleyError.networkResponse.data, OAuthError.class);
                    if(oAuthError != null) {
                        instance.setCustomKey("errorCode", oAuthError.getErrorCode());
                    } else {

                        // Calles a API de Park
                        ApiError apiError = GsonUtils.fromJson(volleyError.networkResponse.data, ApiError.class);
                        if(apiError != null) {
                            instance.setCustomKey("errorCode", apiError.getErrorCode());
                        } else {

                            // Calles a API de Bicing
                            ApiBicingError apiBicingError = GsonUtils.fromJson(volleyError.networkResponse.data, ApiBicingError.class);
                            if(apiBicingError != null) {
                                instance.setCustomKey("errorCode", apiBicingError.getErrorCode());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Base for the report exceptions. It keeps tag, userId, message and extraInfo for later use by
     * logException, and its constructor writes them straight onto the singleton, so the keys apply
     * to whichever report is recorded next.
     */
    static class NonFatalLog extends Exception {
        protected final Integer userId;
        protected final String tag;
        protected final String message;
        protected final Map<String, String> extraInfo;

        NonFatalLog(String tag, Integer userId, String message, Map<String, String> extraInfo) {
            super(message);
            this.userId = userId;
            this.tag = tag;
            this.message = message;
            this.extraInfo = extraInfo;

            FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
            // Replaces any identifier set through setUserIdentifier; a null userId becomes "No
            // Auth" here and the string "null" in the userId key.
            instance.setUserId(userId != null ? userId.toString() : "No Auth");
            instance.setCustomKey("userId", userId != null ? userId.toString() : "null");
            instance.setCustomKey("tag", tag);
            instance.setCustomKey("message", this.message);

            // Each extra entry becomes its own custom key, so an entry with the same name as a key
            // set above, such as tag or message, overwrites it.
            if(extraInfo != null && !extraInfo.keySet().isEmpty()) {
                for (String key : this.extraInfo.keySet()) {
                    instance.setCustomKey(key, extraInfo.get(key));
                }
            }
        }
    }
}
