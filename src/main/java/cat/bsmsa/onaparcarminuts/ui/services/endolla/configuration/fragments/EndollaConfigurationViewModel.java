/*
 * Lazily creates LiveData holders for active services, vehicles, the user and electric groupings.
 * Each getter creates its holder on first call and starts the matching request, and the request's
 * success callback sets the result into that holder. Failures from the requests are passed to the
 * Listener given at construction, so the hosting screen handles errors, sign-in and missing users.
 * The advise-minute value and its bounds are read from the Endolla preferences on every call.
 * temporalValue keeps a value the user has picked but that is not written anywhere by this class.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.services.GetAllActiveServicesTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetAllVehiclesTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.List;

class EndollaConfigurationViewModel extends ViewModel {

    public static final String TAG = EndollaConfigurationViewModel.class.getSimpleName();
    private MutableLiveData<List<Service>> activeServices;
    private MutableLiveData<List<Vehicle>> vehicles;
    private MutableLiveData<List<Grouping>> groups;
    private MutableLiveData<User> user;
    /**
     * In-memory only and starts at 0, not at the stored advise minutes, so a caller must set it
     * before reading it back.
     */
    private int temporalValue = 0;
    final Listener mListener;

    private boolean active;

    EndollaConfigurationViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }


    /**
     * Reads preferences on every call, so a changed stored config shows here without recreating
     * the view model.
     */
    public int getAdviseMinutes(){
        return EndollaPreferences.getInstance(getContext()).getEndollaConfig().getAdviseMinutes();
    }

    public int getMaxValueMinutes(){
        return EndollaPreferences.getInstance(getContext()).getEndollaConfig().getMaxMinutesAdvise();
    }

    public int getMinValueMinutes(){
        return EndollaPreferences.getInstance(getContext()).getEndollaConfig().getMinMinutesAdvise();
    }

    public void setTemporalValue(int value){
        temporalValue = value;
    }

    public int getTemporalValue(){
       return temporalValue;
    }

    /**
     * Index 0 is set when a user fetch starts and index 1 when a vehicle fetch starts.
     */
    protected boolean[] fetching = {false,false};

    /**
     * The holder is created before fetching because the fetch callback writes into activeServices.
     * Returning it at once lets the caller observe while the request runs. With refresh false and
     * an existing holder, nothing is requested and the last value stays.
     */
    public MutableLiveData<List<Service>> getActiveServices(boolean refresh) {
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

    /**
     * Same lazy pattern. When no user is logged in, fetchVehicles returns early, so the holder
     * exists but stays empty until a refresh after login.
     */
    public MutableLiveData<List<Vehicle>> getVehicles(boolean refresh) {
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
     * Unlike the other getters this has no refresh flag, so reloading groupings means calling
     * fetchGroups directly.
     */
    public MutableLiveData<List<Grouping>> getGroups() {
        if (groups == null) {
            groups = new MutableLiveData<>();
            fetchGroups();
        }
        return groups;
    }

    /**
     * The success lambda writes into groups, so getGroups must have created the holder before this
     * runs.
     */
    final void fetchGroups() {
        Api.data().getElectricGroups(
                UserPreferences.getInstance(getContext()).getUser().getAccessToken(),
                groupList -> groups.setValue(groupList),
                error -> {
                    Log.e(TAG, "fetchGroups onErrorResponse");
                    // Falls back to 500 when the error or its network response is null, so a
                    // missing response takes the generic onError path instead of a token refresh.
                    int statusCode = 500;
                    if (error != null && error.networkResponse != null) {
                        statusCode = error.networkResponse.statusCode;
                    }
                    // On 401 the token is refreshed and, on success, fetchGroups runs again,
                    // reading the new access token from preferences. For example, a first call
                    // gets 401, the refresh succeeds, and the second call posts the list.
                    if (statusCode == 401) {
                        RefreshTokenTask.getInstance(getContext()).execute(new cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask.Listener() {
                            @Override
                            public void onSuccess() {
                                fetchGroups();
                            }

                            @Override
                            public void onNetworkError() {
                                mListener.onNetworkError();
                            }

                            @Override
                            public void onCredentialsError() {
                                // The method reference lets the sign-in flow retry the groupings
                                // request once credentials are entered again.
                                mListener.onCredentialsError(EndollaConfigurationViewModel.this::fetchGroups);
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
                });
    }

    private void fetchUser() {
        // When no user is logged in this returns silently with no listener callback, and the user
        // holder keeps its previous value, which is null on first load.
        if(!UserPreferences.getInstance(getContext()).getUser().isLogged()){
            return;
        }
        fetching[0] = true;
        new GetUserTask(getContext()) {
            @Override
            public void success(User response) {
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

    private void fetchVehicles() {
        if(!UserPreferences.getInstance(getContext()).getUser().isLogged()){
            return;
        }
        fetching[1] = true;
        new GetAllVehiclesTask(getContext()) {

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

            @Override
            protected void vehicles(List<Vehicle> response) {
                vehicles.setValue(response);
            }
        }.execute();
    }

    private void fetchActiveServices() {
        // No login check is made here, unlike fetchUser and fetchVehicles; a missing user comes
        // back through the noUserLogged callback instead.
        new GetAllActiveServicesTask(getContext(), new GetAllActiveServicesTask.Listener() {
            @Override
            public void activeServices(List<Service> response) {
                Log.d(TAG, "fetchActiveServices getUserServices onResponse");
                activeServices.setValue(response);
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

    /**
     * Implemented by the hosting screen; each failure callback from the requests in this class
     * ends in one of these methods.
     */
    interface Listener {
        void onError(VolleyError error);

        void noUserLogged();

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }

    /**
     * Only stored; nothing in this class reads the flag.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

}
