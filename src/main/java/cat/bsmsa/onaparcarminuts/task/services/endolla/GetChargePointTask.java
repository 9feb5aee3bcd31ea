/*
 * Loads one charge point by id from the POIs API. Unlike the Task-based classes here, it handles
 * its own errors and retries. Errors are split three ways. A null error, a NoConnectionError or an
 * error with no HTTP response counts as a network error. HTTP 401 starts the shared
 * RefreshTokenTask, and after a successful refresh or re-sign-in execute runs the whole request
 * again. Any other status goes to onError. Subclasses supply the outcome callbacks and the sign-in
 * step.
 */
package cat.bsmsa.onaparcarminuts.task.services.endolla;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Get and refresh a charge point with his information.
 */
public abstract class GetChargePointTask {

    private static final String TAG = GetChargePointTask.class.getSimpleName();

    private final Context context;
    /**
     * This is the charge point's numeric id; the fetched object arrives through
     * chargePoint(ChargePoint).
     */
    private final Integer chargePoint;

    public GetChargePointTask(Context context, Integer chargePoint) {
        this.context = context;
        this.chargePoint = chargePoint;
    }

    private Context getContext() {
        return context;
    }

    public void execute() {
        // Retries re-enter here, and fetchChargePoint reads the token again from UserPreferences,
        // so a refreshed token is the one sent.
        fetchChargePoint(chargePoint);
    }

    private void fetchChargePoint(Integer chargePoint) {
        Api.pois().getChargePoint(
                chargePoint,
                getAuthToken(),
                new Response.Listener<ChargePoint>() {
                    @Override
                    public void onResponse(ChargePoint chargePoint) {
                        GetChargePointTask.this.chargePoint(chargePoint);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The null check comes first so that networkResponse is never read on a
                        // null error.
                        if (error == null
                                || error instanceof NoConnectionError
                                || error.networkResponse == null) {
                            onNetworkError();
                        } else if (error.networkResponse.statusCode == 401) {
                            // Fully qualified because the imported RefreshTokenTask is a different
                            // class, used here only for its Listener interface.
                            cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                                @Override
                                public void onSuccess() {
                                    GetChargePointTask.this.execute();
                                }

                                @Override
                                public void onNetworkError() {
                                    GetChargePointTask.this.onNetworkError();
                                }

                                @Override
                                public void onCredentialsError() {
                                    // The subclass decides how to sign in; it calls back through
                                    // the listener, and on success the request is sent again.
                                    GetChargePointTask.this.onCredentialsError(new BaseAppActivity.SignInListener() {
                                        @Override
                                        public void onSignInSuccessFully() {
                                            GetChargePointTask.this.execute();
                                        }
                                    });
                                }

                                @Override
                                public void onUserBlocked(VolleyError error) {
                                    // A blocked user is reported through the generic error
                                    // callback with the refresh's own error, not the original 401.
                                    GetChargePointTask.this.onError(error);
                                }

                                @Override
                                public void noUserLogged() {
                                    GetChargePointTask.this.noUserLogged();
                                }
                            });
                        } else {
                            onError(error);
                        }
                    }
                }
        );
    }

    protected abstract void noUserLogged();

    private String getAuthToken() {
        // Returns null for a user who is not logged, so the request goes without a token.
        return UserPreferences.getInstance(getContext()).getUser().isLogged() ?
                UserPreferences.getInstance(getContext()).getUser().getAccessToken() : null;
    }

    public abstract void chargePoint(ChargePoint chargePoint);

    protected abstract void onCredentialsError(BaseAppActivity.SignInListener listener);

    public abstract void onNetworkError();

    public abstract void onError(VolleyError error);


}
