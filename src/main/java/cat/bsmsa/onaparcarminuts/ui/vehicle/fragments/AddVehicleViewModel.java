/*
 * Holds the add/edit vehicle screen's state: the vehicle being edited, whether it is new, and an
 * updated image string. It also exposes the vehicle's tow status as LiveData. getTowStatus lazily
 * creates that LiveData and, when asked, starts a GetVehicleTask. On success, the task copies the
 * fetched tow status onto the held vehicle and posts it to observers. Failures are only logged, so
 * observers keep the previous value. For an existing car, setVehicle and setNewCar(false) must
 * come before a fetch.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.TowStatus;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetVehicleTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

/**
 * Add Car Fragment's ViewModel
 */
public class AddVehicleViewModel extends ViewModel {

    /**
     * Created once, on the first getTowStatus call. Later calls return the same instance, so
     * observers stay attached across refetches.
     */
    private MutableLiveData<TowStatus> towStatus;

    private Vehicle vehicle;
    private String bitmapUpdated = null;
    /**
     * Defaults to true, which makes fetchVehicle a no-op until a caller marks the car as existing.
     */
    private boolean newCar = true;

    private static final String TAG = AddVehicleViewModel.class.getSimpleName();

    public AddVehicleViewModel(Context context) {
        super(context);
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public boolean isNewCar() {
        return newCar;
    }

    public void setNewCar(boolean newCar) {
        this.newCar = newCar;
    }

    public String getBitmapUpdated() {
        return bitmapUpdated;
    }

    public void setBitmapUpdated(String bitmapUpdated) {
        this.bitmapUpdated = bitmapUpdated;
    }

    /**
     * Retrieves the current tow status
     * @return the current tow status
     * @param fetchData whether the vehicle's data should be fetched again
     */
    public MutableLiveData<TowStatus> getTowStatus(boolean fetchData) {
        if (towStatus == null) {
            towStatus = new MutableLiveData<>();
        }
        if (fetchData) {
            fetchVehicle();
        }
        return towStatus;
    }

    /**
     * Fetch the current vehicle's data
     */
    private void fetchVehicle() {
        // New cars have no server record to fetch. When newCar is false, vehicle must already be
        // set, because getVehicleId is called on it here.
        if (newCar || vehicle.getVehicleId() == null) {
            return;
        }
        Crashlytics.logi(TAG,"fetchVehicle() called");
        // Callbacks are overridden inline so that the results land on this ViewModel's fields.
        final GetVehicleTask task = new GetVehicleTask(getContext(), vehicle.getVehicleId()) {
            @Override
            protected void vehicle(Vehicle vehicle) {
                // Only the tow field is copied from the fetched vehicle; the held vehicle's other
                // values, such as the user's unsaved edits, stay as they are.
                AddVehicleViewModel.this.vehicle.setTow(vehicle.getTow());
                // towStatus is non-null here because fetchVehicle is only reached from
                // getTowStatus after it is created. LiveData.setValue must run on the main thread.
                AddVehicleViewModel.this.towStatus.setValue(vehicle.getTow());
            }

            @Override
            protected void noUserLogged() {
                Crashlytics.logi(TAG,"noUserLogged() called");
            }

            @Override
            public void onError(VolleyError error) {
                // Errors are logged and nothing is posted, so observers keep seeing the last tow
                // status.
                Crashlytics.logi(TAG,"onError() called with: error = [" + error + "]");
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG,"onNetworkError() called");
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(TAG,"onCredentialsError() called with: listener = [" + listener
                        + "]");
            }
        };
        // The result arrives later through the callbacks above, not as a return value.
        task.execute();
    }
}
