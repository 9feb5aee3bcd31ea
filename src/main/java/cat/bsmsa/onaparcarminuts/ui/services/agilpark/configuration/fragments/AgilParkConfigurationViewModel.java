/*
 * Holds the data behind the automatic-entry configuration screen: the active services, the user's
 * vehicles and the user profile, each in its own LiveData. Each getter creates its holder on the
 * first call and starts a fetch, and fetches again only when refresh is true. Results are set on
 * the LiveData, while failures go to the Listener passed to the constructor. The vehicle and user
 * fetches do nothing while preferences say no user is logged in, which leaves their LiveData
 * without a value. A vehicle fetch that gets HTTP 401 refreshes the token and then tries again.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.services.GetAllActiveServicesTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.List;

class AgilParkConfigurationViewModel extends ViewModel {

    public static final String TAG = AgilParkConfigurationViewModel.class.getSimpleName();

    private boolean active;

    /**
     * Stays null until the first getActiveServices call; the fetch callback writes to it, so the
     * getter must have created it first.
     */
    private MutableLiveData<List<Service>> activeServices;

    /**
     * Package-visible and created by getVehicles; fetchVehicles can also be called directly, but
     * its callbacks write here, so getVehicles must have run before.
     */
    MutableLiveData<List<Vehicle>> vehicles;
    private MutableLiveData<User> user;
    /**
     * Receives every failure from all three fetches; there is no success callback because results
     * arrive through the LiveData.
     */
    final Listener mListener;

    /**
     * Index 0 is set when a user fetch starts and index 1 when a vehicle fetch starts.
     */
    protected boolean[] fetching = {false, false};

    AgilParkConfigurationViewModel(final Context context, final Listener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * Takes no no-argument overload, unlike vehicles and user. A call with refresh false after the
     * first call returns the cached holder without any network work.
     */
    public MutableLiveData<List<Service>> getActiveServices(final boolean refresh) {
        if (activeServices == null) {
            activeServices = new MutableLiveData<>();
            fetchActiveServices();
        } else if (refresh) {
            fetchActiveServices();
        }
        return activeServices;
    }

    public MutableLiveData<List<Vehicle>> getVehicles() {
        return getVehicles(false);
    }

    public MutableLiveData<List<Vehicle>> getVehicles(final boolean refresh) {
        if (vehicles == null) {
            vehicles = new MutableLiveData<>();
            fetchVehicles();
        } else if (refresh) {
            fetchVehicles();
        }
        return vehicles;
    }


    public MutableLiveData<User> getUser() {
        return getUser(false);
    }

    public MutableLiveData<User> getUser(final boolean refresh) {
        if (user == null) {
            user = new MutableLiveData<>();
            fetchUser();
        } else if (refresh) {
            fetchUser();
        }
        return user;
    }

    /**
     * Returns silently when no one is logged in, so observers of user see no value and no Listener
     * call is made. On failure user keeps its previous value.
     */
    private void fetchUser() {

        if (!UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            return;
        }

        fetching[0] = true;
        GetUserTask task = new GetUserTask(getContext()) {
            @Override
            public void success(User u) {
                user.setValue(u);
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
            public void onCredentialsError(BaseAppActivity.SignInListener signListener) {
                mListener.onCredentialsError(signListener);
            }
        };
        task.execute();
    }

    final void fetchVehicles() {
        // Preferences are read again on every call, so a retry after a token refresh picks up the
        // new access token.
        UserPreferences.User userPreferences = UserPreferences.getInstance(getContext()).getUser();

        if (!userPreferences.isLogged()) {
            return;
        }

        fetching[1] = true;
        // The second argument is passed as null; the first lambda handles success and the second
        // handles failure.
        Api.vehicle().vehicles(userPreferences.getAccessToken(), null,
                vehiclesArray -> {
                    vehicles.setValue(vehiclesArray);
                },
                error -> {
                    Log.e(TAG, "fetchVehicles onErrorResponse");

                    // A failure without an HTTP response, such as a timeout or no connectivity,
                    // counts as 500 and so takes the generic error branch instead of the refresh
                    // branch.
                    int errorCode = 500; // Provide default error code
                    if (error != null && error.networkResponse != null) {
                        errorCode = error.networkResponse.statusCode;
                    }

                    // On 401 the list is not cleared. It is cleared only if the refresh itself
                    // hits a network error, while the blocked and not-logged-in outcomes leave the
                    // old value in place.
                    if (errorCode == 401) {
                        RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                            @Override
                            public void onSuccess() {
                                fetchVehicles();
                            }

                            @Override
                            public void onNetworkError() {
                                mListener.onNetworkError();
                                vehicles.setValue(null);
                            }

                            @Override
                            public void onCredentialsError() {
                                // The sign-in callback retries the whole vehicle fetch once the
                                // user has signed in again.
                                mListener.onCredentialsError(() -> fetchVehicles());
                            }

                            @Override
                            public void onUserBlocked(VolleyError volleyError) {
                                mListener.onError(volleyError);
                            }

                            @Override
                            public void noUserLogged() {
                                mListener.noUserLogged();
                            }
                        });
                    } else {
                        // Clearing the list to null lets observers leave the loading state before
                        // the error is reported.
                        vehicles.setValue(null);
                        mListener.onError(error);
                    }
                });
    }

    private void fetchActiveServices() {
        // Has no login check here, unlike the other two fetches; a missing login comes back
        // through noUserLogged.
        GetAllActiveServicesTask task = new GetAllActiveServicesTask(getContext(), new GetAllActiveServicesTask.Listener() {
            @Override
            public void activeServices(List<Service> services) {
                Log.d(TAG, "fetchActiveServices getUserServices onResponse");
                activeServices.setValue(services);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signListener) {
                mListener.onCredentialsError(signListener);
            }

            @Override
            public void onError(VolleyError error) {
                mListener.onError(error);
            }

            @Override
            public void noUserLogged() {
                mListener.noUserLogged();
            }
        });
        task.execute();
    }

    /**
     * Implemented by the screen that owns this model. The same four callbacks are used by all
     * three fetches and by the token refresh.
     */
    interface Listener {
        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void noUserLogged();

        void onError(VolleyError error);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }
}
