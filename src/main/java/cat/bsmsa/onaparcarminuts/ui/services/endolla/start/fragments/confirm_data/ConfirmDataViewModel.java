/*
 * Keeps the data the confirm screen needs: the chosen ChargePointAvailability, a first-load flag,
 * and the logged-in User loaded through GetUserTask. getUser creates its LiveData and starts the
 * task on its first call only; every later call returns that same LiveData, and observers receive
 * the user when the task succeeds. Each failure callback of the task goes to the Listener and
 * leaves the LiveData untouched.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.confirm_data;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

public class ConfirmDataViewModel extends ViewModel {
    private ChargePointAvailability availability;
    private MutableLiveData<User> user;
    private final Listener mListener;

    /**
     * Starts false, and only setFirstLoad changes it; this class never reads it itself.
     */
    private boolean firstLoad;

    public ConfirmDataViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    public void setAvailability(ChargePointAvailability availability) {
        this.availability = availability;
    }

    public ChargePointAvailability getAvailability() {
        return this.availability;
    }

    public MutableLiveData<User> getUser() {
        // For example, if the first call's task fails, user stays non-null with no value, so later
        // calls return it without starting a new task.
        if (user == null) {
            user = new MutableLiveData<>();

            new GetUserTask(getContext()) {
                @Override
                public void success(User user) {
                    ConfirmDataViewModel.this.user.setValue(user);
                }

                @Override
                protected void noUserLogged() {
                    mListener.noUserLogged();
                }

                @Override
                public void onError(VolleyError volleyError) {
                    mListener.onError(volleyError);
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

        return user;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public interface Listener {
        void noUserLogged();
        void onError(VolleyError volleyError);
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);
        void onNetworkError();
    }
}
