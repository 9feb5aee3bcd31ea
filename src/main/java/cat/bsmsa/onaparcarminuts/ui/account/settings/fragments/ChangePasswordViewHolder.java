/*
 * Binds the change-password screen's widgets through ButterKnife and turns their events into
 * Listener calls: both button clicks are forwarded directly, and changes on the three visibility
 * checkboxes are dispatched by view id to the matching toggle method. Fields are protected so the
 * fragment in the same package can read and reset the inputs directly.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

public class ChangePasswordViewHolder implements CheckBox.OnCheckedChangeListener {
    private static final String TAG =  ChangePasswordViewHolder.class.getSimpleName();
    @BindView(R.id.pwd_old)
    protected EditText pwdOld;

    @BindView(R.id.checkbox_visibility_pwd_old)
    protected CheckBox visiblityPwdOld;

    @BindView(R.id.pwd1)
    protected EditText pwd1;

    @BindView(R.id.checkbox_visibility_pwd_1)
    protected CheckBox visiblityPwd1;

    @BindView(R.id.pwd2)
    protected EditText pwd2;

    @BindView(R.id.checkbox_visibility_pwd_2)
    protected CheckBox visiblityPwd2;

    @BindView(R.id.btn_forgot_password)
    protected View btnForgotPassword;

    @BindView(R.id.button_update)
    protected View btnUpdate;

    private final Listener listener;

    /**
     * The view is the fragment's inflated root. Binding must come before addListeners, since the
     * checkbox fields are null until bind fills them.
     */
    public ChangePasswordViewHolder(View fragment, Listener listener) {
        ButterKnife.bind(this, fragment);
        this.listener = listener;
        addListeners();
    }

    protected void addListeners() {
        // One instance listens to all three boxes; onCheckedChanged tells them apart by view id.
        visiblityPwdOld.setOnCheckedChangeListener(this);
        visiblityPwd1.setOnCheckedChangeListener(this);
        visiblityPwd2.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.btn_forgot_password)
    public void onForgotPasswordButtonClicked(View v) {
        Crashlytics.logi(TAG, "onForgotPasswordButtonClicked() called");
        listener.onForgotPasswordButtonClicked();
    }

    @OnClick(R.id.button_update)
    public void onUpdateButtonClicked(View v) {
        Crashlytics.logi(TAG, "onUpdateButtonClicked() called");
        listener.onUpdateButtonClicked();
    }

    @SuppressWarnings("checked")
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Ids other than the three visibility boxes fall through to the empty default and are
        // ignored.
        switch (compoundButton.getId()) {
            case R.id.checkbox_visibility_pwd_old:
                listener.onToggleVisiblityPwdOld(visiblityPwdOld, b);
                break;
            case R.id.checkbox_visibility_pwd_1:
                listener.onToggleVisiblityPwd1(visiblityPwd1, b);
                break;
            case R.id.checkbox_visibility_pwd_2:
                listener.onToggleVisiblityPwd2(visiblityPwd2, b);
                break;
            default:
        }
    }

    /**
     * The CheckBox argument is the holder field matching the box that changed, and b is its new
     * checked state.
     */
    public interface Listener {
        void onToggleVisiblityPwdOld(CheckBox checkBox, boolean b);
        void onToggleVisiblityPwd1(CheckBox checkBox, boolean b);
        void onToggleVisiblityPwd2(CheckBox checkBox, boolean b);
        void onForgotPasswordButtonClicked();
        void onUpdateButtonClicked();
    }

}
