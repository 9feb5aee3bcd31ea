/*
 * Holds the charge point list in a MutableLiveData and fills it either directly through
 * setChargePoints or by running GetAllChargePointsByStationTask for the station id, with the
 * optional vehicle and vehicle-type filter. The inputs must be set before the first
 * getChargePoints call, because that call creates the LiveData and fetches only if a station id is
 * already known. Task results become the LiveData value, and task failures are forwarded to the
 * Listener. The firstLoad flag is kept here for the fragment to read and clear.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.services.endolla.GetAllChargePointsByStationTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

import java.util.List;

public class SelectChargePointViewModel extends ViewModel {

    private final SelectChargePointViewModel.Listener mListener;

    /**
     * True until the fragment's updateUI clears it; it controls whether skeleton rows are shown
     * and waited for.
     */
    protected boolean firstLoad = true;
    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Null until the first getChargePoints or setChargePoints call creates it.
     */
    protected MutableLiveData<List<ChargePoint>> chargePoints;
    private String chargeStationId;
    private Vehicle vehicle;
    private Integer vehicleTypeFilter;


    public SelectChargePointViewModel(Context context, final SelectChargePointViewModel.Listener listener) {
        super(context);
        mListener = listener;
    }


    /**
     * The first call creates the LiveData and fetches if a station id is set. Later calls fetch
     * only when refresh is true and a station id is set. For example, the fragment's onStart
     * passes true and onStop passes false. After setChargePoints, the LiveData already exists, so
     * a call with no station id never fetches.
     */
    public MutableLiveData<List<ChargePoint>> getChargePoints(boolean refresh) {
        if (chargePoints == null) {
            chargePoints = new MutableLiveData<>();
            if (chargeStationId != null) {
                this.fetchChargePoints();
            }
        } else if (refresh && chargeStationId != null) {
            this.fetchChargePoints();
        }
        return chargePoints;
    }

    private void fetchChargePoints() {
        if (chargeStationId != null) {
            // The vehicle and type filter are passed as they are and may be null.
            new GetAllChargePointsByStationTask(getContext(), chargeStationId, vehicle, vehicleTypeFilter) {

                @Override
                protected void noUserLogged() {
                    SelectChargePointViewModel.this.mListener.noUserLogged();
                }

                @Override
                public void onError(VolleyError error) {
                    // General failures go to onErrorTry, which in the fragment offers a retry
                    // dialog.
                    SelectChargePointViewModel.this.mListener.onErrorTry(error);
                }

                @Override
                public void onNetworkError() {
                    SelectChargePointViewModel.this.mListener.onNetworkError();
                }

                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                    SelectChargePointViewModel.this.mListener.onCredentialsError(listener);
                }

                @Override
                protected void onNoChargePointsAvailable(VolleyError error, ApiError apiError) {
                    // An empty result is routed to onError rather than onErrorTry, so no retry
                    // dialog is offered.
                    SelectChargePointViewModel.this.mListener.onError(error);
                }

                @Override
                public void chargePoints(List<ChargePoint> placesList) {
                    // Setting the value notifies active observers, which in the fragment leads to
                    // updateUI.
                    SelectChargePointViewModel.this.chargePoints.setValue(placesList);
                }

            }.execute();
        }
    }


    public String getChargeStationId() {
        return chargeStationId;
    }

    public void setChargeStationId(String chargeStationId) {
        this.chargeStationId = chargeStationId;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicleTypeFilter(Integer vehicleTypeFilter) {
        this.vehicleTypeFilter = vehicleTypeFilter;
    }

    public Integer getVehicleTypeFilter() {
        return vehicleTypeFilter;
    }

    /**
     * Creates the LiveData if needed so a later getChargePoints finds it non-null and, without a
     * station id, does not fetch over this list.
     */
    public void setChargePoints(List<ChargePoint> chargePoints) {
        if (this.chargePoints == null) {
            this.chargePoints = new MutableLiveData<>();
        }
        this.chargePoints.setValue(chargePoints);
    }

    public interface Listener {
        void noUserLogged();

        void onError(VolleyError error);

        void onErrorTry(VolleyError error);

        void onNetworkError();

        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }

}
