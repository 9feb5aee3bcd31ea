/*
 * Holds a LiveData list of the user's favourite stations and reloads it on request. getStations
 * creates the LiveData lazily with an empty list. It fetches on the first call and whenever
 * refresh is true. A fetch clears the held list, reads the favourite ids from user preferences and
 * runs GetStationPoiInfoTask with them. On success each GeoJSON feature becomes a Bicing20Data and
 * the new list replaces the LiveData value.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.task.services.bicing.GetStationPoiInfoTask;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import com.google.maps.android.data.geojson.GeoJsonFeature;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class FavouriteStationsViewModel extends ViewModel {

    /**
     * Rebuilt on every fetch and handed to the task.
     */
    Set<Long> stationsFav;
    MutableLiveData<List<Bicing20Data>> stations;

    interface Listener {}

    final Listener mListener;

    FavouriteStationsViewModel(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
    }

    public MutableLiveData<List<Bicing20Data>> getStations(boolean refresh) {

        if (stations == null) {
            stations = new MutableLiveData<>();
            stations.setValue(new ArrayList<>());
            // The first call always fetches, so a new model loads even with getStations(false).
            refresh = true;
        }

        if (refresh) {
            fetchStations();
        }

        return stations;
    }

    private void fetchStations() {

        if (stations != null && stations.getValue() != null) {
            // This empties the held list in place without setValue, so observers only learn of the
            // list the task sets next.
            stations.getValue().clear();
        }

        stationsFav = new HashSet<>();
        // Copying into a HashSet drops duplicate ids, so each station is requested once.
        stationsFav.addAll(UserPreferences.getInstance(getContext()).getUser().getFavouriteStations());

        if (stationsFav != null) {
            fetchStationInfo();
        }
    }

    private void fetchStationInfo() {
        new GetStationPoiInfoTask(getContext(), stationsFav) {
            @Override
            public void success(List<GeoJsonFeature> result) {
                if (result != null) {
                    // Features map one-to-one and in order to Bicing20Data; toList gathers them
                    // into one list that becomes the new LiveData value.
                    Observable.fromIterable(result)
                            .map(GeoJson -> new Bicing20Data(GeoJson))
                            .toList()
                            .subscribe(stations::setValue);
                } else {
                   // A null result still sets an empty list, so the screen moves from the spinner
                   // to the empty view.
                   stations.setValue(new ArrayList<>());
                }
            }
        }.execute();
    }
}
