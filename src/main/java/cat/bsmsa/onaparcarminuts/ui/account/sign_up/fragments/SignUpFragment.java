/*
 * Runs the sign-up screen: it collects the new user's details, validates them, creates the account
 * and then logs the user in. onCreate builds the view model and observes the service-condition and
 * privacy-policy lists, keeping the active entries for the request and the links. onClickSignUp
 * copies the widgets into the model, validates it, and sends an AccountRequest with this fragment
 * as both response listeners. On success, onResponse stores the new user id and logs in through
 * OAuth with the same credentials; getUser then fetches and saves the user and tells the host
 * activity. The host must implement Listener, which onAttach enforces, and the progress indicator
 * shown before the request is hidden on each error path and at the end of getUser.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.account.AccountAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.AccountRequest;
import cat.bsmsa.onaparcarminuts.api.model.CreateAccountResponse;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.ServiceCondition;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.helpers.oauth.OauthHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.NIFValidator;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.TextViewUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferencesEditor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view holder's event listener and as the Volley success and error listener for the
 * account-creation request, so onResponse and onErrorResponse here receive that request's results.
 */
public class SignUpFragment extends BaseAppFragment implements SignUpViewHolder.Listener, Response.ErrorListener, Response.Listener<CreateAccountResponse> {

    /**
     * Tag for log lines and for the crash reports sent from onErrorResponse.
     */
    private static final String TAG = SignUpFragment.class.getCanonicalName();

    /**
     * Account type sent in every AccountRequest built by onClickSignUp.
     */
    public static final String ACCOUNT_TYPE = "unipersonal";
    /**
     * Grant type passed to the OAuth login that follows a successful account creation.
     */
    public static final String GRANT_TYPE = "password";


    /**
     * Holds the form values, the selected document type and the active conditions and policies;
     * created in onCreate and read by every validation and request step.
     */
    private SignUpViewModel mModel;
    /**
     * Created in onViewCreated, so every handler that touches widgets depends on the view having
     * been built.
     */
    private SignUpViewHolder mViewHolder;
    /**
     * The host activity, assigned in onAttach; used for progress, URL opening and the final
     * sign-up notification.
     */
    private Listener mListener;
    /**
     * Upper bound on the phone prefix length, used both in checkInputs and in the prefix error
     * message.
     */
    public static final int MAX_CHARS_PREFIX = 4;

    /**
     * Callbacks the host activity must provide; onAttach throws if the activity does not implement
     * this.
     */
    public interface Listener {
        void openUrl(String url, String title, boolean hideActionBar);
        void showProgress(boolean visible);
        void onUserSignUp(String userName);
    }

    public SignUpFragment() {
    }





    /**
     * Registers the two LiveData observers with the fragment as lifecycle owner, so the lists
     * arrive while the fragment is active and fill the model before the user taps sign-up or a
     * link.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new SignUpViewModel(getContext());

        getPrivacityPolicies();

        getServiceConditions();

    }

    /**
     * Calls setActivateServiceCondition once for each condition whose active flag is true, in list
     * order; inactive conditions and a null list leave the model untouched.
     */
    private void getServiceConditions() {
        mModel.getServiceConditions().observe(this, serviceConditions -> {
            if (serviceConditions != null) {
                Log.d(TAG, "getServiceConditions() list");
                for (ServiceCondition condition : serviceConditions) {
                    if (BooleanUtils.isTrue((condition.getActive()))) {
                        mModel.setActivateServiceCondition(condition);
                    }
                }
            }
        });
    }

    /**
     * Adds each active policy to the model; they are later looked up by type number (1 for the app
     * policy, 3 for the commercial one) through getActivatePrivacyPolicy.
     */
    private void getPrivacityPolicies() {
        mModel.getPrivacityPolicies().observe(this, privacyPolicies -> {
            Log.d(TAG, "getPrivacityPolicies() list");
            if (privacyPolicies != null) {
                for (PrivacyPolicy policy : privacyPolicies) {
                    if (BooleanUtils.isTrue((policy.getActive()))) {
                        mModel.addActivatePrivacyPolicy(policy);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the root layout parameters from the XML are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_sign_up, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() here returns the view just created by onCreateView; the view holder binds the
        // widgets and routes their events back to this fragment.
        mViewHolder = new SignUpViewHolder(getView(), this);

        setUp();

    }

    @Override
    public void onAttach(Context context) {
        // Failing at attach time means every later mListener call can assume a non-null host
        // listener.
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            this.mListener = (Listener) getActivity();
        } else {
            throw new UnsupportedOperationException("Activity should implement 'SignUpFragment.Listener'");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the title is restored when the user comes back to this screen.
        getActivity().setTitle(R.string.sign_up_new_user);
    }

    /**
     * One-time widget setup: underlines the two link texts and caps the name fields at the lengths
     * UserHelper allows.
     */
    private void setUp() {

        TextViewUtils.underline(mViewHolder.checkBoxConditonsLink);
        TextViewUtils.underline(mViewHolder.linkAllBsmComercial);

        mViewHolder.firstName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserHelper.maxLengthFirstName())});
        mViewHolder.lastName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(UserHelper.maxLengthLastName())});

        updateUI();
    }

    private void updateUI() {
        // Shows the chosen document type, or the generic type label until one is picked.
        mViewHolder.textTypeDocument.setText(mModel.hasTypeDocument() ? mModel.typeDocument.asString() : R.string.type);
    }

    /**
     * Copies every widget value into the model; must run before checkInputs or setErrorInputs,
     * which read only the model. The document type id comes from the model's typeDocument, not
     * from a widget.
     */
    private void syncronizeModel() {
        mModel.setEmail(mViewHolder.email.getText().toString());
        mModel.setLocale(getActivity().getResources().getConfiguration().locale.getLanguage());
        mModel.setPassword(mViewHolder.pwd1.getText().toString());
        mModel.setPassword2(mViewHolder.pwd2.getText().toString());
        mModel.setFirstName(mViewHolder.firstName.getText().toString());
        mModel.setLastName(mViewHolder.lastName.getText().toString());
        mModel.setDocumentTypeId(mModel.typeDocument.getId());
        mModel.setDocumentNumber(mViewHolder.document.getText().toString());
        mModel.setMobilePrefix(mViewHolder.prefixPhone.getText().toString());
        mModel.setMobilePhone(mViewHolder.phone.getText().toString());
    }

    /**
     * True only when the terms box is ticked and at least one of the two positive privacy radios
     * is on. Drives the button's enabled state and is also the first clause of checkInputs.
     */
    private boolean enableSignUpButton() {
        return mViewHolder.checkBoxConditons.isChecked()
                &&
                (mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked() || mViewHolder.radioButtonPositiveAppPrivacity.isChecked());
    }

    /**
     * Chains every rule with &&, so the first failing rule ends the check. For example prefix
     * "+34" with phone "612345678" passes the phone rules, while phone "61234567" (8 chars) or
     * prefix "+3491" (5 chars) fails. Passwords must be non-empty, reach the OAuth minimum length
     * and match exactly before trimming. Any exception thrown while checking is logged and counts
     * as invalid.
     */
    private boolean checkInputs() {

        try {
            boolean isValid = enableSignUpButton() &&
                    StringUtils.isValidEmail(mModel.getEmail()) &&
                    !StringUtils.isEmpty(mModel.getPassword()) && mModel.getPassword().length() >= OauthHelper.getPasswordMinimumLength() &&
                    !StringUtils.isEmpty(mModel.getPassword2()) && mModel.getPassword2().length() >= OauthHelper.getPasswordMinimumLength()  && StringUtils.equals(mModel.getPassword2(), mModel.getPassword()) &&
                    !StringUtils.isEmpty(mModel.getFirstName()) &&
                    !StringUtils.isEmpty(mModel.getLastName()) &&
                    mModel.getDocumentTypeId() != null &&
                    !StringUtils.isEmpty(mModel.getDocumentNumber()) && validateDocumentID(mModel.getDocumentNumber()) &&
                    !StringUtils.isEmpty(mModel.getMobilePrefix()) && mModel.getMobilePrefix().length() <= MAX_CHARS_PREFIX &&
                    !StringUtils.isEmpty(mModel.getMobilePhone()) && mModel.getMobilePhone().length() >= 9 && NumberUtils.isNumber(mModel.getMobilePhone());

            return isValid;
        }catch (Exception e) {
            Log.e(TAG, "checkInputs: " + e.getMessage(), e);
        }

        return false;

    }

    /* listener */

    @Override
    public void onClickTypeDocument(View view) {
        // Shows the document type names as a list; the tapped position is zero-based, so position
        // 0 becomes type id 1.
        DialogUtils.createListOptionsDialog(getContext(), R.string.document_type, mModel.getStringsTypeDocumentList(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mModel.setTypeDocument(which + 1);
                updateUI();
                // Revalidates the text already typed, because a number valid as one type can be
                // invalid as another.
                onChangeDocument(mViewHolder.document.getText().toString());
            }
        });
    }

    /**
     * Live check while typing, run only when isInLayout() is true. Passport numbers are never
     * flagged; for other types only text of 9 or more characters is validated, so "1234" shows no
     * error while the user is still typing.
     */
    @Override
    public void onChangeDocument(String str) {
        if (isInLayout()) {
            if (!mModel.typeDocument.equals(SignUpViewModel.TypeDocument.PASSPORT)) {
                if (str.length() >= 9 && !validateDocumentID(str)) {
                    mViewHolder.document.setError(getResources().getString(R.string.invalid_doc));
                } else {
                    mViewHolder.document.setError(null);
                }
            }
            else {
                mViewHolder.document.setError(null);
            }
        }
    }

    @Override
    public void onClickSignUp(Button btn) {
        // The model must be refreshed first because checkInputs and the request are both built
        // from it.
        syncronizeModel();
        if (checkInputs()) {
            AccountRequest req = new AccountRequest();

            req.setAccountType(ACCOUNT_TYPE);
            // Email and password are trimmed in the request, while the other fields are sent as
            // typed.
            req.setEmail(mModel.getEmail().trim());
            req.setLocale(mModel.getLocale());
            req.setPassword(mModel.getPassword().trim());
            req.setFirstName(mModel.getFirstName());
            req.setLastName(mModel.getLastName());
            req.setDocumentTypeId(mModel.getDocumentTypeId());
            req.setDocumentNumber(mModel.getDocumentNumber());
            req.setMobilePrefix(mModel.getMobilePrefix());
            req.setMobilePhone(mModel.getMobilePhone());

            // Sends -1 when no active service condition, or no id for it, has arrived yet.
            req.setUseConditionsId(mModel.getActivateServiceCondition() != null && mModel.getActivateServiceCondition().getServiceConditionId() != null ? mModel.getActivateServiceCondition().getServiceConditionId().intValue() : -1);

            req.setPrivacyPolicies(getAcceptedPrivatePolicies());


            // Hidden again in onErrorResponse or in one of the getUser outcomes.
            mListener.showProgress(true);
            String clientId = getResources().getString(R.string.client_id);
            Api.user().createUser(req, clientId  , this, this);
        } else {
            // Marks every invalid field at once instead of stopping at the first failing rule.
            setErrorInputs();
        }
    }

    /**
     * Builds the accepted policy ids from the radios: accept-all adds the commercial policy (type
     * 3) and the app policy (type 1), giving [commercialId, appId]; the app radio alone gives
     * [appId]. A policy missing from the model, or lacking an id, is sent as -3 or -1 in its
     * place.
     */
    private List<Integer> getAcceptedPrivatePolicies() {
        List<Integer> list = new ArrayList<>();


        if (mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked()) {
            PrivacyPolicy policyCommercial =  mModel.getActivatePrivacyPolicy(3);
            list.add(policyCommercial != null && policyCommercial.getPrivacyPoliciesId() != null ? policyCommercial.getPrivacyPoliciesId().intValue() : -3);
        }

        if (mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked() || mViewHolder.radioButtonPositiveAppPrivacity.isChecked()) {
            PrivacyPolicy policyApp =  mModel.getActivatePrivacyPolicy(1);
            list.add(policyApp != null && policyApp.getPrivacyPoliciesId() != null ? policyApp.getPrivacyPoliciesId().intValue() : -1);
        }
        return list;
    }

    /**
     * Runs each field's error setter in turn; an exception in one is logged and skips the setters
     * after it.
     */
    private void setErrorInputs() {
        try {
            setErrorMail();
            setErrorPasswords();
            setErrorName();
            setErrorDNI();
            setErrorPhone();

        } catch (Exception e) {
            Log.e(TAG, "setErrorInput: " + e.getMessage(), e);
        }
    }

    /**
     * Mirrors the prefix and phone rules of checkInputs and shows the first one that fails: for
     * example "+3491" gets the max-chars message with #MAX_CHARS# replaced by 4, and "61234A789"
     * passes the length rule but gets the format error.
     */
    private void setErrorPhone() {

        if (StringUtils.isEmpty(mModel.getMobilePrefix())) {
            mViewHolder.prefixPhone.setError(getResources().getString(R.string.error_input_required));
        } else if (mModel.getMobilePrefix().length() > MAX_CHARS_PREFIX) {
            String error = getResources().getString(R.string.max_chars) .replace("#MAX_CHARS#", "" + MAX_CHARS_PREFIX);
            mViewHolder.prefixPhone.setError(error);
        } else {
            mViewHolder.prefixPhone.setError(null);
        }

        if (StringUtils.isEmpty(mModel.getMobilePhone())) {
            mViewHolder.phone.setError(getResources().getString(R.string.error_input_required));
        } else if (mModel.getMobilePhone().length() < 9) {
            // The minimum of 9 matches the hard-coded length rule in checkInputs.
            String error = getResources().getString(R.string.invalid_phone_length).replace("#MIN_CHARS#", "9");
            mViewHolder.phone.setError(error);
        } else if (!NumberUtils.isNumber(mModel.getMobilePhone())) {
            mViewHolder.phone.setError(getResources().getString(R.string.invalid_phone_format));
        } else {
            mViewHolder.phone.setError(null);
        }
    }

    /**
     * Requires both a selected type and a number before checking the number against that type's
     * rules.
     */
    private void setErrorDNI() {

        String dni = mModel.getDocumentNumber();

        if (mModel.getDocumentTypeId() == null || StringUtils.isEmpty(dni)) {
            mViewHolder.document.setError(getResources().getString(R.string.error_input_required));
        } else if(!validateDocumentID(dni)) {
            mViewHolder.document.setError(getResources().getString(R.string.invalid_doc));

        } else {
            mViewHolder.document.setError(null);
        }
    }

    /**
     * Only emptiness is checked here; the maximum lengths are already enforced by the input
     * filters set in setUp.
     */
    private void setErrorName() {
        if (StringUtils.isEmpty(mModel.getFirstName()))
            mViewHolder.firstName.setError(getResources().getString(R.string.error_input_required));
        else {
            mViewHolder.firstName.setError(null);
        }
        if (StringUtils.isEmpty(mModel.getLastName()))
            mViewHolder.lastName.setError(getResources().getString(R.string.error_input_required));
        else {
            mViewHolder.lastName.setError(null);
        }
    }

    /**
     * For the second field the match with the first is tested only after it is non-empty and long
     * enough, so at most one message shows per field.
     */
    private void setErrorPasswords() {
        if (StringUtils.isEmpty(mModel.getPassword())) {
            mViewHolder.pwd1.setError(getResources().getString(R.string.error_input_required));
        } else if (mModel.getPassword().length() < OauthHelper.getPasswordMinimumLength()) {
            String error = getResources().getString(R.string.invalid_password_length).replace("#MINIMUM_LENGTH#", "" + OauthHelper.getPasswordMinimumLength());
            mViewHolder.pwd1.setError(error);
        } else {
            mViewHolder.pwd1.setError(null);
        }

        if (StringUtils.isEmpty(mModel.getPassword2())) {
            mViewHolder.pwd2.setError(getResources().getString(R.string.error_input_required));
        } else if (mModel.getPassword2().length() < OauthHelper.getPasswordMinimumLength()) {
            String error = getResources().getString(R.string.invalid_password_length).replace("#MINIMUM_LENGTH#", "" + OauthHelper.getPasswordMinimumLength());
            mViewHolder.pwd2.setError(error);
        } else if (!StringUtils.equals(mModel.getPassword2(), mModel.getPassword())) {
            mViewHolder.pwd2.setError(getResources().getString(R.string.error_input_password));
        } else {
            mViewHolder.pwd2.setError(null);
        }

    }

    /**
     * Any address StringUtils.isValidEmail rejects gets the same message, including an empty one.
     */
    private void setErrorMail() {
        if (!StringUtils.isValidEmail(mModel.getEmail())) {
            mViewHolder.email.setError(getResources().getString(R.string.invalid_email));
        } else {
            mViewHolder.email.setError(null);
        }
    }

    /**
     * Picks the validator by type id, treating a null id as DNI: DNI accepts either a DNI or a
     * CIF, NIE uses the NIE check, and any other type only needs to be non-empty.
     */
    private boolean validateDocumentID(String documentNumber) {

        Integer idTypeDocument = mModel.typeDocument.getId() == null ? SignUpViewModel.TypeDocument.DNI.getId(): mModel.typeDocument.getId();

        if (idTypeDocument.equals(SignUpViewModel.TypeDocument.DNI.getId())) {
            return NIFValidator.validateDNIorCIF(documentNumber);
        }else if (idTypeDocument.equals(SignUpViewModel.TypeDocument.NIE.getId())){
            return NIFValidator.validateNIE(documentNumber);
        } else {
            return !StringUtils.isEmpty(documentNumber);
        }

    }

    /**
     * Ticked shows the password as plain text, unticked masks it again.
     */
    @Override
    public void onToggleVisiblityPwd1(CheckBox btn, boolean isChecked) {
        if (isChecked) {
            mViewHolder.pwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mViewHolder.pwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        mViewHolder.pwd1.setSelection(mViewHolder.pwd1.getText().length());
    }

    @Override
    public void onToggleVisiblityPwd2(CheckBox btn, boolean isChecked) {
        if (isChecked) {
            mViewHolder.pwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mViewHolder.pwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Same cursor handling as for the first password field.
        mViewHolder.pwd2.setSelection(mViewHolder.pwd2.getText().length());
    }

    /**
     * Recomputes the button state from all three controls, not just this checkbox.
     */
    @Override
    public void onToggleTermAndConditions(CheckBox chkConditions, boolean isChecked) {
        mViewHolder.btnSignUp.setEnabled(enableSignUpButton());
    }

    /**
     * Unchecking accept-all resets the app-policy choice to neutral. The app-policy radios are
     * hidden while accept-all is positive, because getAcceptedPrivatePolicies then adds the app
     * policy anyway.
     */
    @Override
    public void onToggleAcceptAllBsmComercial(boolean isChecked) {
        if (!isChecked) {
            mViewHolder.radioButtonNeutralAppPrivacity.setChecked(true);
        }
        mViewHolder.radioButtonLayoutAppPrivacity.setVisibility(mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked() ? View.GONE: View.VISIBLE);

        mViewHolder.btnSignUp.setEnabled(enableSignUpButton());
    }

    @Override
    public void onToggleAcceptAppPrivacy(boolean isChecked) {
        mViewHolder.btnSignUp.setEnabled(enableSignUpButton());
    }

    /**
     * Opens the active condition's URL in the Catalan, Spanish or English version chosen by
     * Language; does nothing until an active condition has been loaded.
     */
    @Override
    public void onClickLinkTermsAndConditions() {
        ServiceCondition serviceCondition = mModel.getActivateServiceCondition();
        if (serviceCondition != null) {
            openBrowser(Language.getStringByLang(getContext(), serviceCondition.getUrlCa(), serviceCondition.getUrlEs(), serviceCondition.getUrlEn()), getResources().getString(R.string.conditions), true);
        }
    }

    @Override
    public void onClickLinkBsmComercial() {
        // Type 3 is the commercial policy, the same number getAcceptedPrivatePolicies uses for
        // accept-all.
        openUrlPrivacyPolicy(3);
    }

    /**
     * Opens the active policy of the given type in its language version; does nothing if no active
     * policy of that type is in the model.
     */
    public void openUrlPrivacyPolicy(int policyType) {

        PrivacyPolicy policy = mModel.getActivatePrivacyPolicy(policyType);
        if (policy != null) {
            openBrowser(Language.getStringByLang(getContext(), policy.getUrlCa(), policy.getUrlEs(), policy.getUrlEn()), getResources().getString(R.string.privacy_policy), true);
        }

    }


    /**
     * Passes the flag straight through as the listener's third argument; every caller here passes
     * true.
     */
    private void openBrowser(String url, String title, boolean noHideActionBar) {
        mListener.openUrl(url, title, noHideActionBar);
    }

    /**
     * Handles failures of both the account-creation request and the OAuth login that follows it.
     * It hides the progress, shows the error and sends two crash reports; an exception while
     * reporting is logged and ignored.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        mListener.showProgress(false);

        ErrorUtils.show(getActivity(), error);

        try {
            Crashlytics.logException(getContext(), TAG, error);

            Crashlytics.logException(getContext(), new Crashlytics.LoginNonFatalException(
                    "SIGN_UP",
                    " | On SignUp error",
                    null,
                    error));

        } catch (Exception e) {
            Log.e(TAG, "onErrorResponse ", e);
        }

    }

    @Override
    public void onResponse(CreateAccountResponse response) {
        try {
            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
            user.edit()
                    .setId(response.getUserId())
                    .apply();

            new AccountAnalytics(AnalyticsManager.getInstance(getContext())).sendSignUp();

            //Login with oauth
            String clientId = getResources().getString(R.string.client_id);
            // Logs in with the model's email and password, trimmed like the values sent to
            // createUser. Login errors go to this fragment's onErrorResponse, which hides the
            // progress.
            Api.oauth().loginUser(clientId, GRANT_TYPE, null, null, mModel.getEmail().trim(), mModel.getPassword().trim(), new Response.Listener<OAuthDetails>() {
                @Override
                public void onResponse(OAuthDetails oauthResponse) {

                    try {
                        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
                        UserPreferencesEditor editor = user.edit();

                        editor
                                .setId(oauthResponse.getUserId())
                                .setAccessToken(oauthResponse.getAccessToken())
                                .setRefreshToken(oauthResponse.getRefreshToken());

                        // Stores the expiry only when the value converts to an integer: an
                        // expiresIn of "3600" sets the expiry to now plus 3600 seconds, and a null
                        // or non-numeric value leaves it unset.
                        if (NumberUtils.convertInt(oauthResponse.getExpiresIn()) != null)
                            editor.setExpiresIn(DateUtils.addSecondsToDate(DateUtils.now(), NumberUtils.convertInt(oauthResponse.getExpiresIn())));
                        editor.apply();

                        if(oauthResponse.getUserId() != null) {
                            Crashlytics.setUserIdentifier(oauthResponse.getUserId().toString());
                        }

                        // Runs only after the tokens are saved, since GetUserTask works with the
                        // logged-in user.
                        getUser();
                    } catch (Preferences.PreferencesException e) {
                        Log.e(TAG, "onResponse: " + e.getMessage(), e);

                    }
                }

            }, this);

        } catch (Exception e) {
            Log.e(TAG, "onResponse: " + e.getMessage(), e);
        }

    }


    /**
     * Fetches the logged-in user. Each outcome hides the progress first; on success it saves the
     * user locally, copies the user's locale into the language preference when there is one, and
     * notifies the host. A failure to save or to store the language is logged and does not stop
     * the notification.
     */
    private void getUser() {
        new GetUserTask(getContext()) {
            @Override
            public void success(User user) {
                SignUpFragment.this.mListener.showProgress(false);
                try {
                    UserDao userDao = new UserDao();
                    userDao.save(user);
                } catch (Exception e) {
                    Log.e(SignUpFragment.TAG, "onResponse: " + e.getMessage(), e);
                }

                // set language
                if (user.getLocale() != null) {
                    try {
                        UserPreferences.getInstance(SignUpFragment.this.getActivity()).getUser().edit().setLanguage(user.getLocale()).apply();
                    } catch (Preferences.PreferencesException e) {
                        Log.e(SignUpFragment.TAG, "onResponse: " + e.getMessage(), e);
                    }
                }
                // Reports the model's email, untrimmed.
                SignUpFragment.this.mListener.onUserSignUp(SignUpFragment.this.mModel.getEmail());
            }

            @Override
            protected void noUserLogged() {
                SignUpFragment.this.mListener.showProgress(false);
                ErrorUtils.showErrorUserNotLogged(SignUpFragment.this.getActivity());
            }

            @Override
            public void onError(VolleyError volleyError) {
                SignUpFragment.this.mListener.showProgress(false);
                ErrorUtils.show(SignUpFragment.this.getActivity(), volleyError);
            }

            @Override
            public void onNetworkError() {
                SignUpFragment.this.mListener.showProgress(false);
                ErrorUtils.showError500(SignUpFragment.this.getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                SignUpFragment.this.mListener.showProgress(false);
            }


        }.execute();
    }
}
