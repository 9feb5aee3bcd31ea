/*
 * Keeps the start-parking flow's selections in memory: user location, near configuration,
 * configuration and chosen car. The user's vehicles are exposed as a lazily created LiveData. The
 * first getVehicles call creates the holder and requests the list, and later calls request again
 * only when fetch is true, posting into the same holder for existing observers. The selections are
 * plain fields that live only as long as this instance.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.api.VehicleApi;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.List;

public class StartParkingViewModel extends ViewModel
{

    public enum TypeArea {
        BLUE,
        GREEN
    }
    public StartParkingViewModel(Context context) {
        super(context);
    }

    private MutableLiveData<List<Vehicle>> vehicles;
    private Location userLocation;
    private NearConfigs nearConfigs;
    private Configuration configuration;
    private Vehicle carSelected;

    /**
     * Obtained once, when the instance is built, and reused for every fetch.
     */
    private final VehicleApi vehicleApi = Api.vehicle();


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


    public Location getUserLocation() {return userLocation;}
    public void setUserLocation(Location userLocation) {this.userLocation = userLocation;}

    public NearConfigs getNearConfigs() {return nearConfigs;}
    public void setNearConfigs(NearConfigs nearConfigs) {this.nearConfigs = nearConfigs;}

    public Configuration getConfiguration() {return configuration;}
    public void setConfiguration(Configuration configuration) { this.configuration = configuration; }

    public void setCarSelected(Vehicle vehicle){carSelected = vehicle;}
    public Vehicle getCarSelected(){return carSelected;}


    /**
     * Reads the access token at call time, so a token refreshed elsewhere is used by the next
     * fetch. On failure the holder keeps its previous value, or none.
     */
    private void fetchVehicles() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        // Errors are ignored here
        vehicleApi.vehicles(user.getAccessToken(), null, list -> vehicles.setValue(list), error -> {});
    }

}
