/*
 * Loads the logged-in user, the service catalogue, the user's active services and a bicing user
 * profile through background tasks, and publishes each result in its own MutableLiveData. Each
 * getter creates its LiveData on first call and starts a fetch then; later calls reuse the same
 * object and fetch again only when forceFetch is true. Successful results are delivered with
 * setValue. Errors, network failures, credential problems and missing logins are forwarded to the
 * ServiceListViewModelListener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.task.services.GetAllActiveServicesTask;
import cat.bsmsa.onaparcarminuts.task.services.GetServicesTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.List;

class ServiceListViewModel extends ViewModel {

    public static final String TAG = "ServiceListViewModel";

    /**
     * Receives every failure reported by the fetch tasks, except bicing profile network errors.
     */
    private final ServiceListViewModelListener mListener;

    /**
     * These four LiveData fields stay null until their getter is first called, which is how the
     * getters tell a first request from a repeat.
     */
    private MutableLiveData<User> user;
    private MutableLiveData<List<Service>> services;
    private MutableLiveData<List<Service>> activeServices;
    private MutableLiveData<UserProfile> bicingUserProfile;

    /**
     * Public field that is never changed in this class; the isFirstLoad() getter below returns it.
     */
    public boolean isFirstLoad = true;

    public ServiceListViewModel(Context context, ServiceListViewModelListener mListener) {
        super(context);

        this.mListener = mListener;
    }

    public MutableLiveData<User> getUser() {
        return getUser(false);
    }

    /**
     * The first call both creates the LiveData and fetches, so forceFetch matters only on later
     * calls; observers keep the same instance across refetches.
     */
    public MutableLiveData<User> getUser(boolean forceFetch) {
        if (user == null) {
            user = new MutableLiveData<>();
            fetchUser();
        } else if (forceFetch) {
            fetchUser();
        }

        return user;
    }

    private void fetchUser() {
        // With no logged-in user nothing is requested, and the LiveData keeps its last value, or
        // none on the first call.
        if (!UserPreferences.getInstance(getContext()).getUser().isLogged()) return;

        new GetUserTask(getContext()) {

            @Override
            public void success(final User response) {
                user.setValue(response);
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
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                mListener.onCredentialsError(listener);
            }

        }.execute();
    }

    public MutableLiveData<List<Service>> getServices(boolean forceFetch) {
        // Unlike fetchUser, fetchServices has no login check here, so the catalogue is requested
        // even without a logged-in user.
        if (services == null) {
            services = new MutableLiveData<>();
            fetchServices();
        } else if (forceFetch) {
            fetchServices();
        }

        return services;
    }

    /**
     * Creates the LiveData without fetching. If this is called first, a later
     * getActiveServices(false) finds the field non-null and also skips the fetch, so loading then
     * needs forceFetch=true.
     */
    public MutableLiveData<List<Service>> getActiveServicesInstance() {
        if (activeServices == null) activeServices = new MutableLiveData<>();
        return activeServices;
    }

    public MutableLiveData<List<Service>> getActiveServices(boolean forceFetch) {
        if (activeServices == null) {
            activeServices = new MutableLiveData<>();
            fetchActiveServices();
        } else if (forceFetch) {
            fetchActiveServices();
        }

        return activeServices;
    }

    public MutableLiveData<UserProfile> getBicingUserProfile(boolean forceFetch) {
        if (bicingUserProfile == null) {
            bicingUserProfile = new MutableLiveData<>();
            // Turning the first call into a forced one lets a single check below start the fetch
            // in both cases.
            forceFetch = true;
        }

        if (forceFetch) {
            fetchBicingUserProfile();
        }

        return bicingUserProfile;
    }

    private void fetchBicingUserProfile() {
        // Unlike the other fetches, this one does not check UserPreferences for a logged-in user
        // before starting the task.
        new GetUserProfileTask(getContext(), true) {

            @Override
            public void success(UserProfile profile) {
                bicingUserProfile.setValue(profile);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void handleError(ApiBicingError response) {
                // Bicing API errors use the listener's ApiBicingError overload, not the
                // VolleyError one used by the other tasks.
                mListener.onError(response);
            }

        }.execute();
    }

    private void fetchServices() {
        new GetServicesTask(getContext()) {

            @Override
            public void onSuccess(List<Service> data) {
                Log.d(TAG, "fetchServices getServices onResponse");
                services.setValue(data);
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
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                mListener.onCredentialsError(listener);
            }

        }.execute();
    }

    private void fetchActiveServices() {
        // Same login guard as fetchUser: without a logged-in user the request is skipped, and the
        // active services LiveData gets no new value.
        if (!UserPreferences.getInstance(getContext()).getUser().isLogged()) return;

        new GetAllActiveServicesTask(getContext(), new GetAllActiveServicesTask.Listener() {

            @Override
            public void activeServices(List<Service> data) {
                Log.d(TAG, "fetchActiveServices getUserServices onResponse");
                activeServices.setValue(data);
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
            public void onError(VolleyError error) {
                mListener.onError(error);
            }

            @Override
            public void noUserLogged() {
                mListener.noUserLogged();
            }

        }).execute();
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    /**
     * Implemented by the owning screen; the two onError overloads separate Volley request errors
     * from bicing API errors.
     */
    public interface ServiceListViewModelListener {

        void noUserLogged();

        void onError(VolleyError error);

        void onError(ApiBicingError response);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }

}
