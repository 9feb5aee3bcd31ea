/*
 * Binds the account settings form's views into fields and turns user actions on them into calls on
 * one Listener. The constructor first binds the views through ButterKnife, which also attaches the
 * annotated click handlers. It then registers this object as the text watcher of the document
 * field and as the checked-change listener of both terms switches. Each click handler logs a
 * breadcrumb and forwards to the matching Listener method. The view fields are protected, so code
 * in the same package or a subclass can fill and read the form.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

/**
 * Implements both Android listener interfaces itself, so this one instance receives switch toggles
 * and document edits and reports them to mListener.
 */
public class AccountSettingsViewHolder implements CompoundButton.OnCheckedChangeListener, TextWatcher {

    private static final String TAG = AccountSettingsViewHolder.class.getSimpleName();

    @BindView(R.id.profile_image_layout)
    protected View profileImageLayout;
    @BindView(R.id.profile_placeholder)
    protected View profilePlaceHolder;
    @BindView(R.id.profile_placeholder_image)
    protected ImageView profilePlaceHolderImage;
    @BindView(R.id.profile_image)
    protected ImageView profileImage;
    @BindView(R.id.company)
    protected EditText company;
    @BindView(R.id.email)
    protected EditText email;
    @BindView(R.id.first_name)
    protected EditText firstName;
    @BindView(R.id.last_name)
    protected EditText lastName;
    @BindView(R.id.type_document)
    protected View btnTypeDocument;
    @BindView(R.id.expand_more)
    protected View btnTypeDocumentExpand;
    @BindView(R.id.text_type_document)
    protected TextView textTypeDocument;
    @BindView(R.id.document)
    protected EditText document;
    @BindView(R.id.prefix_phone)
    protected EditText prefixPhone;
    @BindView(R.id.phone)
    protected EditText phone;
    @BindView(R.id.button_update)
    protected Button btnUpdate;
    @BindView(R.id.button_remove_account)
    protected Button btnRemove;
    @BindView(R.id.btn_change_pwd)
    protected View btnChangePassword;
    @BindView(R.id.switch_terms_level_3)
    protected Switch termsSwitch3;
    @BindView(R.id.switch_terms_level_1)
    protected Switch termsSwitch1;

    /**
     * Receives every forwarded action and is called without a null check, so a null listener makes
     * the first click, toggle or edit throw.
     */
    private final Listener mListener;

    public AccountSettingsViewHolder(View view, Listener listener) {
        // Must run before addListeners, because document and both switches stay null until binding
        // finds them and the calls there would throw.
        ButterKnife.bind(this, view);
        mListener = listener;
        addListeners();
    }

    /**
     * Protected so a subclass can override it; an override that skips these calls leaves document
     * edits and policy toggles unreported.
     */
    protected void addListeners() {
        document.addTextChangedListener(this);
        termsSwitch3.setOnCheckedChangeListener(this);
        termsSwitch1.setOnCheckedChangeListener(this);
    }

    @OnClick(R.id.button_update)
    public void onUpdateButtonClicked(View view) {
        Crashlytics.logi(TAG, "onUpdateButtonClicked() called.");
        mListener.onUpdateButtonClicked();
    }

    @OnClick(R.id.button_remove_account)
    public void onRemoveButtonClicked(View view) {
        Crashlytics.logi(TAG, "onRemoveButtonClicked() called.");
        mListener.onRemoveButtonClicked();
    }

    @OnClick(R.id.type_document)
    public void onClickTypeDocument(View view) {
        Crashlytics.logi(TAG, "onClickTypeDocument() called.");
        // Unlike the other click forwards, this one hands the clicked view on to the receiver.
        mListener.onClickTypeDocument(view);
    }

    @OnClick(R.id.profile_image_layout)
    public void onClickAddImage(View view) {
        Crashlytics.logi(TAG, "onClickAddImage() called.");
        mListener.onClickAddImage();
    }

    @OnClick(R.id.btn_change_pwd)
    public void onClickChangePassword(View view) {
        Crashlytics.logi(TAG, "onClickChangePassword() called.");
        mListener.onClickChangePassword();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Passes the switch itself rather than isChecked, so the receiver reads the new state from
        // it; ids other than the two terms switches fall through and are ignored. Android also
        // calls this when setChecked changes the state in code, so filling the form
        // programmatically reaches onChangePolicy too.
        switch (buttonView.getId()) {
            case R.id.switch_terms_level_1: {
                mListener.onChangePolicy(termsSwitch1);
                break;
            }
            case R.id.switch_terms_level_3: {
                mListener.onChangePolicy(termsSwitch3);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        Log.d(TAG, "beforeTextChanged: '" + charSequence.toString() + "'");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every edit and also when setText changes the field in code; the receiver always
        // gets the whole current text, e.g. typing '5' after '1234' sends '12345'.
        Log.d(TAG, "onTextChanged: '" + charSequence.toString() + "'");
        mListener.onChangeDocument(charSequence.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.d(TAG, "afterTextChanged");
    }

    /**
     * Implemented by the owner of the form: document edits arrive as the full text and policy
     * toggles as the Switch that changed.
     */
    public interface Listener {

        void onUpdateButtonClicked();

        void onRemoveButtonClicked();

        void onChangeDocument(String document);

        void onClickAddImage();

        void onClickTypeDocument(View view);

        void onClickChangePassword();

        void onChangePolicy(Switch paramSwitch);
    }

}
