/*
 * Holds the recovery form's email field and send button, bound by ButterKnife in the constructor,
 * and forwards the button click to the listener passed in, which RecoverPasswordFragment supplies
 * as itself.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class RecoverPasswordViewHolder {

    interface RecoverPasswordViewHolderListener {
        void onSendRecoverEmailButtonClick();
    }

    @BindView(R.id.email)
    protected EditText email;

    @BindView(R.id.button_send_recovery_mail)
    protected Button sendRecoveryEmailButton;


    private RecoverPasswordViewHolderListener mListener;


    protected RecoverPasswordViewHolder(View view, RecoverPasswordViewHolderListener listener) {
        ButterKnife.bind(this, view);

        mListener = listener;
    }

    /**
     * Wired to the send button through the ButterKnife binding. The view argument is not used.
     */
    @OnClick(R.id.button_send_recovery_mail)
    public void onClick(View v) {
        mListener.onSendRecoverEmailButtonClick();
    }

}
