/*
 * Handles the outcome of a token refresh started by SelectLineViewModel. Success fetches the near
 * configurations again, and each failure is forwarded to that view model's listener, with a
 * blocked user reported as an ordinary error.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;

import com.android.volley.VolleyError;

class SelectLineViewModelRefreshListener implements RefreshTokenTask.Listener {
  final SelectLineViewModel viewModel;

  SelectLineViewModelRefreshListener(SelectLineViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onSuccess() {
    viewModel.getNearConfigs(true);
  }

  @Override
  public void onNetworkError() {
    viewModel.mListener.onNetworkError();
  }

  @Override
  public void onCredentialsError() {
    // After sign-in, the given callback fetches again on the same view model.
    viewModel.mListener.onCredentialsError(() -> viewModel.getNearConfigs(true));
  }

  @Override
  public void onUserBlocked(VolleyError error) {
    viewModel.mListener.onError(error);
  }

  @Override
  public void noUserLogged() {
    viewModel.mListener.noUserLogged();
  }
}
