package cat.bsmsa.smou;

import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Reads the features of a GeoJSON object. The parsing is android-maps-utils' own GeoJSON parser,
 * reached through a layer that is never put on a map (the parser class itself is not public).
 * The features come back in no particular order.
 */
public class GeoJsonParser {

    private final ArrayList<GeoJsonFeature> features = new ArrayList<>();

    public GeoJsonParser(JSONObject geoJsonFile) {
        for (GeoJsonFeature feature : new GeoJsonLayer(null, geoJsonFile).getFeatures()) {
            features.add(feature);
        }
    }

    public ArrayList<GeoJsonFeature> getFeatures() {
        return features;
    }
}
