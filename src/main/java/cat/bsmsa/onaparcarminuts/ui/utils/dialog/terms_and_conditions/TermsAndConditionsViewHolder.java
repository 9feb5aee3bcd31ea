/*
 * Looks up the terms dialog's widgets and turns clicks and check changes on them into named
 * listener events. The widget fields are protected, so the dialog in the same package reads their
 * state and sets their visibility directly. Only some widgets get listeners: the neutral radios
 * raise nothing of their own, and the "no" radio reports through the same accept-all event as
 * "yes" with its flag inverted.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.dialog.terms_and_conditions;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class TermsAndConditionsViewHolder extends ViewHolder
        implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Semantic events for the dialog; the boolean on the accept events means "yes" as reported by
     * the holder, not the raw state of the button that fired.
     */
    public interface TermsAndConditionsViewHolderListener {
        void onToggleTermAndConditions(CheckBox checkBoxTermsAndConditions, boolean isChecked);

        void onToggleAcceptAllBsmComercial(boolean isYes);

        void onToggleAcceptAppPrivacy(boolean isYes);

        void onClickAccept();

        void onClickCancel();

        void onClickLinkTermsAndConditions();

        void onClickLinkBsmComercial();
    }

    /**
     * Receives every event; set once in the constructor.
     */
    private final TermsAndConditionsViewHolderListener mListener;
    protected Button btnAccept;
    protected Button btnCancel;
    protected CheckBox checkBoxConditons;
    protected TextView checkBoxConditonsLink;
    protected RadioButton radioButtonPositiveAcceptAllBsmComercial;
    protected RadioButton radioButtonNeutralAcceptAllBsmComercial;
    protected RadioButton radioButtonNegativeAcceptAllBsmComercial;
    protected RadioButton radioButtonPositiveAppPrivacity;
    protected RadioButton radioButtonNeutralAppPrivacity;
    protected View progressBar;
    protected TextView title;
    protected View conditionsLayout;
    protected View privacyLayout;
    protected TextView linkAllBsmComercial;
    protected View radioButtonLayoutAppPrivacity;

    public TermsAndConditionsViewHolder(Dialog view, TermsAndConditionsViewHolderListener listener) {
        super(view);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        title = (TextView)findViewById(R.id.title);
        conditionsLayout = findViewById(R.id.conditions_layout);
        checkBoxConditons = (CheckBox) view.findViewById(R.id.checkbox_accept_terms_and_conditions);
        // Routes changes to onCheckedChanged, which forwards them as onToggleTermAndConditions.
        checkBoxConditons.setOnCheckedChangeListener(this);
        checkBoxConditonsLink = (TextView) view.findViewById(R.id.checkbox_accept_terms_and_conditions_link);
        checkBoxConditonsLink.setOnClickListener(this);

        privacyLayout = findViewById(R.id.privacy_layout);
        linkAllBsmComercial = (TextView) view.findViewById(R.id.accept_all_bsm_comercial_link);
        linkAllBsmComercial.setOnClickListener(this);
        radioButtonPositiveAcceptAllBsmComercial = (RadioButton) view.findViewById(R.id.rb_accept_all_bsm_comercial_yes);
        radioButtonNegativeAcceptAllBsmComercial = (RadioButton) view.findViewById(R.id.rb_accept_all_bsm_comercial_no);
        radioButtonNeutralAcceptAllBsmComercial = (RadioButton) view.findViewById(R.id.rb_accept_all_bsm_comercial_neutral);
        // Only "yes" and "no" get listeners here; the neutral option raises no event of its own.
        radioButtonPositiveAcceptAllBsmComercial.setOnCheckedChangeListener(this);
        radioButtonNegativeAcceptAllBsmComercial.setOnCheckedChangeListener(this);

        radioButtonLayoutAppPrivacity = view.findViewById(R.id.accept_app_privacy_layout);
        radioButtonPositiveAppPrivacity = (RadioButton) view.findViewById(R.id.rb_accept_app_privacy_yes);
        radioButtonNeutralAppPrivacity = (RadioButton) view.findViewById(R.id.rb_accept_app_privacy_neutral);
        // Only "yes" is observed for app privacy; the neutral button is kept so the dialog can
        // reset the answer to it.
        radioButtonPositiveAppPrivacity.setOnCheckedChangeListener(this);

        btnAccept = (Button) findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        // Hidden, yet still wired to onClickCancel should it be made visible again.
        btnCancel.setVisibility(View.GONE);
        btnCancel.setOnClickListener(this);

        // consumes clicks so that views behind the loading overlay stay untouched
        progressBar = findViewById(R.id.loading);
        progressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The loading overlay's id has no case, so its clicks fall into the empty default.
        switch (view.getId()) {
            case R.id.btn_accept:
                mListener.onClickAccept();
                break;
            case R.id.btn_cancel:
                mListener.onClickCancel();
                break;
            case R.id.accept_all_bsm_comercial_link:
                mListener.onClickLinkBsmComercial();
                break;
            case R.id.checkbox_accept_terms_and_conditions_link:
                mListener.onClickLinkTermsAndConditions();
                break;
            default:
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.checkbox_accept_terms_and_conditions:
                mListener.onToggleTermAndConditions(checkBoxConditons, isChecked);
                break;
            case R.id.rb_accept_all_bsm_comercial_yes:
                mListener.onToggleAcceptAllBsmComercial(isChecked);
                break;
            case R.id.rb_accept_all_bsm_comercial_no:
                // Inverted so the flag means "accepted": checking "no" reports false, unchecking
                // it reports true. The dialog then rereads the real state of the "yes" button.
                mListener.onToggleAcceptAllBsmComercial(!isChecked);
                break;
            case R.id.rb_accept_app_privacy_yes:
                mListener.onToggleAcceptAppPrivacy(isChecked);
                break;
        }
    }

}
