/*
 * Holds the vehicle list as LiveData and loads it with GetAllVehiclesTask using the current
 * filter. The list is fetched when the LiveData is first requested, and again only when a forced
 * reload is asked for. Results go into the LiveData, and every failure path of the task goes to
 * the Listener instead. A new filter takes effect only on the next fetch, so callers set it first
 * and then call getVehicles(true).
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetAllVehiclesTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

import java.util.List;

public class VehicleListViewModel extends ViewModel {
    private static final String TAG = VehicleListViewModel.class.getSimpleName();
    private final Listener mListener;
    /**
     * Only kept for the caller; nothing in this class reads or changes it apart from the
     * accessors.
     */
    private boolean firstLoad = true;
    private GetAllVehiclesTask.Filter filter = GetAllVehiclesTask.Filter.NONE;

    public VehicleListViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    private MutableLiveData<List<Vehicle>> vehicles;

    public MutableLiveData<List<Vehicle>> getVehicles() {
        return getVehicles(false);
    }

    /**
     * The first call creates the LiveData and fetches even when force is false. Later calls fetch
     * only when force is true. Every call returns the same instance, so existing observers get
     * each new result.
     */
    public MutableLiveData<List<Vehicle>> getVehicles(boolean force) {
        if (vehicles == null) {
            vehicles = new MutableLiveData<>();
            fetchVehicles();
        } else if (force) {
            fetchVehicles();
        }
        return vehicles;
    }

    private void fetchVehicles() {
        // The filter is read when the task is built, so a setFilter made after this call does not
        // affect the request already running.
        new GetAllVehiclesTask(getContext(), filter) {
            @Override
            protected void vehicles(List<Vehicle> vehicleList) {
                // LiveData.setValue must run on the main thread, so this relies on the task
                // delivering its list there.
                VehicleListViewModel.this.vehicles.setValue(vehicleList);
            }

            @Override
            protected void noUserLogged() {
                VehicleListViewModel.this.mListener.noUserLogged();
            }

            @Override
            public void onError(VolleyError volleyError) {
                VehicleListViewModel.this.mListener.onError(volleyError);
            }

            @Override
            public void onNetworkError() {
                VehicleListViewModel.this.mListener.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                VehicleListViewModel.this.mListener.onCredentialsError(signInListener);
            }
        }.execute();
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Only stores the value; it does not start a new fetch.
     */
    public void setFilter(GetAllVehiclesTask.Filter filter) {
        this.filter = filter;
    }

    public GetAllVehiclesTask.Filter getFilter() {
        return filter;
    }

    interface Listener {
        void onError(VolleyError volleyError);

        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

        void onNetworkError();

        void noUserLogged();
    }
}
