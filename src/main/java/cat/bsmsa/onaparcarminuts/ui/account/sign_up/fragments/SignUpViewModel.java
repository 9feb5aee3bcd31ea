/*
 * Holds the values entered in the sign-up form and the legal texts the user must accept. The two
 * MutableLiveData lists are created lazily by their getters, which also start one network fetch
 * each; the fetch callbacks store the result, or null on error, in that same LiveData. The chosen
 * document type is kept as a TypeDocument enum that defaults to DNI, next to a separate
 * documentTypeId that the setters here don't keep in sync. Accepted privacy policies accumulate in
 * a list that can be searched by level.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.PrivacyPolicy;
import cat.bsmsa.onaparcarminuts.api.model.ServiceCondition;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class SignUpViewModel extends ViewModel {

    /**
     * Starts as DNI; protected, so code in this package can read it directly.
     */
    protected TypeDocument typeDocument = TypeDocument.DNI;
    private MutableLiveData<List<PrivacyPolicy>> privacityPolicies;
    private MutableLiveData<List<ServiceCondition>> serviceConditions;
    private String firstName;
    private String lastName;
    private String documentNumber;
    private Integer documentTypeId;
    private String mobilePrefix;
    private String mobilePhone;
    private String password;
    private String password2;
    private String email;
    private String locale;
    private List<PrivacyPolicy> activatePrivacyPolicy;
    private ServiceCondition activateServiceCondition;

    public SignUpViewModel(Context context) {
        super(context);
    }

    /**
     * The first call creates the LiveData and then starts the fetch; the field must be assigned
     * before fetchAllPrivacityPolicies runs, because its callbacks write into it. Later calls
     * return the same instance without fetching again, so a failed fetch that left the value null
     * is not retried by this getter.
     */
    public MutableLiveData<List<PrivacyPolicy>> getPrivacityPolicies() {
        if (this.privacityPolicies == null) {
            this.privacityPolicies = new MutableLiveData<>();
            fetchAllPrivacityPolicies();
        }
        return privacityPolicies;
    }

    /**
     * Same lazy pattern as getPrivacityPolicies: only the first call requests the conditions.
     */
    public MutableLiveData<List<ServiceCondition>> getServiceConditions() {
        if (this.serviceConditions == null) {
            this.serviceConditions = new MutableLiveData<>();
            fetchServiceConditions();
        }
        return serviceConditions;
    }

    /**
     * Sends a fixed key to the terms API. On error the value becomes null, so observers must treat
     * null as the failure case, distinct from an empty list.
     */
    private void fetchServiceConditions() {
        Api.terms().getAllServiceConditions(
                "bsm",
                successResponse -> serviceConditions.setValue(successResponse),
                errorResponse -> {
                    Log.d("getAllPrivacyPolices", "onErrorResponse");
                    serviceConditions.setValue(null);
                });
    }

    private void fetchAllPrivacityPolicies() {
        Api.terms().getAllPrivacyPolices(
                "bsm",
                successResponse -> privacityPolicies.setValue(successResponse),
                errorResponse -> {
                    Log.d("getAllPrivacyPolices", "onErrorResponse");
                    privacityPolicies.setValue(null);
                });
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getDocumentTypeId() {
        return documentTypeId;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setTypeDocument(TypeDocument typeDocument) {
        this.typeDocument = typeDocument;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDocumentTypeId(Integer documentTypeId) {
        this.documentTypeId = documentTypeId;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setActivateServiceCondition(ServiceCondition activateServiceCondition) {
        this.activateServiceCondition = activateServiceCondition;
    }

    /**
     * The list is created on the first add. Duplicates are kept and nothing here removes entries,
     * so adding the same policy twice leaves two entries.
     */
    public void addActivatePrivacyPolicy(PrivacyPolicy activatePrivacyPolicy) {
        if(this.activatePrivacyPolicy == null){
            this.activatePrivacyPolicy = new ArrayList<>();
        }

        this.activatePrivacyPolicy.add(activatePrivacyPolicy);
    }

    /**
     * Returns the first stored policy whose type and level are non-null and whose level equals the
     * argument; it returns null when nothing was added or nothing matches. The int is boxed to
     * Integer for equals, so level 2 matches a policy whose getLevel() returns Integer 2.
     */
    public PrivacyPolicy getActivatePrivacyPolicy(int level){
        if(this.activatePrivacyPolicy != null){
            for (PrivacyPolicy policy: this.activatePrivacyPolicy) {
                if(policy.getType() != null && policy.getType().getLevel() != null && policy.getType().getLevel().equals(level)){
                    return policy;
                }
            }
        }
        return null;
    }

    public ServiceCondition getActivateServiceCondition() {
        return activateServiceCondition;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public String getPassword2() {
        return this.password2;
    }

    /**
     * Each document type pairs a numeric id (1, 2, 3) with a string resource id for its label.
     * asString returns that resource id, not the text, and asShort narrows the id for the
     * comparisons in setTypeDocument(int).
     */
    enum TypeDocument {
        DNI(1, R.string.document_type_dni),
        NIE(2, R.string.document_type_nie),
        PASSPORT(3, R.string.document_type_passport);

        private Integer id;
        private int stringRes;

        TypeDocument(int id, int stringRes){
            this.id = id;
            this.stringRes = stringRes;
        }

        public Integer getId() {
            return id;
        }

        public short asShort(){
            return this.id.shortValue();
        }

        public int asString(){
            return this.stringRes;
        }
    }

    /**
     * Labels come out in the order DNI, NIE, PASSPORT, so position i in this list corresponds to
     * the type with id i + 1; index 1 is NIE, id 2.
     */
    protected List<CharSequence> getStringsTypeDocumentList(){
        List<CharSequence> list = new ArrayList<>();
        list.add(getContext().getResources().getString(TypeDocument.DNI.asString()));
        list.add(getContext().getResources().getString(TypeDocument.NIE.asString()));
        list.add(getContext().getResources().getString(TypeDocument.PASSPORT.asString()));
        return list;
    }

    /**
     * False only after setTypeDocument(TypeDocument) was called with null, since the field starts
     * as DNI and setTypeDocument(int) assigns a value on every path.
     */
    public boolean hasTypeDocument() {
        return typeDocument != null;
    }

    /**
     * Any id other than 1 or 2 selects PASSPORT, so 3, 0 and 99 all give PASSPORT. Each comparison
     * widens the short from asShort back to int.
     */
    public void setTypeDocument(int id) {
        if(TypeDocument.DNI.asShort() == id)
            this.typeDocument = TypeDocument.DNI;
        else if(TypeDocument.NIE.asShort() == id)
            this.typeDocument = TypeDocument.NIE;
        else
            this.typeDocument = TypeDocument.PASSPORT;
    }
}
