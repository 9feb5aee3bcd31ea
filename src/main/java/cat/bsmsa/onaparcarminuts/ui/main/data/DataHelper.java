/*
 * Runs Places API address searches for a search box. findSuggestions sends an autocomplete query
 * restricted to a fixed rectangle and returns each prediction as a SearchItem. getPlaceLocation
 * takes a place id, such as one from SearchItem.getPlaceId, and fetches that place's details. Both
 * calls are asynchronous and answer through the listener passed in. A failure is only logged and
 * sent to Crashlytics, so the listener is not called. Places must already be initialized, as
 * Places.createClient requires.
 */
package cat.bsmsa.onaparcarminuts.ui.main.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataHelper {
    private static final String TAG = DataHelper.class.getSimpleName();

    /**
     * Two corners of the search rectangle; the bounds builder turns them into the smallest box
     * containing both.
     */
    private static class BoundingBox {

        /* Search area boundaries */
        private static final double LOWER_LEFT_LATITUDE = 41.255083;
        private static final double LOWER_LEFT_LONGITUDE = 1.949565;
        private static final double UPPER_RIGHT_LATITUDE = 41.535709;
        private static final double UPPER_RIGHT_LONGITUDE = 2.272640;
    }

    private final Context context;
    private final PlacesClient placesClient;

    /**
     * No instance is shared: each call builds a new helper with its own PlacesClient.
     */
    public static DataHelper getInstance(Context context) {
        return new DataHelper(context);
    }

    private DataHelper(Context context) {
        this.context = context;
        placesClient = Places.createClient(context);
    }

    public Context getContext() {
        return context;
    }

    public interface OnFindSuggestionsListener {
        void onResults(List<SearchItem> results);
    }

    public void findSuggestions(
            String query,
            final OnFindSuggestionsListener listener) {

        // Built on every query from the same constants, so every search uses the same rectangle.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(new LatLng(BoundingBox.LOWER_LEFT_LATITUDE, BoundingBox.LOWER_LEFT_LONGITUDE));
        builder.include(new LatLng(BoundingBox.UPPER_RIGHT_LATITUDE, BoundingBox.UPPER_RIGHT_LONGITUDE));

        // Use the builder to create a FindAutocompletePredictionsRequest.
        FindAutocompletePredictionsRequest.Builder requestBuilder = FindAutocompletePredictionsRequest.builder();
        requestBuilder.setQuery(query);
        // A location restriction, unlike a bias, makes the service return only places inside the
        // rectangle.
        requestBuilder.setLocationRestriction(RectangularBounds.newInstance(builder.build()));
        FindAutocompletePredictionsRequest request = requestBuilder.build();

        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        task.addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
            @Override
            public void onSuccess(FindAutocompletePredictionsResponse response) {
                List<SearchItem> items = new ArrayList<>();
                // One SearchItem per prediction, in the order the service gave them; with no
                // predictions the listener still gets an empty list.
                for (int i = 0; i < response.getAutocompletePredictions().size(); i++) {
                    AutocompletePrediction prediction = response.getAutocompletePredictions().get(i);
                    SearchItem item = new SearchItem(prediction);
                    items.add(item);
                }
                listener.onResults(items);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The listener is never called here, so a caller waiting for results gets nothing
                // on failure.
                Log.d(TAG, "onFailure: " + e.getMessage());
                Crashlytics.logException(getContext(), TAG, e);
            }
        });
    }

    public interface Listener {
        void getLatLon(Place place);
    }

    public void getPlaceLocation(String placeId, Listener listener) {

        // Only these fields are requested, so only they are filled on the Place handed to the
        // listener.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

        // Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.builder(placeId, placeFields).build();

        Task<FetchPlaceResponse> task = placesClient.fetchPlace(request);
        task.addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                // A null response is passed on as a null place, so listeners must handle null.
                if (response != null) {
                    listener.getLatLon(response.getPlace());
                } else {
                    listener.getLatLon(null);
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                Crashlytics.logException(getContext(), TAG, e);
            }
        });
    }
}
