/*
 * Bundles map helpers: a lookup from section names to CategorySections with their order values,
 * fixed coordinate and zoom constants, GoogleMap setup of UI flags, the location layer and the
 * JSON style, and the rule for whether a category starts visible. basicConfiguration runs
 * locationConfiguration first and then applies the UI flags and the style, so callers need only
 * that one call. Category visibility prefers a value stored in MapConfiguration and falls back to
 * the category's own CHECK_DEFAULT property only when nothing is stored or reading it fails.
 */
package cat.bsmsa.onaparcarminuts.helpers.map;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.smou.model.Category;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MapStyleOptions;

public class MapHelper {

    private static final String TAG = MapHelper.class.getSimpleName();

    /**
     * Each section has a lookup name and an order value: 1 to 6 for the fixed sections, 99 for
     * NEW_SECTION, and 10000 for both OTHERS and HIDDEN, so those last two tie with each other.
     */
    public enum CategorySections {
        HIGHLIGHTS("highlights",1),
        ESTACIONAM("estacionam",2),
        ELECTROMOB("electromob",3),
        BICICLETES("bicicletes",4),
        SCOOTER("scooter",5),
        CARS("cars",6),
        NEW_SECTION("new section", 99),
        OTHERS("others",10000),
        HIDDEN("hidden", 10000);

        /**
         * Not final, because setName lets getCategorySection relabel NEW_SECTION; enum constants
         * are singletons, so any code holding NEW_SECTION sees the new name.
         */
        private String name;
        private int order;

        CategorySections(String name, int order) {
            this.name = name;
            this.order = order;
        }

        public Integer getOrder() {
            return order;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Matches name with case-sensitive equals against each fixed section's name; NEW_SECTION is
     * not in the chain. A null name matches nothing, so NEW_SECTION comes back with its name set
     * to null.
     */
    public static CategorySections getCategorySection(String name){
        if(CategorySections.HIGHLIGHTS.getName().equals(name)){
            return CategorySections.HIGHLIGHTS;
        }
        else if(CategorySections.ESTACIONAM.getName().equals(name)){
            return CategorySections.ESTACIONAM;
        }
        else if(CategorySections.ELECTROMOB.getName().equals(name)){
            return CategorySections.ELECTROMOB;
        }
        else if(CategorySections.BICICLETES.getName().equals(name)){
            return CategorySections.BICICLETES;
        }
        else if(CategorySections.CARS.getName().equals(name)){
            return CategorySections.CARS;
        }
        else if(CategorySections.SCOOTER.getName().equals(name)){
            return CategorySections.SCOOTER;
        }
        else if(CategorySections.OTHERS.getName().equals(name)){
            return CategorySections.OTHERS;
        }
        else if(CategorySections.HIDDEN.getName().equals(name)){
            return CategorySections.HIDDEN;
        }

        // Unknown names reuse the shared NEW_SECTION constant, renamed
        CategorySections section = CategorySections.NEW_SECTION;
        section.setName(name);
        return section;
    }

    /**
     * These are two opposite corners of a latitude/longitude rectangle in decimal degrees. The
     * lower-left values are the smaller of each pair, about 0.28 degrees of latitude and 0.32
     * degrees of longitude apart.
     */
    public static class BoundingBox {
        public static final double LOWER_LEFT_LATITUDE = 41.255083;
        public static final double LOWER_LEFT_LONGITUDE = 1.949565;
        public static final double UPPER_RIGHT_LATITUDE = 41.535709;
        public static final double UPPER_RIGHT_LONGITUDE = 2.272640;
    }

    public static class BarcelonaCameraPosition {
        // Barcelona in camera position
        public static final double LATITUDE = 41.40273768629226;
        public static final double LONGITUDE = 2.1413522958755493;
        /**
         * A float, because Google Maps camera zoom levels can be fractional.
         */
        public static final float ZOOM = 10.2f;
    }

    public static class NearConfigurationMap {
        /**
         * An integer zoom level, much closer than the 10.2 of the default Barcelona camera.
         */
        public static final int ZOOM = 17;
    }

    /**
     * Requires a non-null googleMap.
     */
    public static void basicConfiguration(Context context, GoogleMap googleMap) {
        locationConfiguration(context, googleMap);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setIndoorLevelPickerEnabled(false);
        googleMap.getUiSettings().setTiltGesturesEnabled(false);
        googleMap.setIndoorEnabled(false);

        // A style that fails to parse makes setMapStyle return false, and a missing resource
        // throws NotFoundException. Both cases are only logged, leaving the map on its default
        // style with the UI settings above still applied.
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    context, R.raw.style_json));
            if (!success)
                Log.e(TAG, "Style parsing failed.");

        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }

    }

    /**
     * When neither permission is granted the map is left unchanged, because setMyLocationEnabled
     * needs one of them. When one is granted, the location layer is shown but its built-in button
     * is hidden.
     */
    public static void locationConfiguration(Context context, GoogleMap googleMap) {
        if (hasLocationPermissions(context)) {
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
        }
    }

    private static boolean hasLocationPermissions(Context context) {
        // Either permission is enough, so coarse location alone still enables the layer.
        return PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * A ConfigurationException is printed and then treated as if no stored value existed, so the
     * fallback below still decides.
     */
    public static boolean getCategoryVisiblity(Context context, Category category) {
        Boolean visibility = null;
        try {
            visibility = MapConfiguration.getInstance(context).getVisiblityByCategoryId(category.getId());
        } catch (Configuration.ConfigurationException e) {
            e.printStackTrace();
        }
        if (visibility != null) {
            return visibility;
        }
        // With no CHECK_DEFAULT property the category is visible. Otherwise the result is whatever
        // BooleanUtils.isTrue reports for that property's value.
        return !category.getProperties().containsKey("CHECK_DEFAULT") || BooleanUtils.isTrue(category.getProperties().get("CHECK_DEFAULT"));
    }
}
