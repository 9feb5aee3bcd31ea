/*
 * Specializes the shared token-refresh task so that it reports through Crashlytics: its logging
 * goes to Crashlytics.logi, and after the base handling runs, a failed refresh is recorded as two
 * non-fatal reports.
 */
package cat.bsmsa.onaparcarminuts.task.oauth;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

import com.android.volley.VolleyError;

public class RefreshTokenTask extends cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask {

    protected RefreshTokenTask(Context context) {
        super(context);
    }

    /**
     * The shared instance, made as this subclass when the first caller comes through here.
     */
    public static RefreshTokenTask getInstance(Context context) {
        // A null instance, or one of the base type, is replaced, so a base-class object made
        // elsewhere is swapped for this subclass the first time this method is called.
        if (!(instance instanceof RefreshTokenTask)) {
            instance = new RefreshTokenTask(context);
        }
        instance.setContext(context);
        return (RefreshTokenTask) instance;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);

        // The reporting is wrapped so that a failure while logging cannot escape the error
        // callback.
        try {
            Crashlytics.logVolleyException(getContext(), TAG, "refreshToken", error);
            Crashlytics.logException(getContext(), new Crashlytics.LoginNonFatalException("REFRESH_TOKEN", "/oauth/token | On Refresh token error", null, error));

        } catch (Exception e) {
            Log.e(TAG, "onErrorResponse ", e);
        }
    }

    @Override
    protected void logi(String msg) {
        Crashlytics.logi(TAG, msg);
    }



}
