package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places SDK's PlacesClient. Google's place servers can't be reached here, so
 * the places are the list "places" ({placeId, name, address, lat, lng}) of the JSON file that the
 * system property places.file names (default stubs/server/data.json, the server stand-in's data).
 * A prediction matches when every word of the query starts a word of the place's name or
 * address (case and accents ignored) and the place lies in the location restriction.
 */
public class PlacesClient {

    public static final String FILE_PROPERTY = "places.file";

    public PlacesClient() {
    }

    /**
     * The returned task has already finished, whereas the real client's tasks complete later.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        try {
            List<String> words = words(request.getQuery() == null ? "" : request.getQuery());
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (Place place : load()) {
                String text = place.getAddress().contains(place.getName()) ? place.getAddress()
                        : place.getName() + ", " + place.getAddress();
                if (!words.isEmpty() && matches(words, words(text))
                        && (request.getLocationRestriction() == null
                        || request.getLocationRestriction().contains(place.getLatLng()))) {
                    predictions.add(new AutocompletePrediction(place.getId(), text, words));
                }
            }
            return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
        } catch (IOException | JSONException e) {
            // A missing or malformed place file fails the task with that IOException or
            // JSONException rather than the ApiException the real client reports.
            return Tasks.forException(e);
        }
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        try {
            for (Place place : load()) {
                if (place.getId().equals(request.getPlaceId())) {
                    List<Place.Field> fields = request.getPlaceFields();
                    return Tasks.forResult(new FetchPlaceResponse(new Place(
                            fields.contains(Place.Field.ID) ? place.getId() : null,
                            fields.contains(Place.Field.NAME) ? place.getName() : null,
                            fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                            fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null)));
                }
            }
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR,
                    "NOT_FOUND: no place " + request.getPlaceId())));
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    private static List<Place> load() throws IOException, JSONException {
        String file = System.getProperty(FILE_PROPERTY, "stubs/server/data.json");
        JSONArray array = new JSONObject(new String(Files.readAllBytes(Paths.get(file)),
                StandardCharsets.UTF_8)).getJSONArray("places");
        List<Place> places = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            places.add(new Place(o.getString("placeId"), o.getString("name"), o.getString("address"),
                    new LatLng(o.getDouble("lat"), o.getDouble("lng"))));
        }
        return places;
    }

    private static boolean matches(List<String> query, List<String> text) {
        for (String q : query) {
            if (text.stream().noneMatch(t -> t.startsWith(q))) {
                return false;
            }
        }
        return true;
    }

    private static List<String> words(String s) {
        String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>(Arrays.asList(plain.split("[^\\p{L}\\p{N}]+")));
        words.removeIf(String::isEmpty);
        return words;
    }
}
