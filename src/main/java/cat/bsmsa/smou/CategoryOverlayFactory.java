/*
 * Fetches the GeoJSON for a map category and turns it into overlays on a Google map. getInstance
 * builds the request URL by filling in the language and, for refresh categories, the visible map
 * bounds, then fetches it and hands the body to create. create picks a refresh or a plain overlay,
 * and each child category is fetched on its own and attached to its parent when that response is
 * handled. Every created overlay, parent or child, is kept in the static layers list, which the
 * marker and polyline click listeners walk at click time to route a click to the overlay that owns
 * the shape.
 */
package cat.bsmsa.smou;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.model.Category;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.data.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryOverlayFactory {
    /**
     * Log tag shared by every log call in this class.
     */
    public static final String TAG = CategoryOverlayFactory.class.getSimpleName();
    /**
     * Placeholder in a category URL that getInstance replaces with the result of getLang.
     */
    public static final String URL_PARAM_LANG = "#LANG#";

    /**
     * Returns the full URL it asked for, or "" if an exception or OutOfMemoryError stops it before
     * that URL is built. The overlay itself is not returned: it reaches the caller only through
     * listener.onCreateOverlay once the response has been turned into overlays.
     */
    public static String getInstance(Context context,
                                     final GoogleMap map,
                                     final String basePath,
                                     final String urlParams,
                                     final Category category,
                                     final CreateOverlayListener listener,
                                     MapFeatureListener mapFeatureListener)  {
        String fetchURl = "";
        try {


            String categoryUrl = category.getUrl();
            // replaceAll takes a regex, and "#LANG#" has no special regex characters, so each
            // occurrence is replaced literally.
            if (categoryUrl.contains(URL_PARAM_LANG)){
                categoryUrl = categoryUrl.replaceAll(URL_PARAM_LANG, getLang(context));
            }

            // A refresh category with no bounding-box placeholders gets a bbox query of four
            // placeholders appended, so getUrl can always fill it from the visible region. The
            // longitude comes before the latitude in each corner.
            if (category.isRefreshCategory()) {
                if (categoryUrl != null && !categoryUrl.contains("#SOUTHWEST_LON#")) {
                    categoryUrl += "&bbox=#SOUTHWEST_LON#,#SOUTHWEST_LAT#,#NORTHEAST_LON#,#NORTHEAST_LAT#";
                }
            }
            // This template, with the bbox placeholders still unfilled, is what create later
            // receives, not the filled URL in url.
            final String finalCategoryUrl = categoryUrl;

            final String url = getUrl(context, map, finalCategoryUrl);
            final Double refreshTime = category.getRefreshTime();
            // With bounds southwest (41.3, 2.1) and northeast (41.4, 2.2), the template
            // "...&bbox=#SOUTHWEST_LON#,#SOUTHWEST_LAT#,#NORTHEAST_LON#,#NORTHEAST_LAT#" becomes
            // "...&bbox=2.1,41.3,2.2,41.4", and urlParams is then appended.
            fetchURl = createUrl(basePath, url, urlParams);
            Log.d(TAG, "Fetch category: '" + category.getId() + "' url: '" + fetchURl + "'");
            HttpGet request = new HttpGet();


            // The third argument is true exactly when the category has a refresh time, and that
            // time is passed along with it.
            request
                    .get(context, fetchURl,
                            refreshTime != null,
                            refreshTime,
                            new HttpGet.Listener() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d(TAG, "onResponse category: '" + category.getId() + "' url: '" + basePath + url + "'");
                                    // Any exception while building overlays is logged here, so a
                                    // malformed response leaves the map unchanged.
                                    try {
                                        create(context, response, map, category, basePath, finalCategoryUrl, urlParams, listener, mapFeatureListener);
                                    } catch (Exception e) {
                                        Log.e(TAG, "onResponse: " + e.getMessage(), e);
                                    }
                                }

                                @Override
                                public void onErrorResponse(int statusCode, String error) {

                                    Log.d(TAG, "onErrorResponse category: '" + category.getId() + "' url: '" + basePath + url + "'");
                                    Log.e(TAG, "onErrorResponse('" + statusCode + "', '" + error + "' )");
                                }
                            });

        }catch (Exception | OutOfMemoryError e){
            Log.e(TAG, "getInstance: " + e.getMessage(), e);
        }

        return fetchURl;
    }

    private static String createUrl(String basePath, String url, String urlParams) {
        if (url!=null && url.startsWith("http")){//contains http, doesn't add the base
            return url + (urlParams == null ? "" : urlParams) ;
        }
        else{
            return basePath + url + (urlParams == null ? "" : urlParams) ;
        }
    }

    /**
     * Fills the four bbox placeholders from the map's current visible region, but only when all
     * four are present. If the bounds are null or the projection throws, the URL is returned with
     * its placeholders unfilled.
     */
    private static String getUrl(Context context, GoogleMap map, String finalCategoryUrl) {

        String url = finalCategoryUrl;
        if (url.contains("#SOUTHWEST_LON#") &&
                url.contains("#SOUTHWEST_LAT#") &&
                url.contains("#NORTHEAST_LON#") &&
                url.contains("#NORTHEAST_LAT#")){
            try {

                LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;

                if (bounds!=null) {
                    url = url.replace("#SOUTHWEST_LON#", bounds.southwest.longitude + "");
                    url = url.replace("#SOUTHWEST_LAT#", bounds.southwest.latitude + "");
                    url = url.replace("#NORTHEAST_LON#", bounds.northeast.longitude + "");
                    url = url.replace("#NORTHEAST_LAT#", bounds.northeast.latitude + "");
                }else{
                    Log.w(TAG, "getUrl: NO BOUNDS");
                }

            }catch (Exception e){
                Log.e(TAG, "getInstance: " + e.getMessage(), e);
            }
        }

        return url;
    }

    /**
     * Uses the language saved in the user preferences and falls back to the device locale. The
     * result is lowercased, and "en" is used only when both sources give null.
     */
    private static String getLang(Context context){

        String lang = null;
        UserPreferences.User user = UserPreferences.getInstance(context).getUser();

        if (user.getLanguage() != null){
            lang = user.getLanguage();
        }else {
            lang = Locale.getDefault().getLanguage();
        }

        return lang != null ? lang.toLowerCase() : "en";
    }

    /**
     * Shared by every category and every caller. Each created overlay is appended; create() drops
     * the overlays of any other map.
     */
    static List<CategoryGeoJsonOverlay> layers = new ArrayList<>();

    /**
     * The JSON is parsed before the list is pruned, so a body that is not a JSON object is logged
     * and leaves the shared list untouched.
     */
    public static void create(Context context, String jsonString, GoogleMap map, Category category, String basePath,
                              String categoryUrl, String urlParams,
                              CreateOverlayListener listener, MapFeatureListener mapFeatureListener) {

        try {
            JSONObject results = new JSONObject(jsonString);
            // Overlays of an earlier map (a map screen since recreated) are let go.
            for (int i = layers.size() - 1; i >= 0; i--) {
                if (layers.get(i).getMap() != map) layers.remove(i);
            }

            if (category.isRefreshCategory()){
                createResfreshLayer(context, results, map, category, basePath, categoryUrl, urlParams, listener, mapFeatureListener);
            }else {
                createLayer(context, results, map, category, basePath, categoryUrl, urlParams,listener, mapFeatureListener);
            }
        }catch (Exception e){
            Log.e(TAG, "Error: '"+e.getMessage()+"'", e);
        }
    }

    /**
     * Fetches one child category and builds its overlay. The overlay is a refresh overlay when the
     * child's REFRESH_ONACTION property equals "1", ignoring case, and a plain overlay otherwise.
     * The new overlay is added to layers, the click listeners are installed again, and the overlay
     * goes to the given listener, which the parent builders use to attach it.
     */
    private static void createChildLayer(Context context, Category child, String basePath, String urlParams,
                                         GoogleMap map, CreateOverlayListener listener, MapFeatureListener mapFeatureListener) {

        String url = child.getUrl();
        Double refreshTime = child.getRefreshTime();
        Log.d(TAG, "Fetch category: '" + child.getId()+ "' url: '" + createUrl(basePath, url, urlParams) + "'");
        HttpGet request = new HttpGet();
        request
                .get(context,
                        createUrl(basePath, url, urlParams),
                        refreshTime != null,
                        refreshTime,
                        new HttpGet.Listener() {
                            @Override
                            public void onResponse(String response) {

                                try{
                                    JSONObject results = new JSONObject(response);

                                    CategoryGeoJsonOverlay categoryGeoJsonOverlay;
                                    // The containsKey check keeps get from returning null before
                                    // equalsIgnoreCase is called.
                                    if(child.getProperties().containsKey("REFRESH_ONACTION") &&
                                            child.getProperties().get("REFRESH_ONACTION").equalsIgnoreCase("1") ){
                                        categoryGeoJsonOverlay = new RefreshCategoryGeoJsonOverlay(context, child, map, results, basePath, urlParams);
                                    }else{
                                        categoryGeoJsonOverlay = new CategoryGeoJsonOverlay(context, child, map, results, basePath, urlParams);
                                    }
                                    layers.add(categoryGeoJsonOverlay);
                                    setOnFeatureClickListener(map, mapFeatureListener);
                                    listener.onCreateOverlay(categoryGeoJsonOverlay);


                                }catch (JSONException e){
                                    Log.e(TAG, "error: " + e.getMessage(), e);
                                }

                            }

                            @Override
                            public void onErrorResponse(int statusCode, String error) {

                            }
                        });

    }

    /**
     * Builds the refresh overlay from basePath joined with the category URL template as its base
     * path. Each child is fetched separately. When a child's response is handled, the child is
     * added to this parent and given this parent via setParent. The parent goes to the caller's
     * listener and into layers without waiting for its children.
     */
    private static void createResfreshLayer(Context context, JSONObject results, final GoogleMap map,
                                            Category category, String basePath, String categoryUrl,
                                            String urlParams,
                                            CreateOverlayListener listener, MapFeatureListener mapFeatureListener) {
        try {

            // The other overlay constructors receive basePath alone.
            final RefreshCategoryGeoJsonOverlay categoryGeoJsonOverlay = new RefreshCategoryGeoJsonOverlay(context, category, map, results, basePath + categoryUrl, urlParams);

            if (category.getChilds() != null && !category.getChilds().isEmpty()){
                for (Category child : category.getChilds()) {
                    createChildLayer(context, child, basePath, urlParams, map, new CreateOverlayListener() {
                        @Override
                        public void onCreateOverlay(CategoryGeoJsonOverlay overlayChild) {
                            //add a child.

                            if (overlayChild != null){
                                categoryGeoJsonOverlay.addChild(overlayChild);
                                overlayChild.setParent(categoryGeoJsonOverlay);
                            }

                        }
                    }, mapFeatureListener);
                }
            }

            // Only the parent reaches the caller's listener. Children go to the inner listener
            // above and are never reported to the caller directly.
            listener.onCreateOverlay(categoryGeoJsonOverlay);
            layers.add(categoryGeoJsonOverlay);
            setOnFeatureClickListener(map, mapFeatureListener);
            // Logs at most the first 100 characters of the JSON. A 250-character body, for
            // example, is logged as its first 100 characters followed by "...".
            Log.d(TAG, "Response Fetch category: '" + category.getId() + "' results: '" + results.toString().substring(0, results.toString().length() < 100 ? results.toString().length() : 100) + "...' url: '" + basePath + categoryUrl + "'");


        }catch (Exception e){
            Log.e(TAG, "createResfreshLayer: " + e.getMessage(), e);
        }

    }

    /**
     * Same flow as the refresh variant, but with a plain overlay built from basePath alone.
     * Children are attached with addChild only and get no parent link.
     */
    public static void createLayer(Context context, JSONObject results, final GoogleMap map,
                                   Category category, String basePath, String categoryUrl,
                                   String urlParams,final CreateOverlayListener listener,
                                   MapFeatureListener mapFeatureListener) {

        final CategoryGeoJsonOverlay categoryGeoJsonOverlay = new CategoryGeoJsonOverlay(context, category, map, results, basePath, urlParams);

        if (category.getChilds() != null && !category.getChilds().isEmpty()){
            for (Category child : category.getChilds()) {
                createChildLayer(context, child, basePath, urlParams, map, new CreateOverlayListener() {
                    @Override
                    public void onCreateOverlay(CategoryGeoJsonOverlay categoryChildOverlay) {

                        if (categoryChildOverlay != null){
                            categoryGeoJsonOverlay.addChild(categoryChildOverlay);
                        }

                    }
                }, mapFeatureListener);
            }
        }

        listener.onCreateOverlay(categoryGeoJsonOverlay);
        layers.add(categoryGeoJsonOverlay);

        setOnFeatureClickListener(map, mapFeatureListener);
        Log.d(TAG, "Response Fetch category: '" + category.getId() + "' results: '" + results.toString().substring(0, results.toString().length() < 100 ? results.toString().length() : 100) + "...' url: '" + basePath + categoryUrl + "'");


    }

    /**
     * The two listeners hold no overlay of their own. They read the shared layers list when a
     * click happens, so overlays added after installation are still reached. Every overlay that is
     * on the map and matches the clicked shape gets onFeatureClick, because the loops never stop
     * at the first match.
     */
    public static void setOnFeatureClickListener(GoogleMap map, MapFeatureListener listener) {
        listener.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {

                // Lookup order for a polyline: the overlay's own feature for the shape, then a
                // containing feature, then a feature whose line geometry has exactly the
                // polyline's points.
                for (final CategoryGeoJsonOverlay cat : layers) {
                    if (cat.isLayerOnMap()){

                        if (cat.getFeature(polyline) != null) {
                            cat.onFeatureClick(cat.getFeature(polyline));
                        }
                        else if (cat.getContainerFeature(polyline)!=null) {
                            cat.onFeatureClick(cat.getContainerFeature(polyline));
                        }
                        else{//try find a multiobject handler
                            Feature feature = cat.findMultiObjectHandler(polyline);
                            if (feature != null){
                                cat.onFeatureClick(feature);
                            }
                        }
                    }


                }

            }
        });


        listener.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                for (final CategoryGeoJsonOverlay cat : layers) {
                    if (cat.isLayerOnMap()){
                        if (cat.getFeature(marker) != null) {
                            cat.onFeatureClick(cat.getFeature(marker));
                        }else if (cat.getContainerFeature(marker)!=null) {
                            cat.onFeatureClick(cat.getContainerFeature(marker));
                        }
                    }
                }


                // Returning false lets the map carry out its default marker behaviour, which moves
                // the camera and opens the info window, after the overlays have been notified.
                return false;
            }
        });


    }

    /**
     * Receives each overlay once it is built. The parent builders also use it internally to attach
     * child overlays to their parent.
     */
    public interface CreateOverlayListener{
        void onCreateOverlay(CategoryGeoJsonOverlay overlay);
    }

    /**
     * Lets the caller decide where the marker and polyline click listeners built by
     * setOnFeatureClickListener are installed.
     */
    public interface MapFeatureListener {
        void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener clickListener);
        void setOnPolylineClickListener(GoogleMap.OnPolylineClickListener clickListener);

    }

}
