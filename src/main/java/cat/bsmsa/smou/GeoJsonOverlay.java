/*
 * A GeoJSON layer with extra control over when it is on the map: it is shown only while its
 * visibility flag is set and the camera zoom is inside its window, and its child overlays are
 * added and removed together with it. Camera moves are debounced before visibility is checked
 * again, refreshOverlay swaps in new features from fresh JSON, and a clicked polyline can be
 * matched back to a line feature by comparing coordinates.
 */
package cat.bsmsa.smou;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Geometry;
import com.google.maps.android.data.Layer;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.google.maps.android.data.geojson.GeoJsonLineString;
import com.google.maps.android.data.geojson.GeoJsonMultiLineString;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeoJsonOverlay extends GeoJsonLayer implements Layer.OnFeatureClickListener{

    private static final String TAG = GeoJsonOverlay.class.getSimpleName();
    /**
     * Zoom window used by isVisibleByZoom: maxZoom is the inclusive lower bound and minZoom the
     * exclusive upper bound, so the default window is 11 up to, but not including, 21.
     */
    private static final float DEFAULT_MAX_ZOOM = 11;
    private static final float DEFAULT_MIN_ZOOM = 21;
    /**
     * While this stays null, showCroopedIcon is always false.
     */
    private static final Float DEFAULT_CROOPED_ZOOM = null;


    private final JSONObject geoJsonFile;
    /**
     * Set only through setVisiblity. isShowing reports this flag regardless of zoom.
     */
    private boolean visiblity = false;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private float minZoom = DEFAULT_MIN_ZOOM;
    private Float croopedZoom = DEFAULT_CROOPED_ZOOM;
    private List<GeoJsonOverlay> childs = new ArrayList<>();
    /**
     * Pending debounced visibility check. onCameraMove cancels it before posting a new one.
     */
    private Handler cameraMoveHandler = null;
    private Runnable cameraMoveRunnable = null;
    private RefreshCategoryGeoJsonOverlay parent;


    public GeoJsonOverlay(GoogleMap map, JSONObject geoJsonFile) {
        super(map, geoJsonFile);

        this.geoJsonFile = geoJsonFile;

    }




    /**
     * Children are added before this layer, and removeLayerFromMap removes them in the same order.
     */
    @Override
    public void addLayerToMap() {

        if (childs != null){
            for (GeoJsonOverlay overlay : childs) {
                overlay.addLayerToMap();
            }
        }
        super.addLayerToMap();
    }

    @Override
    public void removeLayerFromMap() {

        if (childs != null){
            for (GeoJsonOverlay overlay : childs) {
                overlay.removeLayerFromMap();
            }
        }
        super.removeLayerFromMap();
    }




    /**
     * Rebuilds the features from new JSON, parsing it before anything is cleared. The old features
     * are removed and the new ones added while the layer is off the map. setFeaturesIcons lets
     * subclasses restyle them, and the layer is put back only if the flag and the zoom allow it.
     */
    public void refreshOverlay(JSONObject results) {

        Log.d(TAG, "refreshOverlay");
        try {
            GeoJsonParser parser = new GeoJsonParser(results);
            this.clear();
            this.removeLayerFromMap();

            for (GeoJsonFeature feature : parser.getFeatures()) {
                this.addFeature(feature);
            }
            this.setFeaturesIcons(this.getFeatures());
            if (isShowing() && isVisibleByZoom()){
                this.addLayerToMap();
            }


        } catch (Exception e) {
            Log.e(TAG, "Error", e);
        }
    }

    /**
     * Hook for subclasses to style freshly loaded features. It does nothing here.
     */
    public void setFeaturesIcons(Iterable<GeoJsonFeature> features){
        // No-op by default.
    }

    /**
     * A burst of camera moves triggers a single updateVisiblity, about 50 ms after the last move,
     * because each call cancels the runnable already pending. new Handler() uses the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public void onCameraMove(){

        GoogleMap mMap = getMap();
        CameraPosition position = mMap.getCameraPosition();

        Log.d(TAG, "onCameraMove('"+ position.zoom+"') ");

        if (cameraMoveHandler!=null){
            cameraMoveHandler.removeCallbacks(cameraMoveRunnable);
        }
        cameraMoveHandler = new Handler();
        cameraMoveRunnable = new Runnable() {
            @Override
            public void run() {

                updateVisiblity();

            }
        };

        cameraMoveHandler.postDelayed(cameraMoveRunnable,50);


    }

    public void setVisiblity(boolean visiblity){
        this.visiblity = visiblity;
        updateVisiblity();

    }

    public boolean isShowing(){
        return visiblity;
    }

    /**
     * Adds or removes the layer only when its current state differs from the wanted one, which
     * avoids adding it twice or removing it when it is not there.
     */
    public void updateVisiblity(){
        Log.d(TAG, "updateVisiblity: ");
        boolean mustbeVisible = visiblity && isVisibleByZoom();

        if (mustbeVisible && !isLayerOnMap()){
            addLayerToMap();

        }else if (!mustbeVisible && isLayerOnMap()){
            removeLayerFromMap();

        }

    }


    /**
     * With the default window, zoom 10.5 gives false, zoom 15 gives true, and zoom 21 gives false.
     */
    public boolean isVisibleByZoom(){

        CameraPosition position = getMap().getCameraPosition();
        return (position.zoom < getMinZoom() && position.zoom >= getMaxZoom()) ;

    }

    /**
     * True only while the layer is shown and inside its zoom window, and zoomed out below
     * croopedZoom. With croopedZoom 14, zoom 13 gives true and zoom 14 gives false.
     */
    public boolean showCroopedIcon(){
        float zoom = getZoom();
        return getCroopedZoom() != null && isShowing() && isVisibleByZoom() && zoom < getCroopedZoom();

    }

    private float getZoom(){
        GoogleMap mMap = getMap();
        CameraPosition position = mMap.getCameraPosition();

        return position.zoom;
    }

    /**
     * Click handling goes through onFeatureClick, which CategoryOverlayFactory calls for each
     * matching overlay. Any attempt to use the library's listener fails at runtime.
     */
    @Override
    @Deprecated
    public void setOnFeatureClickListener(Layer.OnFeatureClickListener onFeatureClickListener) {
        throw new RuntimeException("setOnFeatureClickListener is deprecated. Call setOnFeatureClickedListener");

    }

    /**
     * The features are copied first because removeFeature changes the collection getFeatures
     * returns while the loop would still be walking it. Each feature gets a hidden point style
     * before it is removed.
     */
    public void clear() {

        Log.d(TAG, "clear: ");

        List<GeoJsonFeature> features = new ArrayList<>();

        for (GeoJsonFeature f : getFeatures()) {
            features.add(f);
        }

        for (GeoJsonFeature f:features) {

            GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
            pointStyle.setVisible(false);
            f.setPointStyle(pointStyle);
            this.removeFeature(f);
        }

        if (isLayerOnMap()){
            removeLayerFromMap();
        }


    }

    /**
     * Clears each child and its descendants recursively. The children stay in the list and are not
     * removed from it.
     */
    public void clearChilds() {
        //Remove childs
        if (childs != null){
            for (GeoJsonOverlay overlayChild: childs) {
                overlayChild.clear();
                overlayChild.clearChilds();
            }
        }
    }

    /**
     * Logs only here. Overlays that react to clicks override it.
     */
    @Override
    public void onFeatureClick(Feature feature) {
        Log.d(TAG, "onFeatureClick");
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    /**
     * Returns the first feature whose LineString, or any LineString of whose MultiLineString, has
     * exactly the polyline's points in the same order. Returns null when no feature matches.
     */
    public Feature findMultiObjectHandler(Polyline polyline) {

        if (getFeatures() != null) {
            for (Feature feature : getFeatures()) {

                Geometry geometry = feature.getGeometry();
                if (geometry instanceof GeoJsonMultiLineString) {
                    if (findMultiObjectHandler(polyline, (GeoJsonMultiLineString) geometry)) {
                        return feature;
                    }
                }else if (geometry instanceof GeoJsonLineString){

                    if (findMultiObjectHandler(polyline, (GeoJsonLineString) geometry)) {
                        return feature;
                    }
                }

            }
        }

        return null;

    }

    private boolean findMultiObjectHandler(Polyline polyline, GeoJsonMultiLineString geometry) {

        if (geometry.getLineStrings() != null) {
            for (GeoJsonLineString subGeometry : geometry.getLineStrings()) {
                if (findMultiObjectHandler(polyline, subGeometry)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean findMultiObjectHandler(Polyline polyline, GeoJsonLineString subGeometry) {

        if (subGeometry.getCoordinates() != null && compare(subGeometry.getCoordinates(), polyline.getPoints())){
            return true;
        }

        return false;
    }

    /**
     * Matches only when both lists are the same length and every LatLng is equal position by
     * position, with exact coordinate equality. [A, B] against [B, A] gives false.
     */
    private boolean compare(List<LatLng> coordinates1, List<LatLng> coordinates2) {

        if (coordinates1.size() == coordinates2.size()){

            for (int i = 0; i < coordinates1.size(); i++) {

                if (!coordinates1.get(i).equals(coordinates2.get(i))){
                    return false;
                }

            }

            return true;

        }else{
            return false;
        }
    }

    /**
     * Creates the list again if it is null. The children added here are the ones added, removed
     * and cleared together with this overlay.
     */
    public void addChild(CategoryGeoJsonOverlay child) {

        if (childs == null){
            childs = new ArrayList<>();
        }
        childs.add(child);
    }



    public void setParent(RefreshCategoryGeoJsonOverlay parent) {
        this.parent = parent;
    }

    public RefreshCategoryGeoJsonOverlay getParent() {
        return parent;
    }

    public Float getCroopedZoom() {
        return croopedZoom;
    }

    /**
     * Takes a primitive, so this setter cannot reset the value back to null.
     */
    public void setCroopedZoom(float croopedZoom) {
        this.croopedZoom = croopedZoom;
    }
}
