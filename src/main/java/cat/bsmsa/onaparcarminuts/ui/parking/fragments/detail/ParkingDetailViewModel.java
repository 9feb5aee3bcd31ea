/*
 * Loads one parking record through the app's Api and exposes it as LiveData, sending fetch errors
 * to a Listener given at construction. Call setParkingId (and setParkingOwner, if needed) before
 * the first getParking, because that call creates the LiveData and starts the only automatic
 * fetch.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.detail;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

class ParkingDetailViewModel extends ViewModel {
    /**
     * Null until the first getParking call; after that the same instance is always returned, so
     * observers keep receiving later refreshes.
     */
    private MutableLiveData<Parking> parking;
    private final Listener mListener;
    /**
     * Boxed so that null means "no id set yet", which fetchParking uses to skip the request.
     */
    private Integer parkingId;
    private String parkingOwner;
    public ParkingDetailViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    /**
     * On the first call this creates the LiveData and fetches, whatever refresh says; on later
     * calls it fetches again only when refresh is true, and otherwise returns the current value
     * unchanged.
     */
    public MutableLiveData<Parking> getParking(boolean refresh) {
        if (parking == null) {
            parking = new MutableLiveData<>();
            fetchParking();
        } else if (refresh){
            fetchParking();
        }
        return parking;
    }

    private void fetchParking() {
        // Without an id there is no request and no error callback, so the LiveData keeps its
        // previous value, or none.
        if (parkingId == null) {
            return;
        }
        // Sends the id, the owner (possibly null) and the stored user's access token; a success
        // sets the result on the LiveData, and a failure goes to the listener's onErrorFetch.
        Api.parking().parking(
                parkingId,
                parkingOwner,
                UserPreferences.getInstance(getContext()).getUser().getAccessToken(),
                parking::setValue,
                mListener::onErrorFetch
        );
    }

    public void setParkingId(int id) {
        parkingId = id;
    }

    public void setParkingOwner(String parkingOwner) {
        this.parkingOwner = parkingOwner;
    }

    public String getParkingOwner() {
        return parkingOwner;
    }

    public interface Listener {
        void onErrorFetch(VolleyError error);
    }
}
