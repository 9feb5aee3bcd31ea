/*
 * Shows the screen where a newly registered user is told to confirm the account through a link
 * sent by email, and lets them either resend that email or check whether the account is already
 * validated. The activation email arrives through newInstance's arguments and is copied into a
 * ValidateUserViewModel in onCreate; onStart then inserts it into the info text. Clicks reach this
 * fragment from ValidateUserViewHolder. Each action turns the host's progress indicator on, calls
 * the API or a GetUserTask, and in its callbacks turns progress off before showing a result dialog
 * or an error. The host activity must implement Listener, which onAttach enforces.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.properties.Properties;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ValidateUserFragment extends BaseAppFragment implements ValidateUserViewHolder.Listener,
        Response.ErrorListener, Response.Listener<String> {
    
        private ValidateUserViewHolder mViewHolder;
        private ValidateUserViewModel mModel;
        /**
         * The host activity, cast in onAttach; used for progress updates and to report a confirmed
         * validation.
         */
        private Listener mListener;
    
        private static final String TAG = ValidateUserFragment.class.getSimpleName();
    
        /**
         * Argument key under which newInstance stores the activation email and onCreate reads it
         * back.
         */
        public static final String ACCOUNT_ACTIVATION_EMAIL = "ACCOUNT_ACTIVATION_EMAIL";
        
        /**
         * The email goes into the arguments Bundle, which Android keeps when it re-creates the
         * fragment, so onCreate can still read it afterwards.
         */
        public static ValidateUserFragment newInstance(String email) {
            Bundle args = new Bundle();
            args.putString(ACCOUNT_ACTIVATION_EMAIL, email);
            ValidateUserFragment fragment = new ValidateUserFragment();
            fragment.setArguments(args);
            return fragment;
        }
    
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A new view model is built on every onCreate; without arguments the activation email
            // stays unset, and getUserMail then falls back to the stored user.
            mModel = new ValidateUserViewModel(getContext());
            if(getArguments() != null) {
                mModel.setActivationEmail(getArguments().getString(ACCOUNT_ACTIVATION_EMAIL));
                Log.i(TAG,"mModel.getActivationEmail(): "+mModel.getActivationEmail());
            }
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_validate_user, null);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The holder binds to the inflated view, so it can only be built here, after
            // onCreateView has returned it; getView() is the same view passed in.
            mViewHolder = new ValidateUserViewHolder(getView(), this);
            setUp();
         }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Fails at attach time when the host doesn't implement Listener, so the cast below
            // cannot throw and mListener is set before any click handler can use it.
            if(!(getActivity() instanceof Listener))
                throw new UnsupportedOperationException("Activity should implement 'ValidateUserFragment.Listener'");
            this.mListener = (Listener) getActivity();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Runs on every start, so the title and the info text are refreshed each time the
            // fragment becomes visible again.
            getActivity().setTitle(R.string.validate_user);
            updateUI();
        }

        private void updateUI() {
            try {
                String info = getResources().getString(R.string.click_on_link_sent_info).replace("#EMAIL#", getUserMail());
                Log.i(TAG,"updateUI info: "+info);
                mViewHolder.info.setText(info);
            } catch (Exception e){
                Log.e(TAG,"onError UpdateUI: "+e.getMessage(), e);
            }
        }

        /**
         * Uses the email from the arguments first; otherwise it takes the stored user's id from
         * UserPreferences and reads that user's email through UserDao. Every fallback returns ""
         * instead of null, so replace() in updateUI always gets a non-null value.
         */
        @NonNull
        private String getUserMail() {
            if(mModel.getActivationEmail() != null) {
                return mModel.getActivationEmail();
            } else {
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                Integer userId = userPreferences.getUser().getId();
                if(userId != null) {
                    UserDao userDao = new UserDao();
                    User user = userDao.findByUserId(userId);
                    if (user != null && user.getEmail() != null) {
                        return user.getEmail();
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        }

        /**
         * The dialog can't be cancelled, so OK is its only exit and the one place onUserValidate
         * is called. Nothing is shown if the fragment has no activity any more.
         */
        private void showValidateDialog() {
            FragmentActivity activity = getActivity();
            if(activity == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder
                    .setView(R.layout.dialog_successfull)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dlg, which) -> {
                        dlg.dismiss();
                        mListener.onUserValidate();
                    }).create();

            // The message view is part of the custom layout, so it is looked up in the show
            // listener, once show() has set up the dialog's content.
            dialog.setOnShowListener(dlg -> {
                TextView msg = dialog.findViewById(R.id.text);
                msg.setText(R.string.user_validated);
                DialogUtils.addButtonColors(getContext(), dlg, R.color.textTeal);
            });
            dialog.show();
        }

        /**
         * Unlike the other dialogs this one stays cancelable, and its empty OK handler relies on
         * AlertDialog closing itself after a button click.
         */
        private void showNoValidatedDialog() {
            FragmentActivity activity = getActivity();
            if(activity == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder
                    .setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.ok, (dlg, which) -> {
                    }).create();

            dialog.setOnShowListener(dlg -> {
                TextView msg = dialog.findViewById(R.id.text);
                msg.setText(R.string.error_user_pending_validation);
                DialogUtils.addButtonColors(getContext(), dlg, R.color.textTeal);
            });
            dialog.show();
        }
        
        /**
         * Shown both when no user id is stored and when the resend request fails.
         */
        private void sendMailErrorDialog() {
            FragmentActivity activity = getActivity();
            if(activity == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder
                    .setView(R.layout.dialog_error)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dlg, which) -> {
                        dlg.dismiss();
                    }).create();

            dialog.setOnShowListener(dlg -> {
                TextView msg = dialog.findViewById(R.id.text);
                msg.setText(R.string.error_send_mail);
                DialogUtils.addButtonColors(getContext(), dlg, R.color.textTeal);
            });
            dialog.show();
        }

        private void sendMailSuccessDialog() {
            FragmentActivity activity = getActivity();
            if(activity == null) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder
                    .setView(R.layout.dialog_successfull)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dlg, which) -> {
                        dlg.dismiss();
                    }).create();

            dialog.setOnShowListener(dlg -> {
                TextView msg = dialog.findViewById(R.id.text);
                msg.setText(R.string.recovery_email_sended_successfully);
                DialogUtils.addButtonColors(getContext(), dlg, R.color.textTeal);
            });
            dialog.show();
        }
        
        /**
         * Only a logged user is checked; otherwise a generic error is shown at once. The anonymous
         * GetUserTask fetches the user, and each of its callbacks hides progress first. A missing
         * user or status gives a generic error; otherwise UserHelper.isValidate chooses between
         * the validated and the pending dialog.
         */
        @Override
        public void onClickAlreadyValidated() {
            mListener.showProgress(true);
            if(UserPreferences.getInstance(getContext()).getUser().isLogged()) {
                GetUserTask task = new GetUserTask(getContext()) {
                    @Override
                    public void success(User user) {
                        mListener.showProgress(false);
                        if(user == null || user.getStatus() == null){
                            ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
                        } else if(UserHelper.isValidate(user)) {
                            showValidateDialog();
                        } else {
                            showNoValidatedDialog();
                        }
                    }

                    @Override
                    protected void noUserLogged() {
                        mListener.showProgress(false);
                        ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        mListener.showProgress(false);
                        ErrorUtils.show(getActivity(), volleyError);
                    }

                    @Override
                    public void onNetworkError() {
                        mListener.showProgress(false);
                        ErrorUtils.showError500(getActivity());
                    }

                    @Override
                    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                        mListener.showProgress(false);
                        ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
                    }
                };
                // Returns right after starting the task; the outcome is handled later by the
                // overridden callbacks above.
                task.execute();
            } else {
                mListener.showProgress(false);
                ((BaseAppActivity)getActivity()).showError(R.string.error_generic);
            }
        }

        /**
         * Without a stored user id no request is made and the error dialog appears directly.
         * Otherwise the id as a decimal string and the stored access token go to
         * resendActivationMail, whose success and error callbacks both hide progress before
         * showing their dialog.
         */
        @Override
        public void onClickSendMail() {

            mListener.showProgress(true);
            UserPreferences.User userPreferences = UserPreferences.getInstance(getContext()).getUser();
            Integer id = userPreferences.getId();
            if(id == null) {
                mListener.showProgress(false);
                sendMailErrorDialog();
                return;
            }
            String accessToken = userPreferences.getAccessToken();
            Api.user().resendActivationMail(
                    id.toString(),
                    accessToken,
                    response -> {
                        mListener.showProgress(false);
                        sendMailSuccessDialog();
                    },
                    error -> {
                        mListener.showProgress(false);
                        sendMailErrorDialog();
                    });


        }

        /**
         * Volley error callback: it hides progress, then acts only when the host is a
         * BaseAppActivity. The body of a server reply is parsed into ApiError. If parsing yields
         * null or the error code is empty, the generic message is shown; otherwise the server's
         * error code string is passed to showError.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            mListener.showProgress(false);
            Log.e(TAG,"UserApi:activateUser - onErrorResponse", error);
            if(getActivity() instanceof BaseAppActivity) {
                // Errors without a server response (e.g. timeouts) fall back to the generic message
                ApiError apiError = error.networkResponse != null
                        ? GsonUtils.fromJson(error.networkResponse.data, ApiError.class)
                        : null;
                if(apiError == null || StringUtils.isEmpty(apiError.getErrorCode())) {
                    ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
                } else {
                    ((BaseAppActivity) getActivity()).showError(apiError.getErrorCode());
                }
            }
        }

        /**
         * Logs the raw body; a toast appears only when Properties reports dev mode, and nothing is
         * shown otherwise.
         */
        @Override
        public void onResponse(String response) {
            Log.d(TAG,"UserApi:activateUser - onResponse - response -> '"+response+"'");
            Properties properties = new Properties(getContext());
            if(properties.isModeDev())
                Toast.makeText(getContext(), "MODE_DEV: AgilParkConfig activated", Toast.LENGTH_LONG).show();
        }

        private void setUp() {

        }
    
        /**
         * Implemented by the host activity. showProgress is called with true when a request starts
         * and with false when it ends, and onUserValidate once the user confirms the validated
         * dialog.
         */
        public interface Listener {
            void showProgress(boolean show);
            void onUserValidate();
        }

}
