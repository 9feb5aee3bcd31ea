/*
 * Handles the outcome of refreshing the access token after a card deletion was rejected with 401.
 * On success or after sign-in it calls removeCreditCard again with the same success listener;
 * other outcomes show an error.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CreditCardRemovalRetryListener implements RefreshTokenTask.Listener {
    final PaymentSettingsFragment fragment;
    final Response.Listener successListener;

    CreditCardRemovalRetryListener(PaymentSettingsFragment fragment, Response.Listener listener) {
        this.fragment = fragment;
        successListener = listener;
    }

    @Override
    public void onSuccess() {
        fragment.removeCreditCard(successListener);
    }

    @Override
    public void onNetworkError() {
        ErrorUtils.showError500(fragment.getActivity());
    }

    @Override
    public void onCredentialsError() {
        // After the user signs in again, the deletion is retried with the original success
        // listener.
        fragment.onCredentialsError(() -> fragment.removeCreditCard(successListener));
    }

    @Override
    public void onUserBlocked(VolleyError error) {
        ErrorUtils.show(fragment.getActivity(), error);
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(fragment.getActivity());
    }
}
