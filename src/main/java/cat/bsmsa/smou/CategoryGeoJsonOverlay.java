/*
 * Draws one GeoJSON category layer on a Google Map and keeps it current. Bicing stations get a
 * pie-chart marker drawn on a canvas. Parking features get a marker chosen by occupation band, and
 * each marker style is cached by icon name. Other categories use configured default and selected
 * icons. Depending on zoom, features show either full markers or a small filled circle. While the
 * layer is on the map, a Timer re-downloads the category's data, and onResponse passes it to
 * refreshOverlay. A single selected feature id is shared by the styling code, markAsSelected and
 * addFeature, which re-notifies the click listener when that feature is re-added.
 */
package cat.bsmsa.smou;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.smou.model.Category;
import cat.bsmsa.smou.utils.Listener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Contains the current info of the overlay on the map
 */
public class CategoryGeoJsonOverlay extends GeoJsonOverlay implements HttpGet.Listener {

    public static final String TAG = CategoryGeoJsonOverlay.class.getSimpleName();

    /**
     * Colours of the bicing marker: red for mechanical bikes, blue for e-bikes and grey for free
     * docks. The two lighter greys replace every colour when a station is not in service, and
     * yellow marks the promotion ring.
     */
    public static final String COLOR_BICING_RED = "#FF1E35";
    public static final String COLOR_BICING_IMAGE_DISABLED = "#7c7c7c";
    public static final String COLOR_BICING_GREY_DISABLED = "#bcbcbc";
    public static final String COLOR_BICING_PROMO = "#fdda25";
    public static final String COLOR_WHITE = "#FFFFFF";
    public static final String COLOR_BICING_GREY = "#7f7f7f";
    public static final String COLOR_BICING_BLUE = "#005ED9";

    /**
     * Fallbacks returned by getMinZoom and getMaxZoom when the category has no usable MIN_ZOOM or
     * MAX_ZOOM property.
     */
    public static final float DEFAULT_MIN_ZOOM = 21.0f;
    public static final float DEFAULT_MAX_ZOOM = 11.0f;
    public static final float MIDDLE_ZOOM = 14.0f;

    private final Context context;
    private final Category category;
    private final Configuration configuration;
    /**
     * Stays false until the first response is parsed without error. After that, markAsSelected
     * removes and re-adds point features so their new style reaches the map.
     */
    private boolean refreshed = false;
    private final String basePath;
    /**
     * Appended to the end of the request URL. Changing it through setUrlParams triggers an
     * immediate download.
     */
    private String urlParams;

    /**
     * Full marker icons built in init from configuration resource ids. They stay null when the
     * configured id is not positive.
     */
    BitmapDescriptor iconMarker;
    BitmapDescriptor iconMarkerSelected;
    /**
     * Small filled circle used in place of markers whenever cropped icons are shown.
     */
    BitmapDescriptor iconPoint;
    /**
     * Holds at most one refresh timer, because initTimerRefresh cancels the old one before it
     * schedules a new one.
     */
    private Timer timerTask;
    /**
     * Id of the one selected feature, or null. It is compared ignoring case.
     */
    private String featureSelectedId;
    /**
     * Null until the layer is first visible. updateIconFeatures only runs when the marker or
     * cropped choice differs from this value.
     */
    public Integer lastVisiblityLayer;
    /**
     * Keyed by icon name, so every parking feature in the same band and selection state shares one
     * style object. The second map keeps the full marker for each key, so a style can switch back
     * from the cropped circle.
     */
    private Map<String, GeoJsonPointStyle> aparcamentsIconStyle = new HashMap<>();
    private Map<String, BitmapDescriptor> aparcamentsIcon = new HashMap<>();
    /**
     * Occupation thresholds read lazily, once, from BicingConfiguration by getIconName.
     */
    private Integer confOccupationLow;
    private Integer confOccupationHigh;
    /**
     * Built lazily by getDefaultPointStyleSelected. It stays null when no selected icon is
     * configured.
     */
    private GeoJsonPointStyle defaultPointStyleSelected;

    /**
     * Share given to each non-zero count in calculatePerCents, so even one bike or dock gets a
     * visible slice.
     */
    private static final Integer MINUM_PERCENT = 18;
    private OnFeatureClickedListener mOnFeatureClickListener;

    /**
     * Callback fired on a feature click, and again when a selected feature is re-added.
     */
    public interface OnFeatureClickedListener {
        void onFeatureClick(CategoryGeoJsonOverlay overlay,  Category category, Feature feature);
    }

    /**
     * Values stored in lastVisiblityLayer and passed to the icon update methods.
     */
    public static final class VisiblityLayer {
        /**
         * The marker icons
         */
        public static final int MARKER = 1;

        /**
         * The cropped icons
         */
        public static final int CROPPED = 2;
    }

    /**
     * Names of the parking layers and of the mipmap marker resources chosen by getIconName. A
     * selected marker adds the suffix "_select" to these names.
     */
    public static class Aparcaments {
        public static final String LAYER_AGILPARK_NAME = "aparcaments_agilpark";
        public static final String LAYER_NONAGILPARK_NAME = "aparcaments";

        /**
         * The colour suffixes on these names follow availability: HIGH (green) is used for low
         * occupation and LOW (red) for high occupation.
         */
        public static final class Marker {
            public static final String DEFAULT = "marker_aparcaments";
            public static final String DEFAULT_AGILPARK = "marker_aparcaments_agilpark";

            public static final String HIGH = "marker_aparcaments_verd";
            public static final String HIGH_AGILPARK = "marker_aparcaments_agilpark_verd";

            public static final String MEDIUM = "marker_aparcaments_groc";
            public static final String MEDIUM_AGILPARK = "marker_aparcaments_agilpark_groc";

            public static final String LOW = "marker_aparcaments_vermell";
            public static final String LOW_AGILPARK = "marker_aparcaments_agilpark_vermell";

            public static final String NO_DATA = "marker_aparcaments_gris";
            public static final String NO_DATA_AGILPARK = "marker_aparcaments_agilpark_gris";
        }

        /**
         * Feature property holding the parking occupation as an integer string.
         */
        public class Properties {
            public static final String OCCUPATION = "OCCUPATION";
        }
    }

    /**
     * Name of the bicing category and the feature property keys its stations carry.
     */
    public class Bicing {
        public static final String LAYER_NAME = "bicing20";

        public class Properties {

            public static final String STATUS = "STATUS";
            public static final String PR_UNDO_START = "PR_UNDO_START";
            public static final String PR_UNDO_END = "PR_UNDO_END";
            public static final String PR_DOCK_START = "PR_DOCK_START";
            public static final String PR_DOCK_END = "PR_DOCK_END";
            public static final String CAPACITY = "CAPACITY";
            public static final String NUM_DIS = "NUM_DIS";
            public static final String NUM_AV = "NUM_AV";
            public static final String DOCKS_DIS = "DOCKS_DIS";
            public static final String DOCKS_AV = "DOCKS_AV";
            public static final String NUM_AV_M = "NUM_AV_M";
            public static final String NUM_AV_E = "NUM_AV_E";
            public static final String IS_RENTING = "IS_RENTING";
            public static final String IS_INSTALLED = "IS_INSTALLED";
            public static final String IS_RETURNING = "IS_RETURNING";
            public static final String ADDRESS = "ADDRESS";
            public static final String STATION_ID = "STATION_ID";
            public static final String LR = "LR";

        }


        /**
         * Any STATUS value other than this one, or a missing STATUS, draws the station as not in
         * service.
         */
        public class Status {
            public static final String STATUS_IN_SERVICE = "IN_SERVICE";

        }
    }

    /**
     * Centre icon scaled on the first getBicingMarker call to half of that call's diameter. It is
     * shared by all instances and never rescaled afterwards.
     */
    public static Bitmap bitmapBicing = null;

    /**
     * Fields are assigned before init() because init reads configuration and context to build
     * icons and styles.
     */
    public CategoryGeoJsonOverlay(Context context, Category category,
                                  GoogleMap googleMap, JSONObject jsonObject, String basePath, String urlParams) {
        super(googleMap, jsonObject);
        this.context = context;
        this.category = category;
        this.basePath = basePath;
        this.urlParams = urlParams;
        this.configuration = ConfigurationFactory.getInstance(context, category);
        init();
    }

    /**
     * A null feature counts as not selected.
     */
    private boolean isSelected(Feature feature) {
        if (feature != null) {
            return isSelected(feature.getId());
        }
        return false;
    }

    /**
     * False when nothing is selected. Otherwise the ids are compared ignoring case, so a null
     * featureId gives false.
     */
    private Boolean isSelected(String featureId) {
        Log.i(TAG, "isSelected() called with: featureId = [" + featureId + "], featureSelectedId = [" + featureSelectedId + "]\"");
        if (featureSelectedId != null) {
            try {
                Log.d(TAG, "isSelected() returned: " + (featureSelectedId.equalsIgnoreCase(featureId)));
                return featureSelectedId.equalsIgnoreCase(featureId);
            } catch (Exception e) { }
        }
        Log.d(TAG, "isSelected() returned: " + false);
        return false;
    }

    /**
     * True for both parking layers, agilpark and non-agilpark. The names are compared ignoring
     * case.
     */
    public boolean isAparcamentsOverlay() {
        return getCategory().getName().equalsIgnoreCase(Aparcaments.LAYER_AGILPARK_NAME) || getCategory().getName().equalsIgnoreCase(Aparcaments.LAYER_NONAGILPARK_NAME);
    }

    public boolean isAparcamentsAgilParkOverlay() {
        return getCategory().getName().equalsIgnoreCase(Aparcaments.LAYER_AGILPARK_NAME);
    }

    public boolean isBicingOverlay() {
        return getCategory().getName().equalsIgnoreCase(Bicing.LAYER_NAME);
    }

    /**
     * In cropped mode only the shared default style gets the circle icon, and the feature's own
     * style is left untouched. In marker mode a pie marker is built for this feature, reflecting
     * whether it is selected.
     */
    private void addFeatureBicing(GeoJsonFeature feature) {
        Log.i(TAG, "addFeatureBicing() called with: " + "feature = [" + feature.getId() + "]");
        if (showCroopedIcon()) {
            getDefaultPointStyle().setIcon(iconPoint);
        } else {
            setStyleBicing(getContext(), feature, isSelected(feature));
        }
    }

    protected void addFeatureAparcaments(GeoJsonFeature feature) {
        Log.i(TAG, "addFeatureAparcaments() called with: " + "feature = [" + feature.getId() + "]");
        setStyleAparcaments(getContext(), feature, isSelected(feature));
    }

    /**
     * Any failure is printed and swallowed, so the feature keeps whatever style it had before.
     */
    public static void setStyleBicing(Context context, GeoJsonFeature feature, boolean isSelected) {
        Log.i(TAG, "setStyleBicing() called with: " + "context = [" + context + "], feature = [" + feature.getId() + "], isSelected = [" + isSelected + "]");
        try {
            feature.setPointStyle(getGeoJsonPointBicingStyle(context, feature, isSelected));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStyleAparcaments(Context context, GeoJsonFeature feature, boolean isSelected) {
        Log.i(TAG, "setStyleAparcaments() called with: " + "context = [" + context + "], feature = [" + feature.getId() + "], isSelected = [" + isSelected + "]");
        try {
            feature.setPointStyle(getGeoJsonPointAparcamentsStyle(context, feature, isSelected));
        } catch (Exception e) {
            Log.e(TAG, "setStyleAparcaments: ", e);
        }
    }

    /**
     * Returns the cached style for this icon name when there is one, and otherwise creates it,
     * caches it and stores its full icon. In cropped mode the new style shows the circle, but the
     * full icon is still kept for a later switch back to markers.
     */
    private GeoJsonPointStyle getGeoJsonPointAparcamentsStyle(Context context, GeoJsonFeature feature, boolean isSelected) {
        if (aparcamentsIconStyle == null) {
            aparcamentsIconStyle = new HashMap<>();
        }

        String iconPrefixName = getIconName(context, feature, isSelected, isAparcamentsAgilParkOverlay());
        try {
            GeoJsonPointStyle styleCached = aparcamentsIconStyle.get(iconPrefixName);
            if (styleCached != null) {
                return styleCached;
            }
        } catch (Exception e) {
            Log.e(TAG, "getGeoJsonPointAparcamentsStyle: " + e.getMessage(), e);
        }

        Log.i(TAG, "getGeoJsonPointAparcamentsStyle: create style: " + iconPrefixName);

        GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();
        BitmapDescriptor iconImage = getFeatureAparcaments(context, iconPrefixName);
        pointStyle.setIcon(iconImage);
        aparcamentsIconStyle.put(iconPrefixName, pointStyle);
        aparcamentsIcon.put(iconPrefixName, iconImage);

        if (showCroopedIcon()) {
            pointStyle.setIcon(iconPoint);
        }
        return pointStyle;
    }

    /**
     * Looks up the marker image by its resource name in the app's mipmap resources.
     */
    private BitmapDescriptor getFeatureAparcaments(Context context, String iconName) {
        return BitmapDescriptorFactory.fromResource(context.getResources().getIdentifier(iconName, "mipmap", context.getPackageName()));
    }

    /**
     * Picks the band from OCCUPATION. For example, with thresholds 40 and 80, an occupation of 30
     * gives HIGH, 60 gives MEDIUM and 80 gives LOW. A missing or negative value gives NO_DATA. If
     * parsing or loading the configuration throws, the DEFAULT name is kept. A selected feature
     * then gets the suffix, for example "marker_aparcaments_agilpark_groc_select".
     */
    private String getIconName(Context context, GeoJsonFeature feature, boolean isSelected, boolean agilPark) {
        String iconName = agilPark ? Aparcaments.Marker.DEFAULT_AGILPARK : Aparcaments.Marker.DEFAULT;

        try {
            if (confOccupationLow == null || confOccupationHigh == null) {
                BicingConfiguration bicingConfiguration = new BicingConfiguration(context);
                confOccupationLow = bicingConfiguration.getOccupationLow();
                confOccupationHigh = bicingConfiguration.getOccupationHigh();
            }

            String stringOccupation = feature.getProperty(Aparcaments.Properties.OCCUPATION);
            if (stringOccupation == null) {
                iconName = agilPark ? Aparcaments.Marker.NO_DATA_AGILPARK : Aparcaments.Marker.NO_DATA;
            } else {
                Integer occupation = Integer.parseInt(stringOccupation);
                if (occupation == null || occupation < 0) {
                    iconName = agilPark ? Aparcaments.Marker.NO_DATA_AGILPARK : Aparcaments.Marker.NO_DATA;
                } else if (occupation <= confOccupationLow) {
                    iconName = agilPark ? Aparcaments.Marker.HIGH_AGILPARK : Aparcaments.Marker.HIGH;
                } else if (occupation >= confOccupationHigh) {
                    iconName = agilPark ? Aparcaments.Marker.LOW_AGILPARK : Aparcaments.Marker.LOW;
                } else {
                    iconName = agilPark ? Aparcaments.Marker.MEDIUM_AGILPARK : Aparcaments.Marker.MEDIUM;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getIconName: ", e);
        }

        if (isSelected) {
            iconName += "_select";
        }

        Log.d(TAG, "getIconName() returned: " + iconName);
        return iconName;
    }

    /**
     * Builds a new style on every call, with no cache. Missing counts are treated as 0.
     */
    private static GeoJsonPointStyle getGeoJsonPointBicingStyle(Context context, GeoJsonFeature feature, boolean isSelected) {
        GeoJsonPointStyle pointStyle = new GeoJsonPointStyle();

        Integer dockAv = getPropertyInt(feature, Bicing.Properties.DOCKS_AV);
        Integer av_m = getPropertyInt(feature, Bicing.Properties.NUM_AV_M);
        Integer av_e = getPropertyInt(feature, Bicing.Properties.NUM_AV_E);

        // A promotion is active if the current time lies within the dock promotion window. If it
        // does not, the undo window is tested next. Each window counts only when both its start
        // and end dates parse.
        boolean promo = getPropertyDate(feature, Bicing.Properties.PR_DOCK_START) != null && getPropertyDate(feature, Bicing.Properties.PR_DOCK_END) != null ? DateUtils.between(DateUtils.now(), getPropertyDate(feature, Bicing.Properties.PR_DOCK_START), getPropertyDate(feature, Bicing.Properties.PR_DOCK_END)) : false;
        promo = !promo && getPropertyDate(feature, Bicing.Properties.PR_UNDO_START) != null && getPropertyDate(feature, Bicing.Properties.PR_UNDO_END) != null ? DateUtils.between(DateUtils.now(), getPropertyDate(feature, Bicing.Properties.PR_UNDO_START), getPropertyDate(feature, Bicing.Properties.PR_UNDO_END)) : promo;

        boolean notServiceActive = !StringUtils.equalsIgnoreCase(getProperty(feature, Bicing.Properties.STATUS), Bicing.Status.STATUS_IN_SERVICE);
        // Only the first decoded image is ever scaled into bitmapBicing, and later calls draw that
        // shared bitmap.
        int resourceId = context.getResources().getIdentifier("ic_bicing_b_red", "mipmap", context.getPackageName());
        Bitmap centerImage = BitmapFactory.decodeResource(context.getResources(), resourceId);
        pointStyle.setIcon(BitmapDescriptorFactory.fromBitmap(getBicingMarker(context, centerImage, calculatePerCents(dockAv == null ? 0 : dockAv, av_m == null ? 0 : av_m, av_e == null ? 0 : av_e), isSelected, promo, notServiceActive)));
        return pointStyle;
    }

    /**
     * Draws a disc of diameter h with a pointer of height h2 below it, on a bitmap h wide and h+h2
     * tall. The slices go clockwise from 12 o'clock: mechanical bikes, then e-bikes, then free
     * docks. The middle is covered by a white or yellow circle and the tinted bicing icon.
     */
    public static Bitmap getBicingMarker(Context context, Bitmap centerBitmap, HashMap<String, Integer> percentDistribution, boolean isSelected, boolean isAccessibleOrPromo, boolean notInService) {
        int h = context.getResources().getDimensionPixelSize(isSelected ? R.dimen.diameter_marker_bicing_selected : R.dimen.diameter_marker_bicing);
        int h2 = context.getResources().getDimensionPixelSize(isSelected ? R.dimen.diameter_marker_bicing_triangle_selected : R.dimen.diameter_marker_bicing_triangle);

        int bmBackMarginLeft = 0;
        int radius = (h / 2);
        int radiusText = (radius + bmBackMarginLeft);

        if (bitmapBicing == null) {
            float factor = 0.5f;
            int scaledSize = (int) (h * factor);
            bitmapBicing = Bitmap.createScaledBitmap(centerBitmap, scaledSize, scaledSize, true);
        }

        // Each angle uses integer division before it becomes a float. With slots 46, bikes 32 and
        // ebikes 20, the total is 98, so bikes get 117°, e-bikes 73° and docks the remaining 170°.
        // With a total of 0, the docks slice fills the whole circle.
        int total = percentDistribution.get("slots") + percentDistribution.get("bikes") + percentDistribution.get("ebikes");
        float angle = total > 0 ? (360 * percentDistribution.get("bikes") / total) : 0;
        float angleEBike = total > 0 ? (360 * percentDistribution.get("ebikes") / total) : 0;
        float totalAngleBikes = angle + angleEBike;
        float angleSlot = 360 - totalAngleBikes;

        Bitmap finalBitmap = Bitmap.createBitmap(h, (h + h2), Bitmap.Config.ARGB_8888);

        //Triangle
        Canvas canvas = new Canvas(finalBitmap);
        Path path = new Path();
        // With no margin, the tip lands at radius+radius+h2 = h+h2, the bitmap's bottom edge. The
        // triangle is drawn first, so the disc covers its top.
        int radiusDraw = (int) (1.5 * (radiusText / 2));
        path.moveTo(radius - radiusDraw, radius);
        path.lineTo(radius + radiusDraw, radius);
        path.lineTo(radius, radius + radiusText + h2);
        path.lineTo(radius - radiusDraw, radius);
        path.close();
        // fill the triangle with a Paint
        Paint triangle = new Paint();

        String firesColor = COLOR_BICING_RED;
        // The pointer is grey when out of service and red when mechanical bikes reach 50%.
        // Otherwise it is blue when all bikes together exceed 50% and grey when they do not. In
        // the 32/20 example, 32 is below 50 and 52 exceeds 50, so it is blue.
        triangle.setColor(notInService ? Color.parseColor(COLOR_BICING_GREY_DISABLED) : percentDistribution.get("bikes") >= 50 ? Color.parseColor(COLOR_BICING_RED) : (percentDistribution.get("bikes") + percentDistribution.get("ebikes")) > 50 ? Color.parseColor(COLOR_BICING_BLUE) : Color.parseColor(COLOR_BICING_GREY));
        canvas.drawPath(path, triangle);

        //SlotsOcupades
        RectF oval = new RectF(0, 0, h, h);
        Paint bikes = new Paint();
        bikes.setColor(Color.parseColor(notInService ? COLOR_BICING_GREY_DISABLED : COLOR_BICING_RED));
        canvas.drawArc(oval, -90, angle, true, bikes);

        //ebikesLliures
        Paint ebikes = new Paint();
        ebikes.setColor(Color.parseColor(notInService ? COLOR_BICING_GREY_DISABLED : COLOR_BICING_BLUE));
        canvas.drawArc(oval, angle - 90, angleEBike, true, ebikes);

        //SlotLliures
        Paint slot = new Paint();
        slot.setColor(Color.parseColor(notInService ? COLOR_BICING_GREY_DISABLED : COLOR_BICING_GREY));
        canvas.drawArc(oval, totalAngleBikes - 90, angleSlot, true, slot);

        Paint middelPoint = new Paint();
        // A promotion turns the middle circle, at 0.6 of the radius, yellow. The white circle at
        // 0.4 below then leaves only a yellow ring.
        middelPoint.setColor(notInService ? Color.parseColor(COLOR_BICING_GREY_DISABLED) : isAccessibleOrPromo ? Color.parseColor(COLOR_BICING_PROMO) : Color.parseColor(COLOR_WHITE));
        canvas.drawCircle(radius, radius, (float) radius * 0.6f, middelPoint);

        if (isAccessibleOrPromo) {
            Paint iconPromo = new Paint();
            iconPromo.setColor(Color.parseColor(COLOR_WHITE));
            canvas.drawCircle(radius, radius, (float) radius * 0.4f, iconPromo);
        }

        float left = (h - bitmapBicing.getWidth()) * 0.5f;
        float top = (h - bitmapBicing.getHeight()) * 0.5f;

        Paint paint = new Paint();
        // SRC_IN repaints the icon's opaque pixels in a single colour, keeping its shape.
        paint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(notInService ? COLOR_BICING_IMAGE_DISABLED : firesColor), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapBicing, left, top, paint);
        return finalBitmap;
    }

    /**
     * Each non-zero count first gets MINUM_PERCENT, and the rest is split in proportion with
     * integer division. For docks 10, bikes 5 and e-bikes 1, the total is 16 and 100-54 leaves 46.
     * That gives 18+460/16=46, 18+230/16=32 and 18+46/16=20. The results sum to 98, not 100,
     * because of truncation. All zero counts give 0/0/0 and never divide.
     */
    public static HashMap<String, Integer> calculatePerCents(Integer dockAv, Integer av_m, Integer av_e) {
        HashMap<String, Integer> percentMap = new HashMap<>();
        Integer total = dockAv + av_m + av_e;

        Integer percentSlots = dockAv > 0 ? MINUM_PERCENT : 0;
        Integer percentBikes = av_m > 0 ? MINUM_PERCENT : 0;
        Integer percentE = av_e > 0 ? MINUM_PERCENT : 0;

        //Percentatge inicial + les parts proporcionals de cada valor
        Integer remanent = (100 - (percentSlots + percentBikes + percentE));

        Integer finalPercentSlots = (percentSlots + (dockAv > 0 ? (remanent * dockAv) / (total) : 0));
        Integer finalPercentBike = (percentBikes + (av_m > 0 ? (remanent * av_m) / (total) : 0));
        Integer finalPercentE = (percentE + (av_e > 0 ? (remanent * av_e) / (total) : 0));

        percentMap.put("slots", finalPercentSlots);
        percentMap.put("bikes", finalPercentBike);
        percentMap.put("ebikes", finalPercentE);
        return percentMap;
    }

    @Override
    public GeoJsonPointStyle getDefaultPointStyle() {
        return super.getDefaultPointStyle();
    }

    /**
     * When no selected icon is configured, this returns the default style and tries to build the
     * selected style again on the next call. The anchor is centred only when the configuration
     * asks for it.
     */
    public GeoJsonPointStyle getDefaultPointStyleSelected() {
        if (defaultPointStyleSelected == null) {
            int iconRes = configuration.getIconSelected();
            if (iconRes > 0) {
                defaultPointStyleSelected = new GeoJsonPointStyle();
                defaultPointStyleSelected.setIcon(BitmapDescriptorFactory.fromResource(iconRes));
                if (configuration.addAnchorOnCenter()) {
                    defaultPointStyleSelected.setAnchor(0.5f, 0.5f);
                }
            }
        }
        return defaultPointStyleSelected == null ? getDefaultPointStyle() : defaultPointStyleSelected;
    }

    /**
     * A solid circle whose diameter comes from a dimension resource. configuration.getPointIcon()
     * is used as its paint colour.
     */
    public Bitmap getCroppedBitmap() {
        int size = context.getResources().getDimensionPixelSize(R.dimen.diameter_crooped_point);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setColor(configuration.getPointIcon());
        float r = size / 2;
        canvas.drawCircle(r, r, r, paint);
        return output;
    }

    /**
     * Bicing features are restyled first, and the layer is then removed and re-added. Through the
     * overrides below, this also restarts the refresh timer. Parking features are restyled without
     * a re-add, and other categories keep the superclass styling.
     */
    @Override
    public void setFeaturesIcons(Iterable<GeoJsonFeature> features) {
        super.setFeaturesIcons(features);

        if (isBicingOverlay()) {
            Log.d(TAG, "setFeaturesIcons(BICING) called!");
            for (GeoJsonFeature feature : features) {
                addFeatureBicing(feature);
            }
            removeLayerFromMap();
            addLayerToMap();
        } else if (isAparcamentsOverlay()) {
            Log.d(TAG, "setFeaturesIcons(" + category + ") called, features.size: " + ((Collection<?>) features).size());
            for (GeoJsonFeature feature : features) {
                addFeatureAparcaments(feature);
            }
        }
    }

    @Override
    public void refreshOverlay(JSONObject response) {
        super.refreshOverlay(response);
    }

    /**
     * When the layer is shown and the zoom is in range, it is added if missing, and icons are
     * restyled only when the marker or cropped mode changes. Otherwise the layer is removed, which
     * also stops the timer. lastVisiblityLayer is not reset when the layer is hidden.
     */
    @Override
    public void updateVisiblity() {
        super.updateVisiblity();
        Log.d(TAG, "updateVisiblity:  minZoom: " + getMinZoom()
                + " croopedZoom: " + getCroopedZoom()
                + " maxZoom: " + getMaxZoom());
        if (isShowing() && isVisibleByZoom()) {
            if (!isLayerOnMap()) {
                addLayerToMap();
            }
            int layer = !showCroopedIcon() ? VisiblityLayer.MARKER : VisiblityLayer.CROPPED;
            if (lastVisiblityLayer == null || layer != lastVisiblityLayer) {
                this.lastVisiblityLayer = layer;
                updateIconFeatures(layer);
            }
        } else {
            if (isLayerOnMap()) {
                removeLayerFromMap();
            }
        }
    }

    /**
     * The selected style is checked by identity. When it is only the default style as a fallback,
     * the default's icon set on the line above is not overwritten.
     */
    private void updateIconFeatures(int typeVisibleLayer) {
        Log.i(TAG, "updateIconFeatures() called with: showMarkerIcon = [" + typeVisibleLayer + "]");
        getDefaultPointStyle().setIcon(typeVisibleLayer == VisiblityLayer.MARKER ? iconMarker : iconPoint);
        GeoJsonPointStyle selectedStyle = getDefaultPointStyleSelected();
        if (selectedStyle != getDefaultPointStyle()) {
            selectedStyle.setIcon(typeVisibleLayer == VisiblityLayer.MARKER ? iconMarkerSelected : iconPoint);
        }

        if (isBicingOverlay()) {
            updateIconFeaturesBicing(typeVisibleLayer);
        } else if (isAparcamentsOverlay()) {
            updateIconFeaturesAparcaments(typeVisibleLayer);
        }
    }

    /**
     * Only GeoJsonFeature instances are restyled; other feature types are skipped.
     */
    protected void updateIconFeaturesBicing(int typeVisibleLayer) {
        Log.i(TAG, "updateIconFeaturesBicing() called with: showMarkerIcon = [" + typeVisibleLayer + "]");
        for (Feature feature : getFeatures()) {
            if (feature instanceof GeoJsonFeature) {
                updateIconFeaturesBicing((GeoJsonFeature) feature, typeVisibleLayer);
            }
        }
    }

    /**
     * Changing the icon on the shared cached styles switches every parking feature that uses them
     * at once. The loop after that styles only the features still on the default style or on none.
     */
    protected void updateIconFeaturesAparcaments(int typeVisibleLayer) {
        Log.i(TAG, "updateIconFeaturesAparcaments() called with: showMarkerIcon = [" + typeVisibleLayer + "]");
        if (aparcamentsIconStyle != null && !aparcamentsIconStyle.isEmpty()) {
            Log.i(TAG, "updateIconFeaturesAparcaments change icon with map");
            for (String key : aparcamentsIconStyle.keySet()) {
                GeoJsonPointStyle pointStyle = aparcamentsIconStyle.get(key);
                pointStyle.setIcon(typeVisibleLayer == VisiblityLayer.MARKER ? aparcamentsIcon.get(key) : iconPoint);
            }
        }

        Log.i(TAG, "updateIconFeaturesAparcaments loop feature");
        int position = 0;
        for (Feature feature : getFeatures()) {
            if (feature instanceof GeoJsonFeature) {
                GeoJsonFeature geoJsonFeature = (GeoJsonFeature) feature;
                if (geoJsonFeature.getPointStyle() == null || geoJsonFeature.getPointStyle().equals(getDefaultPointStyle())) {
                    try {
                        Log.i(TAG, "updateIconFeaturesAparcaments feature (" + position + ") date: " + new Date());
                        addFeatureAparcaments(geoJsonFeature);
                    } catch (Exception e) {
                        Log.e(TAG, "updateIconFeaturesAparcaments: " + e.getMessage(), e);
                    }
                }
            }
            // Counts every feature, including non-GeoJSON ones, and is used only in the log line.
            position ++;
        }
    }

    /**
     * In cropped mode the feature returns to the default style, which carries the circle icon. In
     * marker mode a pie marker is built only for features without their own style, so existing pie
     * styles are reused. If anything throws, the pie marker is rebuilt anyway.
     */
    protected void updateIconFeaturesBicing(GeoJsonFeature feature, int typeVisibleLayer) {
        try {
            if (typeVisibleLayer == VisiblityLayer.CROPPED) {
                feature.setPointStyle(getDefaultPointStyle());
            } else {
                if (feature.getPointStyle() == null || feature.getPointStyle().equals(getDefaultPointStyle())) {
                    addFeatureBicing(feature);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "updateIconFeaturesBicing: " + e.getMessage(), e);
            addFeatureBicing(feature);
        }
    }

    /**
     * The refresh timer lives only while the layer is on the map.
     */
    @Override
    public void removeLayerFromMap() {
        super.removeLayerFromMap();
        removeTimerRefresh();
    }

    @Override
    public void addLayerToMap() {
        super.addLayerToMap();
        initTimerRefresh();
    }

    /**
     * Nulling the field lets initTimerRefresh start a fresh Timer, since a cancelled Timer cannot
     * schedule again.
     */
    private void removeTimerRefresh() {
        if (timerTask != null) {
            this.timerTask.cancel();
            this.timerTask.purge();
            this.timerTask = null;
        }
    }

    /**
     * The configuration styles the defaults first. iconPoint must exist before setFeaturesIcons,
     * which may assign it in cropped mode.
     */
    private void init() {
        Log.i(TAG, "init() called");
        configuration.addPointStyle(getDefaultPointStyle());
        configuration.addLineStringStyle(getDefaultLineStringStyle());
        configuration.addPolygonStyle(getDefaultPolygonStyle());

        iconPoint = BitmapDescriptorFactory.fromBitmap(getCroppedBitmap());
        int icon = configuration.getIcon();
        if (icon > 0) {
            iconMarker = BitmapDescriptorFactory.fromResource(icon);
        }
        int iconSelected = configuration.getIconSelected();
        if (iconSelected > 0) {
            iconMarkerSelected = BitmapDescriptorFactory.fromResource(iconSelected);
        }

        initTimerRefresh();
        setFeaturesIcons(getFeatures());
    }

    /**
     * The refresh time is in minutes and serves as both the first delay and the period. For
     * example, 0.5 gives 30000 ms. The task runs on the Timer's own thread and refreshes every
     * category that has a refresh time, not only bicing.
     */
    private void initTimerRefresh() {
        Log.d(TAG, "initTimerRefresh category: '" + category.getName() + "'");
        removeTimerRefresh();
        if (hasRefreshTime()) {
            Double delayMillis = category.getRefreshTime() /* min */ * 60.0 * 1000.0;
            this.timerTask = new Timer();
            this.timerTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshBicingOverlay();
                }
            }, delayMillis.longValue(), delayMillis.longValue());
        }
    }

    protected void restartTimeRefresh() {
        Log.i(TAG, "restartTimeRefresh() called");
        initTimerRefresh();
    }

    /**
     * Any exception is swallowed. Results arrive through this class's onResponse or
     * onErrorResponse.
     */
    public void refreshBicingOverlay() {
        Log.d(TAG, "refreshOverlay category: " + category.getName() + "'");
        try {
            new HttpGet().get(getContext(), getUrl(), false, 0.0, this);
        } catch (Exception e) {
        }
    }

    /**
     * The listener's onFinish runs after the response or the error has been handled.
     */
    public void refreshBicingOverlay(Listener listener) {
        Log.d(TAG, "refreshOverlay category: " + category.getName() + "'");
        try {
            new HttpGet().get(getContext(), getUrl(), false, null, new HttpGet.Listener() {
                @Override
                public void onResponse(String response) {
                    CategoryGeoJsonOverlay.this.onResponse(response);
                    listener.onFinish();
                }

                @Override
                public void onErrorResponse(int code, String message) {
                    CategoryGeoJsonOverlay.this.onErrorResponse(code, message);
                    listener.onFinish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * The base path, the category URL and the optional parameters are joined with no separators
     * added.
     */
    protected String getUrl() {
        return basePath + category.getUrl() + (urlParams == null ? "" : urlParams);
    }

    /**
     * A null or non-positive refresh time disables periodic refresh.
     */
    private boolean hasRefreshTime() {
        Double refreshTime = category.getRefreshTime();
        return refreshTime != null && refreshTime > 0;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * A value that cannot be parsed throws NumberFormatException here. Values of zero or less fall
     * back to the default.
     */
    @Override
    public float getMinZoom() {
        float zoom = category.getProperties().containsKey("MIN_ZOOM") ? Float.parseFloat(category.getProperties().get("MIN_ZOOM")) : DEFAULT_MIN_ZOOM;
        return zoom > 0 ? zoom : DEFAULT_MIN_ZOOM;
    }

    @Override
    public float getMaxZoom() {
        float zoom = category.getProperties().containsKey("MAX_ZOOM") ? Float.parseFloat(category.getProperties().get("MAX_ZOOM")) : DEFAULT_MAX_ZOOM;
        return zoom > 0 ? zoom : DEFAULT_MAX_ZOOM;
    }

    /**
     * Returns null when MIDDLE_ZOOM is missing, empty, unparsable or not positive.
     */
    @Override
    public Float getCroopedZoom() {
        try {
            Float croopedZoom = category.getProperties().containsKey("MIDDLE_ZOOM") && StringUtils.isNotEmpty(category.getProperties().get("MIDDLE_ZOOM")) ?
                    Float.parseFloat(category.getProperties().get("MIDDLE_ZOOM")) : null;
            return croopedZoom != null && croopedZoom > 0 ? croopedZoom : null;
        } catch (Exception e) {
            Log.e(TAG, "getCroopedZoom: " + e.getMessage(), e);
        }
        return null;
    }

    public void setOnFeatureClickedListener(OnFeatureClickedListener mOnFeatureClickListener) {
        this.mOnFeatureClickListener = mOnFeatureClickListener;
    }

    /**
     * Clicks are ignored while cropped icons are shown.
     */
    @Override
    public void onFeatureClick(Feature feature) {
        Log.d(TAG, "onFeatureClick");
        if (!showCroopedIcon()) {
            super.onFeatureClick(feature);
            if (this.mOnFeatureClickListener != null) {
                this.mOnFeatureClickListener.onFeatureClick(this, category, feature);
            }
        }
    }

    /**
     * Replaces any listener the child had. Child clicks reach this overlay's listener with the
     * child as the overlay but the parent's category.
     */
    @Override
    public void addChild(CategoryGeoJsonOverlay childOverlay) {
        super.addChild(childOverlay);
        childOverlay.setOnFeatureClickedListener(new OnFeatureClickedListener() {
            @Override
            public void onFeatureClick(CategoryGeoJsonOverlay overlay, Category category, Feature feature) {
                if (CategoryGeoJsonOverlay.this.mOnFeatureClickListener != null) {
                    CategoryGeoJsonOverlay.this.mOnFeatureClickListener.onFeatureClick(overlay, CategoryGeoJsonOverlay.this.category, feature);
                }
            }
        });
    }

    public Context getContext() {
        return context;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getUrlParams() {
        return urlParams;
    }

    /**
     * Values that are equal ignoring case, or both null, change nothing. Any other value is stored
     * and the data is downloaded at once.
     */
    public void setUrlParams(String urlParams) {
        if ((urlParams == null && this.urlParams == null)
                || StringUtils.equalsIgnoreCase(urlParams, this.urlParams)) {
            Log.d(TAG, "setUrlParams: sense canvis");
        } else {
            this.urlParams = urlParams;
            refreshBicingOverlay();
        }
    }

    /**
     * Deselecting clears the selection only if this id is the one selected. Selecting with a null
     * id leaves the selection unchanged. When called off the main thread, the whole call is posted
     * to the main looper and runs again there, repeating the same selection update. Nothing is
     * restyled when no feature has this id.
     */
    public void markAsSelected(final String featureId, final boolean isSelected) {
        Log.i(TAG, "markAsSelected() called with: " + "featureId = [" + featureId + "], selected = [" + isSelected + "]");
        if (!isSelected && isSelected(featureId)) {
            featureSelectedId = null;
        } else if (isSelected && featureId != null) {
            featureSelectedId = featureId;
        }
        final Feature feature = getFeatureById(featureId);
        if (feature != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) { // UI Thread
                if (getCategory() != null) {
                    if (feature instanceof GeoJsonFeature) {
                        Log.d(TAG, "markAsSelected featureType " + getGeometryType(feature));
                        if ("Point".equalsIgnoreCase(getGeometryType(feature))) {
                            if (isAparcamentsOverlay()) {
                                Log.i(TAG, "markAsSelected | Aparcaments: feature = [" + feature.getId() + "], selected = [" + isSelected + "], isRefreshed() = ['" + isRefreshed() + "'] ");

                                // Before the first refresh, only the style is changed. Once
                                // refreshed, the feature is removed and re-added around the
                                // change, and the re-add notifies the click listener if the
                                // feature is selected.
                                if (isRefreshed()) {
                                    removeFeature(feature);
                                }
                                addFeatureAparcaments((GeoJsonFeature) feature);
                                if (isRefreshed()) {
                                    addFeature(feature);
                                }
                            } else if (isBicingOverlay()) {
                                Log.i(TAG, "markAsSelected | Bicing: feature = [" + feature.getId() + "], selected = [" + isSelected + "], isRefreshed() = ['" + isRefreshed() + "'] ");

                                if (isRefreshed()) {
                                    removeFeature(feature);
                                }
                                addFeatureBicing((GeoJsonFeature) feature);
                                if (isRefreshed()) {
                                    addFeature(feature);
                                }
                            } else {
                                GeoJsonPointStyle geoJsonPointStyle = isSelected ? getDefaultPointStyleSelected() : getDefaultPointStyle();

                                if (isRefreshed()) {
                                    removeFeature(feature);
                                }
                                ((GeoJsonFeature) feature).setPointStyle(geoJsonPointStyle);
                                if (isRefreshed()) {
                                    addFeature(feature);
                                }
                            }
                        } else {
                            // Line and polygon features are always removed and re-added, whether
                            // or not the layer has been refreshed. Any geometry that is not a line
                            // gets the polygon stroke change.
                            removeFeature(feature);
                            if ("MultiLineString".equalsIgnoreCase(getGeometryType(feature)) || "LineString".equalsIgnoreCase(getGeometryType(feature))) {
                                GeoJsonFeature geoJsonFeature = (GeoJsonFeature) feature;
                                GeoJsonLineStringStyle geoJsonLineStringStyle = geoJsonFeature.getLineStringStyle();
                                geoJsonLineStringStyle.setWidth(isSelected ? configuration.getWidthSelected() : configuration.getWidth());
                                geoJsonFeature.setLineStringStyle(geoJsonLineStringStyle);
                            } else {
                                GeoJsonFeature geoJsonFeature = (GeoJsonFeature) feature;
                                GeoJsonPolygonStyle geoJsonPolygonStyle = geoJsonFeature.getPolygonStyle();
                                geoJsonPolygonStyle.setStrokeWidth(isSelected ? configuration.getWidthSelected() : configuration.getWidth());
                                geoJsonFeature.setPolygonStyle(geoJsonPolygonStyle);
                            }

                            addFeature(feature);
                        }
                    }
                }
            } else {
                /* Not UI Thread */
                new Handler(getContext().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        markAsSelected(featureId, isSelected);
                    }
                });
            }
        }
    }

    /**
     * Returns an empty string for a null feature or one without geometry.
     */
    protected String getGeometryType(Feature feature) {
        return (feature != null && feature.getGeometry() != null) ? feature.getGeometry().getGeometryType() : "";
    }

    /**
     * Ids are matched ignoring case. A null id matches nothing and returns null.
     */
    private Feature getFeatureById(String id) {
        Iterable<? extends Feature> features = getFeatures();
        for (Feature feature : features) {
            String featureId = feature.getId();
            if (featureId.equalsIgnoreCase(id)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * Null responses, and responses arriving after the map is gone, are ignored. A parse failure
     * is logged and leaves the refreshed flag unchanged.
     */
    @Override
    public void onResponse(String response) {
        Log.d(TAG, "onResponse category '" + category.getName() + "'");
        if (response != null && getMap() != null) {
            try {
                refreshOverlay(new JSONObject(response));
                this.refreshed = true;
            } catch (Exception e) {
                Log.e(TAG, "error: " + e.getMessage() + ", response: '" + response + "'", e);
            }
        }
    }

    @Override
    public void onErrorResponse(int httpStatus, String serverResponse) { }

    /**
     * When the selected feature is added back, for example after a refresh, the listener is
     * notified as if it had been clicked.
     */
    @Override
    public void addFeature(GeoJsonFeature feature) {
        super.addFeature(feature);
        if (isSelected(feature)) {
            // if is selected after add feature then call select feature
            if (this.mOnFeatureClickListener != null) {
                this.mOnFeatureClickListener.onFeatureClick(this, getCategory(), feature);
            }
        }
    }

    public boolean isRefreshed() {
        return refreshed;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CategoryGeoJsonOverlay").append(" | ");
        sb.append("{");
        sb.append("cat: '").append(category.toString()).append("' ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Missing values and any exception give false.
     */
    public boolean getPropertyBool(Feature feature, String param) {
        try {
            String stringBool = getProperty(feature, param);
            return stringBool != null ? BooleanUtils.isTrue(stringBool) : false;
        } catch (Exception e) { }
        return false;
    }

    /**
     * Returns null when the property is missing or cannot be converted.
     */
    public static Integer getPropertyInt(Feature feature, String param) {
        try {
            String intString = getProperty(feature, param);
            return intString != null ? NumberUtils.convertToInt(intString) : null;
        } catch (Exception e) { }
        return null;
    }

    /**
     * Returns null when the feature has no properties at all.
     */
    public static String getProperty(Feature feature, String key) {
        return feature.hasProperties() ? feature.getProperty(key) : null;
    }

    /**
     * Parses a UTC timestamp such as 2000-01-01T10:00:00Z and passes it with the current time to
     * DateUtils.setDateToDate. Returns null when the property is missing or any step throws.
     */
    public static Date getPropertyDate(Feature feature, String key) {
        try {
            String stringDate = getProperty(feature, key);
            return stringDate != null ? DateUtils.setDateToDate(DateUtils.formatUTC(stringDate, "yyyy-MM-dd'T'HH:mm:ss'Z'"), DateUtils.now()) : null;
        } catch (Exception e) { }
        return null;
    }
}
