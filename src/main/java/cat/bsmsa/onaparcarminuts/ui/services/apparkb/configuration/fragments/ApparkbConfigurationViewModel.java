/*
 * Backs the Apparkb configuration screen. The advice-minute settings are read from
 * ApparkBPreferences on every call. A pending minutes value and an active flag are kept only in
 * memory. The user, vehicle and active-service lists are exposed as LiveData holders. The first
 * getter call creates a holder and starts its request, and later calls refetch only when fetch is
 * true, always into the same holder. Failures go to the RegisterViewModelListener given at
 * construction, and the user and vehicle fetches do nothing while no user is logged in, leaving
 * their holders without a value.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.services.GetAllActiveServicesTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.List;

class ApparkbConfigurationViewModel extends ViewModel
{
    /**
     * Log tag used by fetchVehicles and fetchActiveServices.
     */
    public static final String TAG = ApparkbConfigurationViewModel.class.getSimpleName();
    /**
     * Created by the first getVehicles call. fetchVehicles binds vehicles::setValue when it builds
     * the request, so it must not run for a logged-in user before this holder exists, or that
     * method reference throws NullPointerException.
     */
    MutableLiveData<List<Vehicle>> vehicles;

    /**
     * Index 0 is set when a user fetch starts and index 1 when a vehicle fetch starts.
     */
    protected boolean[] fetching = new boolean[] {false, false};

    private MutableLiveData<User> user;
    private MutableLiveData<List<Service>> activeServices;
    /**
     * Receives the errors of all three fetches, including the credential and no-user cases.
     */
    final RegisterViewModelListener mListener;
    /*
     * Variables for Configuration
     * */
    private int temporalValue = 0;
    /**
     * In-memory flag, separate from getActiveAdvise, which reads the stored configuration instead.
     */
    private boolean active;

    ApparkbConfigurationViewModel(Context context, RegisterViewModelListener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * No caching: each call fetches the preferences instance and reads the current stored config,
     * so a value saved elsewhere shows up on the next call.
     */
    public int getAdviseMinutes() {
        ApparkBPreferences preferences = ApparkBPreferences.getInstance(getContext());
        return preferences.getApparkBConfig().getMinutesAdvise();
    }

    /**
     * Holds a value the user is editing; nothing in this class writes it to preferences, so it
     * lives only as long as this instance.
     */
    public void setTemporalValue(int minutesAdvise){
        temporalValue = minutesAdvise;
    }
    public int getTemporalValue(){
        return temporalValue;
    }

    public boolean getActiveAdvise() {
        ApparkBPreferences preferences = ApparkBPreferences.getInstance(getContext());
        return preferences.getApparkBConfig().isActiveAdvise();
    }

    /**
     * Upper bound for the advice minutes, read from the stored configuration like the lower bound
     * below.
     */
    public int getMaxValueMinutes() {
        ApparkBPreferences preferences = ApparkBPreferences.getInstance(getContext());
        return preferences.getApparkBConfig().getMaxMinutesAdvise();
    }

    public int getMinValueMinutes() {
        ApparkBPreferences preferences = ApparkBPreferences.getInstance(getContext());
        return preferences.getApparkBConfig().getMinMinutesAdvise();
    }

    /**
     * Example: the first call with fetch false creates the holder and requests the list. A second
     * call with false returns the same holder with no request, and a call with true requests again
     * and posts into that holder, so existing observers receive the new list.
     */
    public MutableLiveData<List<Service>> getActiveServices(boolean fetch) {
        if(activeServices == null) {
            activeServices = new MutableLiveData<>();
            fetchActiveServices();
        }else if(fetch) {
            fetchActiveServices();
        }
        return activeServices;
    }

    public MutableLiveData<List<Vehicle>> getVehicles() {
        return getVehicles(false);
    }

    public MutableLiveData<List<Vehicle>> getVehicles(boolean fetch) {
        if(vehicles == null) {
            vehicles = new MutableLiveData<>();
            fetchVehicles();
        }else if(fetch) {
            fetchVehicles();
        }
        return vehicles;
    }

    public MutableLiveData<User> getUser() {
        return getUser(false);
    }

    public MutableLiveData<User> getUser(boolean fetch) {
        if(user == null) {
            user = new MutableLiveData<>();
            fetchUser();
        }else if(fetch) {
            fetchUser();
        }
        return user;
    }

    /**
     * Returns early for a logged-out user without touching the fetching flag; otherwise the task
     * posts the user on success and passes each failure kind straight to the listener.
     */
    private void fetchUser() {
        if(!UserPreferences.getInstance(getContext()).getUser().isLogged())
            return;

        fetching[0] = true;
        GetUserTask task = new GetUserTask(getContext()) {
            @Override
            public void success(User user) {
                // The qualified outer reference is needed because the callback parameter named
                // user shadows the field.
                ApparkbConfigurationViewModel.this.user.setValue(user);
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
        };
        task.execute();
    }

    /**
     * Reads the stored user once per attempt. On a 401 the token is refreshed and the method calls
     * itself, so the retry reads preferences again and sends the new access token.
     */
    final void fetchVehicles() {
        final UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

        if(!user.isLogged())
            return;

        fetching[1]=true;
        Api.vehicle().vehicles(user.getAccessToken(), null, vehicles::setValue, e -> {
            Log.e(TAG, "fetchVehicles onErrorResponse");
            // Defaults to 500 when there is no error or no network response, so such failures take
            // the general error branch below.
            int responseStatusCode = 500;

            if(e != null && e.networkResponse != null)
                responseStatusCode = e.networkResponse.statusCode;

            // Example: an expired token gives status 401, RefreshTokenTask succeeds, and
            // fetchVehicles runs again. If the refresh fails, the listener is told which way it
            // failed.
            if(responseStatusCode == 401) {
                RefreshTokenTask refreshTokenTask = RefreshTokenTask.getInstance(getContext());
                refreshTokenTask.execute(new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        fetchVehicles();
                    }
                    @Override
                    public void onNetworkError() {
                        mListener.onNetworkError();
                        // Posting null lets observers tell a failed load apart from one still
                        // pending.
                        vehicles.setValue(null);
                    }
                    @Override
                    public void onCredentialsError() {
                        // The sign-in listener retries the vehicle fetch once credentials are
                        // restored.
                        mListener.onCredentialsError(() -> fetchVehicles());
                    }
                    @Override
                    public void onUserBlocked(VolleyError e) {
                        mListener.onError(e);
                    }
                    @Override
                    public void noUserLogged() {
                        mListener.noUserLogged();
                    }
                });
            }else {
                // Any other status, for example 404 or the default 500, clears the list and passes
                // the error, which may be null, to the listener.
                vehicles.setValue(null);
                mListener.onError(e);
            }
        });

    }

    /**
     * Unlike the user and vehicle fetches, this one has no login check of its own; the task's
     * noUserLogged callback is forwarded to the listener.
     */
    private void fetchActiveServices() {
        GetAllActiveServicesTask task = new GetAllActiveServicesTask(getContext(), new GetAllActiveServicesTask.Listener() {
            @Override
            public void activeServices(List<Service> activeServices) {
                Log.d(TAG, "fetchActiveServices getUserServices onResponse");
                // Qualified because the callback parameter activeServices shadows the field.
                ApparkbConfigurationViewModel.this.activeServices.setValue(activeServices);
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

    public void setActive(boolean bool) {
        active = bool;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Implemented by the owner of this view model to react to fetch failures. The credential case
     * carries a sign-in listener used to retry after signing in.
     */
    interface RegisterViewModelListener
    {
        void noUserLogged();
        void onError(VolleyError volleyError);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);
    }
}
