/*
 * Lets a signed-in user change their password. The fragment inflates the layout and hands the root
 * view to ChangePasswordViewHolder, which reports checkbox toggles and button clicks back through
 * its Listener. An update click validates the three fields. If they pass, a confirmation dialog
 * appears whose positive button sends old and new passwords to the oauth API with the stored
 * access token; if not, per-field errors are set. A 401 runs RefreshTokenTask and resends the
 * whole request, while other errors go to ErrorUtils. The host activity must implement Listener to
 * show progress and open password recovery, otherwise those calls are skipped.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChangeUserPasswordRequest;
import cat.bsmsa.onaparcarminuts.helpers.oauth.OauthHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

public class ChangePasswordFragment extends BaseAppFragment implements ChangePasswordViewHolder.Listener {
    private static final String TAG = "ChangePasswordFragment";
    /**
     * Created in onViewCreated; every handler below dereferences it, so they can only run once the
     * view exists.
     */
    private ChangePasswordViewHolder mViewHolder;
    /**
     * Non-null only between onAttach, and only if the host implements Listener, and onDetach; each
     * use is null-checked.
     */
    private Listener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder binds the widgets from this view and registers this fragment as the receiver
        // of its events.
        mViewHolder = new ChangePasswordViewHolder(getView(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            getActivity().setTitle(R.string.change_password);
        }
    }

    /**
     * The flag is passed unchanged to the host: true before the request is sent, false when either
     * response arrives.
     */
    private void showProgressBar(Boolean show) {
        Log.d(TAG, "showProgressBar");
        if(mListener != null)
            mListener.showProgress(this, show);
    }

    // interaction
    public interface Listener {
        /**
         * The fragment passes itself so the host knows which screen's progress to toggle.
         */
        void showProgress(ChangePasswordFragment changePasswordFragment, Boolean show);
        void showRecoverPasswordFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement Listener leaves mListener null, so progress and recovery
        // navigation silently do nothing.
        if (context instanceof ChangePasswordFragment.Listener) {
            mListener =  (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onToggleVisiblityPwdOld(CheckBox checkBox, boolean checked) {
        // Checked shows the text plainly through HideReturnsTransformationMethod, unchecked masks
        // it with PasswordTransformationMethod; swapping the method can move the cursor, hence the
        // setSelection to the end below.
        if(checked) {
            mViewHolder.pwdOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mViewHolder.pwdOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // reset the selection cursor
        mViewHolder.pwdOld.setSelection(mViewHolder.pwdOld.getText().length());
    }

    @Override
    public void onToggleVisiblityPwd1(CheckBox checkBox, boolean checked) {
        if(checked) {
            mViewHolder.pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mViewHolder.pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // reset the selection cursor
        mViewHolder.pwd1.setSelection(mViewHolder.pwd1.getText().length());
    }

    @Override
    public void onToggleVisiblityPwd2(CheckBox checkBox, boolean checked) {
        if(checked) {
            mViewHolder.pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mViewHolder.pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // reset the selection cursor
        mViewHolder.pwd2.setSelection(mViewHolder.pwd2.getText().length());
    }

    @Override
    public void onForgotPasswordButtonClicked() {
        if(mListener != null)
            mListener.showRecoverPasswordFragment();
    }

    @Override
    public void onUpdateButtonClicked() {
        // checkInputs and showErrors encode the same rules separately, so a change to one must be
        // mirrored in the other or the dialog and the error messages can disagree.
        boolean inputsAreCorrect = checkInputs();
        if(inputsAreCorrect)
            showChangePasswordDialog();
        else
            showErrors();
    }

    private void showErrors() {
        try {
            // Every field's error is either set or cleared on each call, so messages left from an
            // earlier attempt disappear once fixed.
            mViewHolder.pwdOld.setError(StringUtils.isEmpty(mViewHolder.pwdOld.getText()) ? getResources().getString(R.string.error_input_required) : null);
            if(StringUtils.isEmpty(mViewHolder.pwd1.getText())) {
                mViewHolder.pwd1.setError(getResources().getString(R.string.error_input_required));
            } else {
                if(mViewHolder.pwd1.getText().length() < OauthHelper.getPasswordMinimumLength()) {
                    String errorMessageAux = getResources().getString(R.string.invalid_password_length);
                    // The resource text carries a "#MINIMUM_LENGTH#" placeholder replaced by the
                    // current minimum, e.g. a minimum of 8 turns "at least #MINIMUM_LENGTH#" into
                    // "at least 8".
                    String errorMessage =  errorMessageAux.replace("#MINIMUM_LENGTH#", OauthHelper.getPasswordMinimumLength() + "");
                    mViewHolder.pwd1.setError(errorMessage);
                } else {
                    mViewHolder.pwd1.setError(null);
                }
            }

            if(StringUtils.isEmpty(mViewHolder.pwd2.getText())) {
                mViewHolder.pwd2.setError(getResources().getString(R.string.error_input_required));
            } else {
                // The length error wins over the mismatch error. The mismatch is only reported
                // when pwd1 is non-empty; if pwd1 is empty, pwd2 is cleared here because pwd1
                // already carries the required error.
                if(mViewHolder.pwd2.getText().length() < OauthHelper.getPasswordMinimumLength()) {
                    String errorMessageAux = getResources().getString(R.string.invalid_password_length);
                    String errorMessage =  errorMessageAux.replace("#MINIMUM_LENGTH#", OauthHelper.getPasswordMinimumLength() + "");
                    mViewHolder.pwd2.setError(errorMessage);
                }
                else if(!StringUtils.isEmpty(mViewHolder.pwd1.getText()) && !mViewHolder.pwd1.getText().toString().equals(mViewHolder.pwd2.getText().toString())) {
                    mViewHolder.pwd2.setError(getResources().getString(R.string.error_input_password));
                } else {
                    mViewHolder.pwd2.setError(null);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, which can leave the error markers only partly
            // updated.
            Log.e(TAG, "showErrors: " + e.getMessage(), e);
        }
    }

    private boolean checkInputs() {
        // Starts false, so an exception thrown while reading the fields counts as invalid input.
        boolean correct = false;
        try {
            // All six conditions must hold, e.g. with minimum 8, "secret99" and "secret98" both
            // pass the length checks but fail the final equality, so the result stays false.
            if(!StringUtils.isEmpty(mViewHolder.pwdOld.getText())
                    && !StringUtils.isEmpty(mViewHolder.pwd1.getText())
                    && mViewHolder.pwd1.getText().length() >= OauthHelper.getPasswordMinimumLength()
                    && !StringUtils.isEmpty(mViewHolder.pwd2.getText())
                    && mViewHolder.pwd2.getText().length() >= OauthHelper.getPasswordMinimumLength()
                    && mViewHolder.pwd2.getText().toString().equals(mViewHolder.pwd1.getText().toString())) {
                correct = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "checkInputs: " + e.getMessage(), e);
        }
        return correct;
    }


    private void showChangePasswordDialog() {
        // The builder needs the activity; once detached, nothing is shown.
        if(getActivity() == null) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new  AlertDialog.Builder(getActivity());
        dialogBuilder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.modify, (di, i) -> {
                    callChangePassword();
                })
                .setNegativeButton(R.string.cancel, (di, i) -> {
                    di.dismiss();
                });
        final AlertDialog dialog = dialogBuilder.create();
        // The text is set when the dialog is shown, after the custom layout from setView has been
        // installed, so R.id.text can be found.
        dialog.setOnShowListener(di -> {
            ((TextView)dialog.findViewById(R.id.text)).setText(R.string.change_password_question);
            DialogUtils.addButtonColors(getContext(), di, R.color.textTeal);
        });
        dialog.show();
    }

    /**
     * Same dialog pattern as the confirmation, with a single OK button and the success message.
     */
    private void showSuccessDialog() {
        if(getActivity() == null) {
            return;
        }
        AlertDialog.Builder dialogBuilder = new  AlertDialog.Builder(getActivity());
        dialogBuilder.setView(R.layout.dialog_successfull)
                .setPositiveButton(R.string.ok, (di, i) -> {
                    di.dismiss();
                });
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(di -> {
            ((TextView)dialog.findViewById(R.id.text)).setText(R.string.change_password_success);
            DialogUtils.addButtonColors(getContext(), di, R.color.textTeal);
        });
        dialog.show();
    }

    /**
     * The field text is read at call time, so each retry after a token refresh sends whatever the
     * fields contain then.
     */
    final void callChangePassword() {
        showProgressBar(true);
        // The token is re-read from UserPreferences on every call, so a retry uses whatever token
        // is stored at that moment.
        String token = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
        ChangeUserPasswordRequest request = new ChangeUserPasswordRequest();
        request.setNewPassword(mViewHolder.pwd1.getText().toString());
        request.setOldPassword(mViewHolder.pwdOld.getText().toString());

        Api.oauth().changePassword(token, request,
            response -> {
                Log.i(TAG, "callChangePassword onResponse");
                showProgressBar(false);
                // Clearing happens before the success dialog. Unchecking the visibility boxes
                // fires the toggle callbacks for any that were checked, re-masking those fields.
                cleanInputs();
                showSuccessDialog();
            },
            e -> {
                showProgressBar(false);
                Log.i(TAG, "callChangePassword onError");
                // Defaults to 500 when there is no network response (for example a timeout), so
                // only a real 401 from the server starts a token refresh.
                int statusCode = 500;
                if(e != null && e.networkResponse != null)
                    statusCode = e.networkResponse.statusCode;

                if(statusCode == 401) {
                    // A refresh is tried only on 401; on success the entire request is rebuilt and
                    // sent again, re-showing progress.
                    RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                        @Override
                        public void onSuccess() {
                            callChangePassword();
                        }

                        @Override
                        public void onNetworkError() {
                            if(getActivity() instanceof BaseAppActivity) {
                                ((BaseAppActivity)getActivity()).onNetworkError();
                            }
                        }

                        @Override
                        public void onCredentialsError() {
                            if(getActivity() instanceof BaseAppActivity) {
                                ((BaseAppActivity)getActivity()).onCredentialsError(() -> callChangePassword());
                            }
                        }

                        @Override
                        public void onUserBlocked(VolleyError e) {
                            ErrorUtils.show(getActivity(), e);
                        }

                        @Override
                        public void noUserLogged() {
                            ErrorUtils.showErrorUserNotLogged(getActivity());
                        }
                    });
                } else {
                    // Any non-401 status, including the 500 default, goes to the shared error
                    // display.
                    ErrorUtils.show(getActivity(), e);
                }
            });
    }

    /**
     * Resets the form after a successful change.
     */
    private void cleanInputs() {
        mViewHolder.pwdOld.setText("");
        mViewHolder.pwd1.setText("");
        mViewHolder.pwd2.setText("");
        mViewHolder.visiblityPwdOld.setChecked(false);
        mViewHolder.visiblityPwd1.setChecked(false);
        mViewHolder.visiblityPwd2.setChecked(false);
    }
}
