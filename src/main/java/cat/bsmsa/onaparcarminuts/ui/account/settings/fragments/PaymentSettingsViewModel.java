/*
 * Holds the payment settings screen's data as lazily created LiveData and fills it by running
 * network tasks for the app user, the user's payment status and a Bicing user profile. Each getter
 * creates its LiveData on the first call and starts the matching fetch then, or again when refresh
 * is true. Observers therefore get the holder at once and a value when the task reports back.
 * Failures that carry no value are forwarded to the Listener given at construction. fetchUser also
 * raises the fetching flag around its request.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.task.user.UserPaymentStatusTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

public class PaymentSettingsViewModel extends ViewModel {

    /**
     * True while fetchUser waits on its task; only fetchUser and its callbacks write it.
     */
    private MutableLiveData<Boolean> fetching;
    private MutableLiveData<User> user;
    private MutableLiveData<VolleyError> descError;
    private MutableLiveData<UserProfile> userBicingrofile;
    private MutableLiveData<UserPaymentStatus> userPaymentStatus;
    /**
     * Task callbacks forward to it directly, so it must be non-null before any fetch runs.
     */
    private final PaymentSettingsViewModel.Listener mListener;

    public PaymentSettingsViewModel(Context context, PaymentSettingsViewModel.Listener listener) {
        super(context);
        this.mListener = listener;
    }

    /**
     * The first call creates the LiveData and forces refresh to true, so the profile is fetched at
     * least once; later calls fetch again only when refresh is true. Example: two calls to
     * getUserBicingrofile(false) fetch once.
     */
    public MutableLiveData<UserProfile> getUserBicingrofile(boolean refresh) {
        if (userBicingrofile == null) {
            userBicingrofile = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) {
            fetchUserBicingProfile();
        }
        return userBicingrofile;
    }

    /**
     * Same pattern as getUserBicingrofile: the first call always fetches, and later calls fetch
     * only with refresh.
     */
    public MutableLiveData<UserPaymentStatus> getUserPaymentStatus(boolean refresh) {
        if (userPaymentStatus == null) {
            userPaymentStatus = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) {
            fetchUserPaymentStatus();
        }
        return userPaymentStatus;
    }

    /**
     * On an API error the profile is set to null, so observers see null instead of the last
     * profile. Network errors go to the listener and leave the value as it was.
     */
    private void fetchUserBicingProfile() {
        GetUserProfileTask getUserProfileTask = new GetUserProfileTask(getContext()) {
            @Override
            public void success(UserProfile profile) {
                userBicingrofile.setValue(profile);
            }

            @Override
            public void handleError(ApiBicingError apiBicingError) {
                userBicingrofile.setValue(null);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }
        };
        getUserProfileTask.execute();
    }

    /**
     * Only a successful result writes userPaymentStatus; every failure path goes to the listener
     * and keeps the previous value.
     */
    private void fetchUserPaymentStatus() {
        UserPaymentStatusTask userPaymentStatusTask = new UserPaymentStatusTask(getContext()) {
            @Override
            public void userPaymentStatus(UserPaymentStatus _userPaymentStatus) {
                userPaymentStatus.setValue(_userPaymentStatus);
            }

            @Override
            public void onError(VolleyError error) {
                mListener.onError(error);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                mListener.onCredentialsError(listener);
            }

            @Override
            public void noUserLogged() {
                mListener.noUserLogged();
            }
        };

        userPaymentStatusTask.execute();
    }

    /**
     * Created lazily like the others, but getting it starts no fetch.
     */
    public MutableLiveData<VolleyError> getDescError() {
        if (descError == null) {
            descError = new MutableLiveData<>();
        }
        return descError;
    }

    /**
     * Created on first use. fetchUser goes through this getter instead of the field, so the flag
     * exists even if nothing asked for it earlier.
     */
    public MutableLiveData<Boolean> getFetching() {
        if (fetching == null) {
            fetching = new MutableLiveData<>();
        }
        return fetching;
    }

    public MutableLiveData<User> getUser() {
        return getUser(false);
    }

    /**
     * The branch that creates the LiveData also fetches, so getUser() and getUser(false) fetch
     * once in total, and each getUser(true) fetches again.
     */
    public MutableLiveData<User> getUser(boolean refresh) {
        if (user == null) {
            user = new MutableLiveData<>();
            fetchUser();
        } else if (refresh) {
            fetchUser();
        }
        return user;
    }

    /**
     * Implemented by the screen to handle outcomes that carry no data; the credentials case passes
     * on the SignInListener received from the task.
     */
    interface Listener {
        void noUserLogged();
        void onError(VolleyError error);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }

    /**
     * Public so the screen can force a reload. The user LiveData must already exist, because
     * success writes to it directly; getUser guarantees this.
     */
    public void fetchUser() {
        // Set true before the task starts and back to false in all five callbacks, so the flag
        // does not stay on after any outcome the task reports.
        getFetching().setValue(true);
        GetUserTask getUserTask = new GetUserTask(getContext()) {
            @Override
            public void success(User _user) {
                // The user is stored before fetching turns false, so an observer reacting to the
                // flag already sees the new user.
                user.setValue(_user);
                getFetching().setValue(false);
            }

            @Override
            protected void noUserLogged() {
                getFetching().setValue(false);
                mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError error) {
                getFetching().setValue(false);
                mListener.onError(error);
            }

            @Override
            public void onNetworkError() {
                getFetching().setValue(false);
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                getFetching().setValue(false);
                mListener.onCredentialsError(listener);
            }
        };
        getUserTask.execute();
    }
}
