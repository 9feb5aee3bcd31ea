/*
 * Loads the lists of privacy policies and service conditions from the terms API and keeps track of
 * which ones the user has accepted. Building the object starts both requests at once. Each result,
 * including null on error, is published twice: to a LiveData and to the listener passed in. Null
 * or empty responses are also reported to Crashlytics, tagged with the stored user's id when it
 * can be read. The accepted policies and condition are plain fields that callers set and read back
 * later.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.dialog.terms_and_conditions;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.ServiceCondition;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class TermsAndConditionsViewModel extends ViewModel {
    private static final String TAG = TermsAndConditionsViewModel.class.getSimpleName();
    /**
     * Created lazily by its getter, which also starts the request that fills it.
     */
    private MutableLiveData<List<PrivacyPolicy>> privacityPolicies;
    private MutableLiveData<List<ServiceCondition>> serviceConditions;
    /**
     * Receives the same list that is set on the LiveData, so a screen can react without observing
     * it.
     */
    private final TermsAndConditionsViewModelListener mListener;

    /**
     * Null until the first call to addActivatePrivacyPolicy, so every read of it checks for null.
     */
    private List<PrivacyPolicy> activatePrivacyPolicy;
    private ServiceCondition activateServiceCondition;

    interface TermsAndConditionsViewModelListener {
        void onChangePrivacyPolicy(List<PrivacyPolicy> listService);
        void onChangeServiceCondition(List<ServiceCondition> listService);
    }

    //========================================================================================
    // Constructor
    //========================================================================================

    public TermsAndConditionsViewModel(Context context, TermsAndConditionsViewModelListener mListener) {
        super(context);
        this.mListener = mListener;
        // Calling the getters here starts both requests as soon as the model is built, before any
        // observer is attached.
        getPrivacityPolicies();
        getServiceConditions();
    }

    //========================================================================================
    // LiveData
    //========================================================================================

    public MutableLiveData<List<PrivacyPolicy>> getPrivacityPolicies() {
        // The field is assigned before the fetch starts, so later calls return the same LiveData
        // and each request runs at most once for this object.
        if (privacityPolicies == null) {
            privacityPolicies = new MutableLiveData<>();
            fetchAllPrivacityPolicies();
        }
        return privacityPolicies;
    }

    public MutableLiveData<List<ServiceCondition>> getServiceConditions() {
        if (serviceConditions == null) {
            serviceConditions = new MutableLiveData<>();
            fetchServiceConditions();
        }
        return serviceConditions;
    }


    //========================================================================================
    // Fetch
    //========================================================================================

    private void fetchServiceConditions() {
        Api.terms().getAllServiceConditions("bsm", list -> {
            // A null or empty list is only logged here and is still passed on below, so observers
            // and the listener must handle both cases.
            if (list == null || list.isEmpty()) {
                Crashlytics.logException(getContext(), TAG, getUserId(), "getAllServiceConditions returns null or empty response");
            }
            // LiveData.setValue must run on the main thread, so this callback is expected to be
            // delivered there.
            serviceConditions.setValue(list);
            mListener.onChangeServiceCondition(list);
        }, error -> {
            Log.d("getAllPrivacyPolices", "onErrorResponse");
            Crashlytics.logException(getContext(), new Crashlytics.NonFatalException(TAG, getUserId(), "Api.terms().getAllServiceConditions", null, error));
            // On error both outputs get null, the same value as a null response, so the screen
            // leaves its loading state either way.
            serviceConditions.setValue(null);
            mListener.onChangeServiceCondition(null);
        });
    }

    @Nullable
    private Integer getUserId() {
        // Any exception while reading the stored user gives null, so the Crashlytics calls that
        // use it still go ahead.
        try {
            return UserPreferences.getInstance(getContext()).getUser().getId();
        } catch (Exception e) {
            Log.e(TAG, "getUserId: ", e);
            return null;
        }
    }

    private void fetchAllPrivacityPolicies() {
        Api.terms().getAllPrivacyPolices("bsm", list -> {
            if (list == null || list.isEmpty()) {
                Crashlytics.logException(getContext(), TAG, getUserId(), "getAllPrivacyPolices returns null or empty response");
            }
            privacityPolicies.setValue(list);
            mListener.onChangePrivacyPolicy(list);
        }, error -> {
            Log.d("getAllPrivacyPolices", "onErrorResponse");
            Crashlytics.logException(getContext(), TAG, getUserId(), error, "Api.terms().getAllPrivacyPolices");
            privacityPolicies.setValue(null);
            mListener.onChangePrivacyPolicy(null);
        });
    }

    public void setActivateServiceCondition(ServiceCondition activateServiceCondition) {
        this.activateServiceCondition = activateServiceCondition;
    }

    public void addActivatePrivacyPolicy(PrivacyPolicy activatePrivacyPolicy) {
        // The list is not checked for duplicates; if two policies share a level, the lookup below
        // returns the one added first.
        if (this.activatePrivacyPolicy == null) {
            this.activatePrivacyPolicy = new ArrayList<>();
        }
        this.activatePrivacyPolicy.add(activatePrivacyPolicy);
    }

    /**
     * Returns the first accepted policy whose type level equals type, skipping entries that have
     * no type or level. Returns null when nothing matches or nothing has been added.
     */
    public PrivacyPolicy getActivatePrivacyPolicy(int type) {
        if (this.activatePrivacyPolicy != null) {
            for (PrivacyPolicy activePrivacyPolicy: this.activatePrivacyPolicy) {
                if (activePrivacyPolicy.getType() == null || activePrivacyPolicy.getType().getLevel() == null) continue;
                if (activePrivacyPolicy.getType().getLevel().equals(type)) return activePrivacyPolicy;
            }
        }
        return null;
    }

    public ServiceCondition getActivateServiceCondition() {
        return activateServiceCondition;
    }
}
