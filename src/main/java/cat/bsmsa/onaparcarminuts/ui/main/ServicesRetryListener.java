/*
 * Receives the result of a token refresh. On success it calls fetchActiveServices again with the
 * original success listener, so the caller's callback still gets the services list. Credential
 * errors, no logged user, network errors and blocked users are all ignored, which ends the fetch.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ServicesRetryListener implements RefreshTokenTask.Listener {
    final MainStartUp mainStartUp;
    final Response.Listener successListener;

    ServicesRetryListener(MainStartUp mainStartUp, Response.Listener successListener) {
        this.mainStartUp = mainStartUp;
        this.successListener = successListener;
    }

    @Override
    public void onCredentialsError() {

    }

    @Override
    public void noUserLogged() {

    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onSuccess() {
        mainStartUp.fetchActiveServices(successListener);
    }

    @Override
    public void onUserBlocked(VolleyError error) {

    }
}
