/*
 * Shows the password recovery form: the view holder reports the send-button click, the fragment
 * checks that the email field is not empty, and it posts a reset request through Api.oauth() with
 * OauthHelper's client id. Progress is shown through the host activity, which is taken as the
 * Listener in onAttach. Progress is hidden again on success, on a request error, and when issuing
 * the request throws. On success a non-cancelable dialog confirms the mail, and its OK button
 * hands control back to the activity through recoveryMailSended.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.OAuthError;
import cat.bsmsa.onaparcarminuts.helpers.oauth.OauthHelper;
import cat.bsmsa.onaparcarminuts.properties.Properties;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

/**
 * Receives the view holder's send click. The Listener below is the contract the host activity
 * implements for the success hand-off and for progress.
 */
public class RecoverPasswordFragment extends BaseAppFragment implements RecoverPasswordViewHolder.RecoverPasswordViewHolderListener {

    /* Callback to activity */
    public interface Listener {
        void recoveryMailSended();

        void showError(int resourceId);

        void showError(OAuthError error);

        void showErrorDialog(ApiError error);

        void showProgress(boolean show);
    }

    private static final String TAG = RecoverPasswordFragment.class.getCanonicalName();

    /**
     * Set only when the host activity implements Listener. Unlike the sign-in screen, no exception
     * is raised otherwise, so the field can stay null.
     */
    private Listener mListener;
    private RecoverPasswordViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_password, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new RecoverPasswordViewHolder(view, this);
        Properties properties = new Properties(getActivity());
        // In nexus mode, as reported by Properties, the email field is prefilled with a fixed test
        // address.
        if (properties.isModeNexus()) {
            mViewHolder.email.setText("tester@mail.example");
        }

        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (this.getActivity() != null) {
            this.getActivity().setTitle(R.string.recover_password);
        }
    }


    /* PRIVATE METHODS */

    private void setUp() {
        updateUI();
    }


    private void updateUI() {

    }


    /* INTERFACE METHODS */

    @Override
    public void onSendRecoverEmailButtonClick() {
        // Only a non-empty email is sent. In the else branch checkInputs has already found the
        // field empty, so the required-field error is set on it.
        if (checkInputs())
            sendEmail(mViewHolder.email.getText().toString());
        else
            // If email is empty then show validation error.
            mViewHolder.email.setError(StringUtils.isEmpty(mViewHolder.email.getText().toString()) ? getResources().getString(R.string.error_input_required) : null);
    }

    /**
     * Requests a password recovery mail for the given address
     */
    private void sendEmail(final String email) {
        // Progress is raised before the call, and each path below lowers it: the success callback,
        // the error callback, and the catch for exceptions thrown while issuing the request.
        showProgress(true);

        try {
            // Send recover password request
            Api.oauth().resetPasswordInfo(email, OauthHelper.getClientId(),
                    response -> {
                        // If response successful, hide progress.
                        showProgress(false);

                        // Tell the user the mail was sent
                        showSendEmailSuccessfullDialog();
                    },
                    error -> {
                        // If error, dismiss progress an show the error.
                        showProgress(false);
                        // ErrorUtils decides how the error is presented. The form stays open with
                        // the typed email.
                        ErrorUtils.show(getActivity(), error);
                    });
        } catch (Exception e) {
            Log.e(TAG, "sendEmail: " + e.getMessage(), e);
            showProgress(false);

            // The generic error is shown only when the host is a BaseAppActivity; otherwise the
            // failure is only logged.
            if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
            }
        }
    }

    private void showSendEmailSuccessfullDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.dialog_successfull)
                    .setCancelable(false)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, (dialog, id) -> mListener.recoveryMailSended());
            AlertDialog dialog = builder.create();
            // The text view belongs to the dialog's custom layout, so it is looked up in the show
            // listener, after the dialog has been built on screen.
            dialog.setOnShowListener(arg0 -> {
                TextView textView = dialog.findViewById(R.id.text);
                textView.setText(R.string.recovery_email_sended_successfully);
                DialogUtils.addButtonColors(getActivity(), arg0, R.color.textTeal);
            });
            dialog.show();
        }
    }

    /**
     * Check recover password inputs not empty
     */
    private boolean checkInputs() {
        return !StringUtils.isEmpty(mViewHolder.email.getText().toString());
    }

    /**
     * Show progress while loading
     */
    private void showProgress(boolean show) {
        // Delegates to the activity and relies on mListener having been set in onAttach.
        mListener.showProgress(show);
    }
}
