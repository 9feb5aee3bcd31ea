/*
 * Loads what an unpaid-info screen shows (the logged user, their payment status and a Bicing user
 * profile) into MutableLiveData holders, and forwards failures to a Listener. Each getter creates
 * its holder on its first call and always fetches then. Later calls fetch again only when the flag
 * is true, and every call returns the same holder, so observers attached once keep getting
 * updates. Fetches run through task objects, whose callbacks either set the holder's value or pass
 * the error on to the Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.task.user.UserPaymentStatusTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

/**
 * View Model for UnpaidInfo Fragment
 */
public class UnpaidInfoViewModel extends ViewModel {

    /**
     * Implemented by the view; the fetch callbacks forward network, credential, generic and
     * no-user failures here instead of setting a value.
     */
    public interface Listener {
        void onError(VolleyError error);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);

        void noUserLogged();
    }

    /**
     * Set once in the constructor and not checked, so a null listener fails with a
     * NullPointerException only when an error callback fires.
     */
    private final Listener mListener;

    /**
     * Data exposed to the view
     */
    private MutableLiveData<User> user;
    /**
     * Like user, created on the first getter call; fetchPaymentStatus is only reached from that
     * getter, so the holder exists before any response sets it.
     */
    private MutableLiveData<UserPaymentStatus> paymentStatus;
    private MutableLiveData<UserProfile> userBicingProfile;


    /**
     * Constructor
     */
    public UnpaidInfoViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Retrieves the user object
     *
     * @param reset Reset the information
     * @return LiveData user object
     */
    public MutableLiveData<User> getUser(boolean reset) {
        if (user == null) {
            user = new MutableLiveData<>();
            // The first call always fetches: for example, getUser(false) on a fresh instance still
            // calls fetchUser, and only later getUser(false) calls skip it.
            reset = true;
        }
        if (reset) {
            fetchUser();
        }
        return user;
    }

    /**
     * Retrieves the payment status
     *
     * @param reset Reset the information
     * @return LiveData payment status object
     */
    public MutableLiveData<UserPaymentStatus> getPaymentStatus(boolean reset) {
        if (paymentStatus == null) {
            paymentStatus = new MutableLiveData<>();
            reset = true;
        }
        if (reset) {
            fetchPaymentStatus();
        }
        return paymentStatus;
    }

    /**
     * The flag works exactly like reset in the other getters: true forces a fetch, and the first
     * call fetches whatever is passed.
     */
    public MutableLiveData<UserProfile> getUserBicingProfile(boolean isBicingActive) {
        if (userBicingProfile == null) {
            userBicingProfile = new MutableLiveData<>();
            isBicingActive = true;
        }
        if (isBicingActive) {
            fetchUserBicingProfile();
        }
        return userBicingProfile;
    }

    private void fetchUserBicingProfile() {
        new GetUserProfileTask(getContext()) {
            @Override
            public void success(UserProfile response) {
                userBicingProfile.setValue(response);
            }

            @Override
            public void handleError(ApiBicingError bicingError) {
                // A Bicing API error posts null instead of calling the listener, so observers must
                // handle a null profile.
                userBicingProfile.setValue(null);
            }

            @Override
            public void onNetworkError() {
                // Network failures leave the profile's previous value in place and only notify the
                // listener.
                mListener.onNetworkError();
            }
        }.execute();
    }

    /**
     * Fetches the logged user from the API
     */
    private void fetchUser() {
        // With no logged user in preferences, nothing is fetched and no listener method is called,
        // so the user holder keeps its previous value, which is null before any fetch.
        if (!UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            return;
        }
        new GetUserTask(getContext()) {
            @Override
            public void success(User userInfo) {
                // Setting the value notifies every observer of the holder returned by getUser.
                user.setValue(userInfo);
            }

            @Override
            protected void noUserLogged() {
                mListener.noUserLogged();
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
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.onCredentialsError(signInListener);
            }

        }.execute();
    }

    /**
     * Fetches the payment status endpoint
     */
    private void fetchPaymentStatus() {
        new UserPaymentStatusTask(getContext()) {
            @Override
            public void userPaymentStatus(UserPaymentStatus paymentStatusResponse) {
                // The response replaces the previous status; errors below leave the last status in
                // place.
                paymentStatus.setValue(paymentStatusResponse);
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
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.onCredentialsError(signInListener);
            }

            @Override
            public void noUserLogged() {
                mListener.noUserLogged();
            }

        }.execute();
    }

}
