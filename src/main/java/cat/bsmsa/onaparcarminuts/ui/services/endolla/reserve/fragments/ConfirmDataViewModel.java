/*
 * Keeps the fragment's screen state: the availability passed in, a first-load flag, and the
 * logged-in user as LiveData. getUser creates the LiveData and starts one GetUserTask on its first
 * call; later calls return the same LiveData without fetching again. Success stores the user with
 * setValue, and each failure kind goes unchanged to the Listener, which the fragment uses to show
 * errors. The fragment builds a new model in each onCreate, so every fragment instance fetches the
 * user once.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.ChargePointAvailability;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

public class ConfirmDataViewModel extends ViewModel {

    private final Listener mListener;
    private ChargePointAvailability availability;
    private MutableLiveData<User> user;
    /**
     * Defaults to false and changes only through setFirstLoad.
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

        return availability;
    }

    public MutableLiveData<User> getUser() {

        // The null check means only the first call starts a fetch; observers added later share its
        // result.
        if (user == null) {

            user = new MutableLiveData<>();

            new GetUserTask(getContext()) {

                @Override
                public void success(User user) {

                    // Written as this.user because the callback parameter hides the field.
                    ConfirmDataViewModel.this.user.setValue(user);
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

        return user;
    }

    public boolean isFirstLoad() {

        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {

        this.firstLoad = firstLoad;
    }


    /**
     * Gets the user fetch's failure outcomes, one method for each kind of failure the task
     * reports.
     */
    public interface Listener {

        void noUserLogged();

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void onError(VolleyError error);
    }
}
