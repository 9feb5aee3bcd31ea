/*
 * Connects the sign-up form's widgets to a Listener. findViews looks up each field, button,
 * checkbox and radio button inside the inflated view and registers this object as the click,
 * checked-change or text-change listener on the interactive ones. onClick and onCheckedChanged
 * then dispatch on the view id and call the matching Listener method, while edits to the document
 * field arrive through onTextChanged. The holder keeps no form state of its own; the widget fields
 * are protected and can be read from the same package or subclasses once findViews has run.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class SignUpViewHolder extends ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    private static final String TAG =  SignUpViewHolder.class.getSimpleName();

    /**
     * Set once in the constructor; each handler below calls it without a null check.
     */
    private final Listener mListener;

    protected EditText email, firstName, lastName,  document, prefixPhone, phone, pwd1,pwd2;
    protected View btnTypeDocument, radioButtonLayoutAppPrivacity;
    protected TextView textTypeDocument, checkBoxConditonsLink, linkAllBsmComercial;
    protected RadioButton radioButtonPositiveAcceptAllBsmComercial, radioButtonNegativeAcceptAllBsmComercial,
            radioButtonNeutralAcceptAllBsmComercial, radioButtonPositiveAppPrivacity, radioButtonNeutralAppPrivacity;
    protected CheckBox visiblityPwd1, visiblityPwd2, checkBoxConditons;
    protected Button btnSignUp;

    /**
     * Widgets are not looked up here, so every widget field stays null until findViews runs.
     */
    SignUpViewHolder(View view, Listener listener) {
        super(view);
        this.mListener = listener;
    }

    /**
     * Each widget must be found before its listener is set, which is why every lookup precedes its
     * registration. Only the document field gets a TextWatcher; the email, name, phone and
     * password fields are not watched, so changes to them produce no callback from this holder.
     */
    @Override
    protected void findViews() {
        email = view.findViewById(R.id.email);
        firstName = view.findViewById(R.id.first_name);
        lastName = view.findViewById(R.id.last_name);
        btnTypeDocument = view.findViewById(R.id.type_document);
        btnTypeDocument.setOnClickListener(this);
        textTypeDocument = view.findViewById(R.id.text_type_document);
        document = view.findViewById(R.id.document);
        document.addTextChangedListener(this);
        prefixPhone = view.findViewById(R.id.prefix_phone);
        phone = view.findViewById(R.id.phone);
        pwd1 = view.findViewById(R.id.pwd1);
        visiblityPwd1 = view.findViewById(R.id.checkbox_visibility_pwd_1);
        visiblityPwd1.setOnCheckedChangeListener(this);
        pwd2 = view.findViewById(R.id.pwd2);
        visiblityPwd2 = view.findViewById(R.id.checkbox_visibility_pwd_2);
        visiblityPwd2.setOnCheckedChangeListener(this);
        checkBoxConditons = view.findViewById(R.id.checkbox_accept_terms_and_conditions);
        checkBoxConditons.setOnCheckedChangeListener(this);
        checkBoxConditonsLink = view.findViewById(R.id.checkbox_accept_terms_and_conditions_link);
        checkBoxConditonsLink.setOnClickListener(this);

        linkAllBsmComercial = view.findViewById(R.id.accept_all_bsm_comercial_link);
        linkAllBsmComercial.setOnClickListener(this);
        radioButtonPositiveAcceptAllBsmComercial = view.findViewById(R.id.rb_accept_all_bsm_comercial_yes);
        radioButtonNegativeAcceptAllBsmComercial = view.findViewById(R.id.rb_accept_all_bsm_comercial_no);
        // The neutral radio buttons of both consent groups get no listener, so a change on them
        // produces no callback from this holder.
        radioButtonNeutralAcceptAllBsmComercial = view.findViewById(R.id.rb_accept_all_bsm_comercial_neutral);
        radioButtonPositiveAcceptAllBsmComercial.setOnCheckedChangeListener(this);
        radioButtonNegativeAcceptAllBsmComercial.setOnCheckedChangeListener(this);
        radioButtonLayoutAppPrivacity = view.findViewById(R.id.accept_app_privacy_layout);
        radioButtonPositiveAppPrivacity = view.findViewById(R.id.rb_accept_app_privacy_yes);
        radioButtonNeutralAppPrivacity  = view.findViewById(R.id.rb_accept_app_privacy_neutral);
        radioButtonPositiveAppPrivacity.setOnCheckedChangeListener(this);
        btnSignUp = view.findViewById(R.id.button_sign_up);
        btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_document:
                mListener.onClickTypeDocument(btnTypeDocument);
                break;
            case R.id.button_sign_up:
                mListener.onClickSignUp(btnSignUp);
                break;
            case R.id.checkbox_accept_terms_and_conditions_link:
                mListener.onClickLinkTermsAndConditions();
                break;
            case R.id.accept_all_bsm_comercial_link:
                mListener.onClickLinkBsmComercial();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // beforeTextChanged and afterTextChanged only log; all reporting to the Listener happens
        // in onTextChanged.
        Log.d(TAG,"beforeTextChanged: '"+s.toString()+"'");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit of the document field, with s holding the complete new text, so the
        // Listener receives the whole current value each time rather than the changed part; typing
        // "1" after "12345678" delivers "123456781".
        Log.d(TAG,"onTextChanged: '"+s.toString()+"'");
        mListener.onChangeDocument(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.d(TAG,"afterTextChanged");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // onCheckedChanged fires for unchecking as well as checking, so each handled widget
        // reports both transitions. The commercial "yes" and app-privacy "yes" buttons pass
        // isChecked unchanged, while the commercial "no" button inverts it, so when "no" becomes
        // unchecked the Listener gets true.
        switch(buttonView.getId()) {
            case R.id.checkbox_visibility_pwd_1:
                mListener.onToggleVisiblityPwd1(this.visiblityPwd1, isChecked);
                break;
            case R.id.checkbox_visibility_pwd_2:
                mListener.onToggleVisiblityPwd2(this.visiblityPwd2, isChecked);
                break;
            case R.id.checkbox_accept_terms_and_conditions:
                mListener.onToggleTermAndConditions(this.checkBoxConditons, isChecked);
                break;
            case R.id.rb_accept_all_bsm_comercial_yes:
                mListener.onToggleAcceptAllBsmComercial(isChecked);
                break;
            case R.id.rb_accept_all_bsm_comercial_no:
                // Checking the "no" option means not accepting
                mListener.onToggleAcceptAllBsmComercial(!isChecked);
                break;
            case R.id.rb_accept_app_privacy_yes:
                mListener.onToggleAcceptAppPrivacy(isChecked);
                break;
        }
    }

    /**
     * Callbacks implemented by whoever owns this holder; each matches one widget event dispatched
     * above, and the CheckBox and Button parameters are the same instances held in this holder's
     * fields.
     */
    public interface Listener {
        void onClickTypeDocument(View typeDocument);
        void onClickSignUp(Button signUp);
        void onClickLinkTermsAndConditions();
        void onChangeDocument(String document);
        void onToggleVisiblityPwd1(CheckBox appVisiblityPwd1, boolean isChecked);
        void onToggleVisiblityPwd2(CheckBox appVisiblityPwd2, boolean isChecked);
        void onToggleTermAndConditions(CheckBox termAndConditions, boolean status);
        void onToggleAcceptAllBsmComercial(boolean accept);
        void onToggleAcceptAppPrivacy(boolean checked);
        void onClickLinkBsmComercial();
    }

}
