/*
 * Shows a dialog that cannot be cancelled, asking the user to accept updated service conditions
 * and privacy policies, based on the Terms passed in. In onCreate it builds a view model whose
 * callbacks collect the active conditions and policies as they arrive, and then show only the
 * sections whose latest publish date is after the user's last acceptance. Each check or radio
 * change from the view holder re-evaluates whether the accept button is enabled. Accepting builds
 * the IDs to send, from the user's choices for shown sections and from the earlier terms for
 * hidden ones, and posts them. A 401 reply leads to a token refresh or a new sign-in and then
 * retries the same request; other failures go to the host listener.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.dialog.terms_and_conditions;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.ServiceCondition;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.TermsRequest;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.TextViewUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TermsAndConditionsDialog extends Dialog implements TermsAndConditionsViewHolder.TermsAndConditionsViewHolderListener {

    private final static String TAG = "NetworkDialog";
    private final Activity mActivity;
    /**
     * The user's earlier acceptance dates plus the latest published versions; may be null, in
     * which case both sections are treated as due.
     */
    private final Terms terms;
    private final TermsAndConditionsDialogListener mListener;
    private TermsAndConditionsViewHolder mViewHolder;
    /**
     * Created in onCreate; its callbacks fill it with active conditions and policies, which the
     * link handlers and getAcceptedPrivacyPolicies later read.
     */
    private TermsAndConditionsViewModel mModel;

    public TermsAndConditionsDialog(Activity activity, final Terms terms, TermsAndConditionsDialogListener listener) {

        super(activity);
        mActivity = activity;
        this.terms = terms;
        mListener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touches do not close the dialog, so it ends through accept, the
        // listener, or the dismiss calls on blocked or logged-out users.
        setCancelable(false);
        setContentView(R.layout.dialog_terms_and_conditions);
        // Each callback receives a fetched list; a null list is treated as a network failure
        // instead of as an empty result.
        mModel = new TermsAndConditionsViewModel(getContext(), new TermsAndConditionsViewModel.TermsAndConditionsViewModelListener() {
            @Override
            public void onChangePrivacyPolicy(List<PrivacyPolicy> list) {
                Log.d(TAG, "getPrivacityPolicies() list");
                if (list != null) {
                    for (PrivacyPolicy privacyPolicy : list) {
                        // Only entries flagged active are kept in the model, so inactive versions
                        // can never be opened or submitted.
                        if (BooleanUtils.isTrue(privacyPolicy.getActive()))
                            mModel.addActivatePrivacyPolicy(privacyPolicy);
                    }
                    updateUI();
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onChangeServiceCondition(List<ServiceCondition> list) {
                Log.d(TAG, "getServiceConditions() list");
                if (list != null) {
                    for (ServiceCondition serviceCondition : list) {
                        if (BooleanUtils.isTrue(serviceCondition.getActive()))
                            mModel.setActivateServiceCondition(serviceCondition);
                    }
                    updateUI();
                } else {
                    showNetworkError();
                }
            }
        });
        // Built after setContentView, because it looks up widgets in the dialog's layout.
        mViewHolder = new TermsAndConditionsViewHolder(this, this);
    }


    /**
     * Runs once per arriving list, so it can run twice; section visibility depends only on terms,
     * not on the fetched lists.
     */
    private void updateUI() {
        mViewHolder.title.setText(R.string.conditions_update);
        TextViewUtils.underline(mViewHolder.checkBoxConditonsLink);
        TextViewUtils.underline(mViewHolder.linkAllBsmComercial);
        mViewHolder.privacyLayout.setVisibility(showPrivacity() ? View.VISIBLE : View.GONE);
        mViewHolder.conditionsLayout.setVisibility(showConditions() ? View.VISIBLE : View.GONE);
    }

    /**
     * Due when the last conditions were published strictly after the acceptance date: a later
     * publish date gives true, an equal one gives false. Missing data, or an exception such as a
     * null publish date, falls back to true so the user is asked again.
     */
    private boolean showConditions() {
        try {
            if (terms != null && terms.getLastServiceConditions() != null && terms.getServiceAcceptedAt() != null) {
                return terms.getLastServiceConditions().getPublishDate().after(terms.getServiceAcceptedAt());
            }
        } catch (Exception e) {
            Log.e(TAG, "showConditions: " + e.getMessage(), e);
        }
        return true;
    }

    /**
     * Due if any latest policy was published after the privacy acceptance. An empty latest list
     * gives false; a null terms, date or list, or an exception, gives true.
     */
    private boolean showPrivacity() {
        try {
            if (terms != null && terms.getPrivacyAcceptedAt() != null && terms.getLastPrivacyPolicies() != null) {
                for (PrivacyPolicy privacyPolicy : terms.getLastPrivacyPolicies()) {
                    if (privacyPolicy.getPublishDate().after(terms.getPrivacyAcceptedAt()))
                        return true;
                }
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "showPrivacity: " + e.getMessage(), e);
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the first button state; with nothing checked the button is disabled whenever either
        // section is due.
        enableButton();
    }

    private void showNetworkError() {
        AndroidUtils.isNetworkConnected(mActivity);
    }

    @Override
    public void onToggleTermAndConditions(CheckBox compoundButton, boolean isChecked) {
        enableButton();
    }

    private void enableButton() {
        boolean enable = canEnableSignUpButton();
        mViewHolder.btnAccept.setEnabled(enable);
        mViewHolder.btnAccept.setTextColor(getContext().getResources().getColor(enable ? R.color.textTeal : R.color.dark_gray));
    }

    /**
     * A due conditions section needs its checkbox, and a due privacy section needs either "yes"
     * radio; a hidden section imposes nothing. Example: only privacy is due and app privacy "yes"
     * is checked, so the button is enabled.
     */
    private boolean canEnableSignUpButton() {
        return (!showConditions() || mViewHolder.checkBoxConditons.isChecked())
                && (!showPrivacity() || mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked() || mViewHolder.radioButtonPositiveAppPrivacity.isChecked());
    }

    @Override
    public void onToggleAcceptAllBsmComercial(boolean bChecked) {
        // A false flag arrives when "no" is checked or "yes" is unchecked, and in both cases the
        // app privacy answer is reset to neutral.
        if (!bChecked) {
            mViewHolder.radioButtonNeutralAppPrivacity.setChecked(true);
        }
        // Accept-all "yes" already includes the app policy (see getAcceptedPrivacyPolicies), so
        // the separate app question is hidden while it is checked.
        mViewHolder.radioButtonLayoutAppPrivacity.setVisibility(mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked() ? View.GONE : View.VISIBLE);
        enableButton();
    }

    @Override
    public void onToggleAcceptAppPrivacy(boolean bChecked) {
        enableButton();
    }

    @Override
    public void onClickAccept() {
        saveTerms();
    }

    /**
     * Accept-all "yes" adds the active type 3 and type 1 policy IDs; app "yes" alone adds only
     * type 1. Example: with type 3 id 12 and type 1 id 7 loaded, accept-all gives [12, 7]. If the
     * model lacks a type, -3 or -1 is sent in its place.
     */
    private List<Integer> getAcceptedPrivacyPolicies() {
        List<Integer> privacyPoliciesIds = new ArrayList<>();
        if (mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked()) {
            PrivacyPolicy privacyPolicy = mModel.getActivatePrivacyPolicy(3);
            privacyPoliciesIds.add((privacyPolicy != null ? privacyPolicy.getPrivacyPoliciesId() : -3));
        }
        if (mViewHolder.radioButtonPositiveAcceptAllBsmComercial.isChecked() || mViewHolder.radioButtonPositiveAppPrivacity.isChecked()) {
            PrivacyPolicy privacyPolicy = mModel.getActivatePrivacyPolicy(1);
            privacyPoliciesIds.add((privacyPolicy != null ? privacyPolicy.getPrivacyPoliciesId() : -1));
        }
        return privacyPoliciesIds;
    }

    /**
     * For a section that was not shown, the earlier terms supply the values: the last service
     * conditions, and policies derived from the current one. Without a service condition ID or at
     * least one policy ID the request is not sent and the listener gets the privacy policy error.
     */
    public void saveTerms() {
        ServiceCondition acceptedServiceCondition = showConditions() == false
                ? terms.getLastServiceConditions()
                : mModel.getActivateServiceCondition();

        List<Integer> acceptedPrivacyPolicies = showPrivacity() == false
                ? getAcceptedPrivacyPoliciesByTerms()
                : getAcceptedPrivacyPolicies();

        boolean hasServiceCondition = acceptedServiceCondition != null && acceptedServiceCondition.getServiceConditionId() != null;
        boolean hasPrivacyPolicy = acceptedPrivacyPolicies != null && !acceptedPrivacyPolicies.isEmpty();

        if (hasServiceCondition && hasPrivacyPolicy) {
            saveTerms(acceptedServiceCondition, acceptedPrivacyPolicies);
        } else {
            mListener.onError(getContext().getResources().getString(R.string.needs_privacy_policy));
        }
    }

    /**
     * Begins with the currently accepted ID, then adds every latest policy whose type level is at
     * most that policy's level; the set drops duplicates. Example: a current level of 2 adds all
     * level 1 and level 2 policies. If the current ID is not among the latest, only that ID is
     * returned.
     */
    private List<Integer> getAcceptedPrivacyPoliciesByTerms() {
        Set<Integer> privacyPolicies = new HashSet<>();
        privacyPolicies.add(terms.getCurrentPrivacyPolicy());
        PrivacyPolicy currentPrivacyPolicy = getPolicy(terms.getLastPrivacyPolicies(), terms.getCurrentPrivacyPolicy());
        if (currentPrivacyPolicy != null) {
            Integer typeLevel = currentPrivacyPolicy.getType().getLevel();
            for (PrivacyPolicy privacyPolicy : terms.getLastPrivacyPolicies()) {
                if (privacyPolicy.getType().getLevel() <= typeLevel)
                    privacyPolicies.add(privacyPolicy.getPrivacyPoliciesId());
            }
        }
        return new ArrayList<>(privacyPolicies);
    }

    /**
     * Linear search by ID using equals, so a null target matches nothing and yields null.
     */
    private PrivacyPolicy getPolicy(List<PrivacyPolicy> lastPrivacyPolicies, Integer currentPrivacyPolicy) {
        for (PrivacyPolicy privacyPolicy : lastPrivacyPolicies) {
            if (privacyPolicy.getPrivacyPoliciesId().equals(currentPrivacyPolicy))
                return privacyPolicy;
        }
        return null;
    }

    /**
     * On success the dialog closes and hides its spinner before telling the host, so the host sees
     * a closed dialog.
     */
    private void saveTerms(ServiceCondition serviceCondition, List<Integer> privacityPolicies) {
        saveTerms(
                serviceCondition.getServiceConditionId(),
                privacityPolicies,
                new Response.Listener<Terms>() {
                    @Override
                    public void onResponse(Terms terms) {
                        Log.d("TEMRS", terms.toString());
                        dismiss();
                        showProgressBar(false);
                        mListener.onAccepted();
                    }
                });
    }

    /**
     * This overload is the unit that gets retried: its parameters are final so the 401 handlers
     * can call it again with the same inputs. It reads the stored user on each run, so a retry
     * sends whatever token is stored at that moment.
     */
    private void saveTerms(final Integer serviceConditionsAccepted, final List<Integer> privacityPoliciesAccepted, final Response.Listener<Terms> responseListener) {
        showProgressBar(true);
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        TermsRequest termsRequest = new TermsRequest();
        termsRequest.setServiceConditions(serviceConditionsAccepted);
        termsRequest.setPrivacyPolicies(privacityPoliciesAccepted);
        Api.terms().saveTerms(
                user.getId(),
                user.getAccessToken(),
                termsRequest,
                responseListener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        showProgressBar(false);
                        // Without a network response (for example, no connection) the code falls
                        // back to 500, which reports a network error.
                        final int code = (error != null && error.networkResponse != null) ? error.networkResponse.statusCode : 500;
                        switch (code) {
                            case 500:
                                mListener.onNetworkError();
                                break;
                            case 401:
                                // After a successful refresh, or a new sign-in, the same request
                                // is sent again; a further 401 starts the cycle over.
                                cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                                    @Override
                                    public void onSuccess() {
                                        saveTerms(serviceConditionsAccepted, privacityPoliciesAccepted, responseListener);
                                    }

                                    @Override
                                    public void onNetworkError() {
                                        mListener.onNetworkError();
                                    }

                                    @Override
                                    public void onCredentialsError() {
                                        mListener.onCredentialsError(new BaseAppActivity.SignInListener() {
                                            @Override
                                            public void onSignInSuccessFully() {
                                                saveTerms(serviceConditionsAccepted, privacityPoliciesAccepted, responseListener);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onUserBlocked(VolleyError volleyError) {
                                        ErrorUtils.show(mActivity, volleyError);
                                        dismiss();
                                    }

                                    @Override
                                    public void noUserLogged() {
                                        ErrorUtils.showErrorUserNotLogged(mActivity);
                                        dismiss();
                                    }

                                });
                                break;
                            default:
                                // For any other status the error body is parsed as ApiError, and
                                // its error code is used as a string resource name, with the
                                // server message also passed along. Any null outcome falls back to
                                // the generic error text.
                                ApiError apiError = GsonUtils.fromJson(error, ApiError.class);
                                String message = null;
                                if (apiError != null && !StringUtils.isEmpty(apiError.getErrorCode()))
                                    message = AndroidUtils.getStringResourceByName(getContext(), apiError.getErrorCode(), apiError.getMessage());
                                mListener.onError(message != null ? message : getContext().getResources().getString(R.string.error_generic));
                        }
                    }
                });
    }

    private void showProgressBar(boolean b) {
        mViewHolder.progressBar.setVisibility(b ? View.VISIBLE : View.GONE);
    }


    /**
     * Closes the dialog before notifying the host; the cancel button is hidden in the view holder,
     * so this only runs if it is made visible.
     */
    @Override
    public void onClickCancel() {
        dismiss();
        mListener.onCancel();
    }

    // ************************************************************************* ON CLICK
    @Override
    public void onClickLinkTermsAndConditions() {
        // Opens the active condition's URL in the app language, choosing among the Catalan,
        // Spanish and English variants; before the conditions have loaded it shows a generic error
        // toast.
        ServiceCondition serviceCondition = mModel.getActivateServiceCondition();
        if (serviceCondition != null) {
            openBrowser(Language.getStringByLang(getContext(), serviceCondition.getUrlCa(), serviceCondition.getUrlEs(), serviceCondition.getUrlEn()), getContext().getResources().getString(R.string.conditions));
        } else {
            mListener.showToast(R.string.error_generic);
        }
    }

    @Override
    public void onClickLinkBsmComercial() {
        openUrlPrivacyPolicy(3);
    }

    /**
     * Type is the policy type number the model is searched by; the commercial link passes 3, the
     * same type the accept-all choice submits.
     */
    public void openUrlPrivacyPolicy(int type) {
        PrivacyPolicy policy = mModel.getActivatePrivacyPolicy(type);
        if (policy != null) {
            openBrowser(Language.getStringByLang(getContext(), policy.getUrlCa(), policy.getUrlEs(), policy.getUrlEn()), getContext().getResources().getString(R.string.privacy_policy));
        } else {
            mListener.showToast(R.string.error_generic);
        }
    }

    private void openBrowser(String url, String title) {
        mListener.openUrl(url, title);
    }

    /**
     * Implemented by the host, which receives the outcome and performs the actions the dialog
     * delegates: opening URLs, toasts and signing in again.
     */
    public interface TermsAndConditionsDialogListener {
        void onAccepted();

        void onCancel();

        void onError(String error);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void openUrl(String url, String title);

        void showToast(int messageId);
    }

}
