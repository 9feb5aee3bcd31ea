/*
 * Requests the user's payment status from the API and reports it through success(), renewing the
 * access token when a 401 comes back. execute() marks the task busy and wraps success() in a
 * listener. execute(listener) reads the stored user's id and token on each call, so a retry after
 * a token refresh sends the new token. Failures end in onError, onNetworkError, onCredentialsError
 * or noUserLogged.
 */
package cat.bsmsa.onaparcarminuts.task.ticket;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class MakePaymentTicketTask {

    private boolean executing = false;
    private final Context context;
    private final UserPaymentStatus status;

    public MakePaymentTicketTask(Context context, UserPaymentStatus status) {
        this.context = context;
        this.status = status;
    }

    public void execute() {
        executing = true;
        execute(new Response.Listener<UserPaymentStatus>() {
            @Override
            public void onResponse(UserPaymentStatus status) {
                executing = false;
                success(status);
            }
        });
    }

    /**
     * Entry point for retries: it keeps the same listener, so a retried call still clears
     * executing and calls success().
     */
    final void execute(Response.Listener<UserPaymentStatus> listener) {
        UserPreferences.User user = UserPreferences.getInstance(context).getUser();

        Api.user().processPaymentStatus(user.getId(), user.getAccessToken(), listener, error -> {
            executing = false;
            // A missing error or network response counts as 500 and falls through to onError; only
            // an actual 401 starts the refresh.
            int status = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;
            if (status == 401) {
                //tengo el token caducado
                //pedir un token nuevo
                RefreshTokenTask.getInstance(context).execute(new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        // Retries with the refreshed token, which is read again from
                        // UserPreferences.
                        execute(listener);
                    }

                    @Override
                    public void onNetworkError() {
                        MakePaymentTicketTask.this.onNetworkError();
                    }

                    @Override
                    public void onCredentialsError() {
                        // The sign-in listener repeats the request once the user has signed in
                        // again.
                        MakePaymentTicketTask.this.onCredentialsError(() -> execute(listener));
                    }

                    @Override
                    public void onUserBlocked(VolleyError error) {
                        // A blocked user is reported through onError, carrying the refresh error.
                        MakePaymentTicketTask.this.onError(error);
                    }

                    @Override
                    public void noUserLogged() {
                        MakePaymentTicketTask.this.noUserLogged();
                    }
                });
            } else {
                onError(error);
            }
        });
    }

    protected abstract void noUserLogged();

    public abstract void onError(VolleyError error);

    protected abstract void onNetworkError();

    protected abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    public abstract void success(UserPaymentStatus status);

    public boolean isExecuting() {
        return executing;
    }
}
