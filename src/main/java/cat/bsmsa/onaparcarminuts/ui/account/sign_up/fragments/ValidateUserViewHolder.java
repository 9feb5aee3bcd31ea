/*
 * Binds the validation screen's info text and two buttons with ButterKnife and forwards each
 * button click to a Listener, which ValidateUserFragment implements.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

class ValidateUserViewHolder {

    @BindView(R.id.info)
    protected TextView info;

    @BindView(R.id.button_send_again_mail)
    protected Button btnSendMail;

    @BindView(R.id.button_already_validated)
    protected Button btnAlredyValidated;

    private final Listener listener;

    protected ValidateUserViewHolder(View view, Listener listener) {
        ButterKnife.bind(this, view);
        this.listener = listener;
    }

    @OnClick(R.id.button_already_validated)
    public void onClickAlreadyValidated() {
        listener.onClickAlreadyValidated();
    }

    @OnClick(R.id.button_send_again_mail)
    public void onClickSendMail(){
        listener.onClickSendMail();
    }

    public interface Listener {
        void onClickAlreadyValidated();
        void onClickSendMail();
    }
}
