/*
 * Holds the account settings screen's data. It loads the current user and the privacy terms lazily
 * into LiveData the first time each getter is called, and keeps plain fields for form values that
 * callers set and read back. A failed user load is reported to the Listener, while a failed terms
 * load publishes null. onErrorResponse handles a Volley error by refreshing the OAuth token on
 * HTTP 401 and then reloading the user; any other error goes to the Listener. The document type is
 * kept as a small enum that maps an id to a string resource.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Permissions;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class AccountSettingsViewModel extends ViewModel implements Response.ErrorListener {

    protected String                     bitmapUpdated;
    protected boolean                    isBitmapRemoved          = false;
    protected boolean                    isFirstLoad              = true;
    /**
     * Null until setAcceptedPrivacyPolicies is called; nothing here sets it otherwise.
     */
    private   Integer                    acceptedPrivacyPolicies  = null;
    private   Integer                    userId;
    private   String                     lastName;
    private   String                     firstName;
    private   String                     documentNumber;
    private   String                     mobilePrefix;
    private   String                     mobilePhone;
    /**
     * Both LiveData fields stay null until their getter first runs; that null check is what limits
     * loading to one request per instance.
     */
    private MutableLiveData<User> user;
    private MutableLiveData<Terms> terms;
    /**
     * Starts as false in the constructor, so observers see a value from the start.
     */
    protected MutableLiveData<Boolean> changePolicy;
    private final Listener mListener;
    protected TypeDocument typeDocument;
    /**
     * Copied from the loaded user on success; null until the first user load completes.
     */
    private Permissions  permissions;

    public AccountSettingsViewModel(Context context, Integer userId, Listener listener) {
        super(context);
        changePolicy = new MutableLiveData<>();
        this.userId = userId;
        mListener = listener;
        changePolicy.setValue(false);
    }

    // USER

    public MutableLiveData<User> getUser() {
        // Only the first call creates the LiveData and starts the request; later calls return the
        // same object, and reloading goes through fetchUser.
        if (user == null) {
            user = new MutableLiveData<>();
            fetchUser();
        }
        return user;
    }

    private void fetchUser() {
        new GetUserTask(getContext()) {

            @Override
            public void success(User user) {
                // Permissions are stored before setValue so that an observer reacting to the new
                // user already finds getPermissions filled.
                AccountSettingsViewModel.this.permissions = user.getPermissions();
                AccountSettingsViewModel.this.user.setValue(user);
            }

            @Override
            protected void noUserLogged() {
                // All failure callbacks only forward to mListener; the user LiveData keeps its
                // previous value, which is no value at all on the first load.
                AccountSettingsViewModel.this.mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                AccountSettingsViewModel.this.mListener.onError(error);
            }

            @Override
            public void onNetworkError() {
                AccountSettingsViewModel.this.mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                AccountSettingsViewModel.this.mListener.onCredentialsError(listener);
            }

        }.execute();
    }

    public MutableLiveData<Terms> getTerms() {
        if (terms == null) {
            terms = new MutableLiveData<>();
            fetchTerms();
        }
        return terms;
    }

    private void fetchTerms() {
        // The access token is read from preferences at call time, so a token refreshed earlier is
        // the one sent.
        String token = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
        Api.terms().getTerms(
                userId,
                token,
                terms -> {
                    this.terms.setValue(terms);
                },
                error -> {
                    Log.d("getAllPrivacyPolices", "onErrorResponse");
                    // On failure observers receive null instead of Terms, so they must handle a
                    // null value.
                    this.terms.setValue(null);
                }
        );
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A missing error or network response counts as 500, which skips the refresh and goes
        // straight to mListener.onError.
        int code = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
        if (code == 401) {
            // The task is the oauth RefreshTokenTask named in full, while the Listener type comes
            // from the imported api.utils RefreshTokenTask.
            cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext())
                    .execute(new RefreshTokenTask.Listener() {

                @Override
                public void onSuccess() {
                    // If the user LiveData was never created, getUser creates it and loads;
                    // otherwise fetchUser reloads into the LiveData observers already hold. Only
                    // the user is reloaded, never the terms.
                    if (user == null) {
                        getUser();
                    } else {
                        fetchUser();
                    }
                }

                @Override
                public void onNetworkError() {
                    mListener.onNetworkError();
                }

                @Override
                public void onCredentialsError() {
                    // The lambda becomes the SignInListener, so after the user signs in again the
                    // user is fetched once more.
                    mListener.onCredentialsError(() -> fetchUser());
                }

                @Override
                public void onUserBlocked(VolleyError error) {
                    mListener.onError(error);
                }

                @Override
                public void noUserLogged() {
                    mListener.noUserLogged();
                }

            });
        } else {
            mListener.onError(error);
        }
    }

    // GETTERS/SETTERS

    public void setLastName(String name) {
        this.lastName = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setFirstName(String name) {
        this.firstName = name;
    }

    public String getFirstName() {
        return firstName;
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

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Compares ids case-insensitively and falls back to PASSPORT for any other value, null
     * included: "2" gives NIE, while "7" or null gives PASSPORT.
     */
    public void setTypeDocument(String id) {
        if (TypeDocument.DNI.getId().equalsIgnoreCase(id)) {
            typeDocument = TypeDocument.DNI;
        } else if (TypeDocument.NIE.getId().equalsIgnoreCase(id)) {
            typeDocument = TypeDocument.NIE;
        } else {
            typeDocument = TypeDocument.PASSPORT;
        }
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public Integer getAcceptedPrivacyPolicies() {
        return acceptedPrivacyPolicies;
    }

    public void setAcceptedPrivacyPolicies(Integer acceptedPrivacyPolicies) {
        this.acceptedPrivacyPolicies = acceptedPrivacyPolicies;
    }

    /**
     * The entries follow the enum's declaration order, so position 0, 1 and 2 match DNI, NIE and
     * PASSPORT and the ordinal of the chosen type.
     */
    protected List<CharSequence> getStringsTypeDocumentList() {
        List<CharSequence> list = new ArrayList<>();
        list.add(getContext().getResources().getString(TypeDocument.DNI.asString()));
        list.add(getContext().getResources().getString(TypeDocument.NIE.asString()));
        list.add(getContext().getResources().getString(TypeDocument.PASSPORT.asString()));
        return list;
    }

    // HELPER
    enum TypeDocument {
        /**
         * Each constant pairs the id used by setTypeDocument with the string resource that
         * getStringsTypeDocumentList shows for it.
         */
        DNI("1", R.string.document_type_dni), NIE("2", R.string.document_type_nie), PASSPORT("3", R.string.document_type_passport);

        private String id;
        private int stringRes;

        TypeDocument(String id, int stringRes) {
            this.id = id;
            this.stringRes = stringRes;
        }

        public String getId() {
            return id;
        }

        public int asString() {
            return stringRes;
        }

    }

    // INTERFACE
    public interface Listener {

        void noUserLogged();

        void onError(VolleyError error);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    }

}
