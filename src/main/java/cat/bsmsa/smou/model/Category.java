/*
 * Holds one map category as an id, a flat map of string properties and a list of child categories.
 * Most accessors read the properties map: getName takes NAME (or "" when it is absent), and the
 * is...Feature checks compare that name exactly against the POI_CAT constants. The nested classes
 * only hold the key strings used to read category or feature properties for each kind of data. Two
 * categories are equal when their ids are equal, and the hash code is built from the same id. id
 * and properties have no setters in this class, and properties must be non-null before any
 * name-based check, because getName dereferences it.
 */
package cat.bsmsa.smou.model;

import android.util.Log;

import com.google.maps.android.data.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Category {

    private static final String TAG = Category.class.getSimpleName();

    public static final String TYPE_BLUE_ZONE = "AZL";
    public static final String TYPE_GREEN_ZONE = "VM";

    /**
     * Category names as they appear in the NAME property; the is...Feature checks compare them
     * with equals, so case must match exactly.
     */
    public final static String POI_SHARING = "sharing";
    public final static String POI_CAT_DRIVY = "drivy";
    public final static String POI_CAT_AVANCAR = "avancar";
    public final static String POI_CAT_VIRTUO = "virtuo";
    public final static String POI_CAT_MUVING = "muving";
    public final static String POI_CAT_BICING = "viabicing";
    public final static String POI_CAT_BICING_E = "bicingelectric";
    public final static String POI_CAT_UBEEQO = "ubeeqo";
    public final static String POI_CAT_APPARKB = "apparkb";
    /**
     * isParkingFeature accepts both of these two names.
     */
    public final static String POI_CAT_APARCAMENTS_NON_AGILPARK = "aparcaments";
    public final static String POI_CAT_APARCAMENTS = "aparcaments_agilpark";
    public final static String POI_CAT_CARRRILS_BICI = "carrilsbici";
    public final static String POI_CAT_BICING_20 = "bicing20";
    public final static String POI_CAT_ENDOLLS_ON = "endollson";
    public final static String POI_CAT_ENDOLLS_OFF = "endollsoff";
    public final static String POI_CAT_CITIES = "cities";

    /**
     * The only value used by equals and hashCode.
     */
    String id;
    /**
     * Raw attributes keyed by the Properties constants. Every value is a String, including numbers
     * and flags such as REFRESH_TIME and REFRESH_ONACTION.
     */
    Map<String,String> properties;
    /**
     * Starts as an empty list; CategoryCollection.getFeatures replaces it through setChilds.
     */
    List<Category> childs = new ArrayList<>();

    void Category() {

    }

    public String getId() {
        return id;
    }

    /**
     * Returns the field itself, so changes a caller makes to the map alter this category.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Recreates the list when setChilds has stored null, so adding a child always has a list to
     * add to.
     */
    public void addChilds(Category category) {
        if (this.childs == null) {
            this.childs = new ArrayList<>();
        }
        this.childs.add(category);
    }

    /**
     * Keeps the given list reference rather than a copy, so later addChilds calls append to that
     * same list.
     */
    public void setChilds(List<Category> childs) {
        this.childs = childs;
    }

    public List<Category> getChilds() {
        return childs;
    }

    /**
     * The result depends only on this category's name, the same as the no-argument overload below.
     */
    public boolean isSegmentFeature(Category category, Feature f) {
        return getName().equals(POI_CAT_APPARKB);
    }

    public boolean isSegmentFeature() {
        return getName().equals(POI_CAT_APPARKB);
    }

    /**
     * True for either of the two aparcaments names.
     */
    public boolean isParkingFeature(Category category, Feature f) {
        return getName().equals(POI_CAT_APARCAMENTS) ||
                getName().equals(POI_CAT_APARCAMENTS_NON_AGILPARK);
    }

    public boolean isDrivyFeature() {
        return getName().equals(POI_CAT_DRIVY);
    }
    public boolean isMuvingFeature() {
        return getName().equals(POI_CAT_MUVING);
    }

    public boolean isAvancarFeature() {
        return getName().equals(POI_CAT_AVANCAR);
    }

    public boolean isBicingFeature() {
        return getName().equals(POI_CAT_BICING);
    }

    public boolean isBicingElectricFeature() {
        return getName().equals(POI_CAT_BICING_E);
    }

    public boolean isBicing20Feature() {
        return getName().equals(POI_CAT_BICING_20);
    }

    /**
     * True when the name is either the endollson or the endollsoff constant.
     */
    public boolean isEndollsFeature() {
        return isEndollsOffFeature() || isEndollsOnFeature();
    }

    public boolean isEndollsOnFeature() {
        return getName().equals(POI_CAT_ENDOLLS_ON);
    }

    public boolean isEndollsOffFeature() {
        return getName().equals(POI_CAT_ENDOLLS_OFF);
    }

    public boolean isUbeeqoFeature() {
        return getName().equals(POI_CAT_UBEEQO);
    }

    public boolean isVirtuoFeature() {
        return getName().equals(POI_CAT_VIRTUO);
    }

    public boolean isCitiesFeature() {
        return getName().equals(POI_CAT_CITIES);
    }

    public class Muving {
        public class Properties {
            /**
             * Muving, Avancar, Virtuo, Ubeeqo and Drivy all read their feature data from the same
             * "JSON_DATA" key.
             */
            public static final String DATA="JSON_DATA";
        }
    }

    public class Avancar {
        public class Properties {
            public static final String DATA="JSON_DATA";
        }
    }

    public class Virtuo {
        public class Properties {
            public static final String DATA="JSON_DATA";
        }
    }

    public class Ubeeqo {
        public class Properties {
            public static final String DATA="JSON_DATA";
        }
    }

    public class Drivy {
        public class Properties {
            public static final String DATA="JSON_DATA";
        }
    }

    public class Bicing {
        public class Properties {
            public static final String STATION_ID="STATION_ID";
            public static final String PR_DOCK_END="PR_DOCK_END";
            public static final String NUM_AV="NUM_AV";
            public static final String PR_DOCK_START="PR_DOCK_START";
            public static final String IS_RETURNING="IS_RETURNING";
            public static final String LR="LR";
            public static final String PR_UNDO_START="PR_UNDO_START";
            public static final String NUM_DIS="NUM_DIS";
            public static final String IS_INSTALLED="IS_INSTALLED";
            public static final String PR_UNDO_END="PR_UNDO_END";
            public static final String NUM_AV_M="NUM_AV_M";
            public static final String STATUS="STATUS";
            public static final String NUM_AV_E="NUM_AV_E";
            public static final String DOCKS_DIS="DOCKS_DIS";
            public static final String ADDRESS="ADDRESS";
            public static final String CAPACITY="CAPACITY";
            public static final String DOCKS_AV="DOCKS_AV";
            public static final String ALTITUDE="ALTITUDE";
            public static final String IS_RENTING="IS_RENTING";

        }
    }

    public class Segment {
        public class Properties {
            public static final String SEGMENT_ID = "SEGMENT_ID";
            public static final String SEGMENT = "SEGMENT";
            public static final String PLACES = "PLACES";
            public static final String MAX_TIME = "MAX_TIME";
            /**
             * Older key kept alongside MAX_TIME; both strings stay available for lookups.
             */
            @Deprecated
            public static final String MAXIMUM_TIME = "MAXIMUM_TIME";
            public static final String RATE = "RATE";
            public static final String FRACTION_AMOUNT = "FRACTION_AMOUNT";
            public static final String SCHEDULE = "SCHEDULE";
            /**
             * CategoryConfiguration.getStrokeColor also reads this key to look up the zone colour.
             */
            public static final String SEGMENT_TYPE = "SEGMENT_TYPE";
            public static final String CITY_ID = "CITY_ID";
        }
    }

    public class Parking {
        public class Properties {
            public static final String PARKING_ID = "PARKING_ID";
            public static final String PARKING_NAME = "PARKING_NAME";
            public static final String PARKING_OWNER = "PARKING_OWNER";
            public static final String ACCESS_ID = "ACCESS_ID";
            public static final String ACCES_ADDRESS = "ACCES_ADDRESS";
            public static final String RATE_CAR_HOUR = "RATE_CAR_HOUR";
            public static final String OCCUPATION = "OCCUPATION";
            public static final String CLOSE = "CLOSE";
            public static final String OPEN = "OPEN";
            public static final String VISIBLE = "VISIBLE";
        }
    }

    public class Properties {
        public static final String ID = "ID";
        public static final String NAME = "NAME";
        public static final String LABEL = "LABEL";
        public static final String COLOR = "COLOR";
        public static final String POI_COLOR = "POI_COLOR";
        public static final String MIN_ZOOM = "MIN_ZOOM";
        public static final String MIDDLE_ZOOM = "MIDDLE_ZOOM";
        public static final String MAX_ZOOM = "MAX_ZOOM";
        /**
         * The constant name differs from its key: ORDER reads the "CAT_ORDER" property.
         */
        public static final String ORDER = "CAT_ORDER";
        public static final String POIS_URL = "POIS_URL";
        public static final String REFRESH_TIME = "REFRESH_TIME";
        public static final String SECTION = "SECTION";
        public static final String REFRESH_ONACTION = "REFRESH_ONACTION";
        /**
         * Read by CategoryCollection.getFeatures, which accepts "1" or "true" in any case.
         */
        public static final String VISIBLE = "VISIBLE";
        public static final String CHECK_DEFAULT = "CHECK_DEFAULT";
        /**
         * Holds the ID property of the parent category; getFeatures uses it to nest children under
         * that parent.
         */
        public static final String PARENT_POI_CATEGORY_ID = "PARENT_POI_CATEGORY_ID";
        public static final String APP_ANDROID_PACKAGE = "APP_ANDROID_PACKAGE";
        public static final String APP_DEEPLINK = "APP_DEEPLINK";
    }

    public class Sharing {
        public class Properties {
            public static final String PACKAGE = "PACKAGE";
            public static final String APP_DEEPLINK = "APP_DEEPLINK";
            public static final String POI_CATEGORY_ID = "POI_CATEGORY_ID";
            public static final String VEHICLE_ID = "VEHICLE_ID";
            public static final String PROPULSION_TYPE = "PROPULSION_TYPE";
            public static final String ADDRESS = "ADDRESS";
            public static final String VEHICLE_TYPE = "VEHICLE_TYPE";
            public static final String CHARGE = "CHARGE";
        }
    }

    public class Endolls {
        public class Properties {

            public static final String POI_ID = "POI_ID";
            public static final String DIRECCIO = "DIRECCIO";
            public static final String CAR_VALUE = "CAR_VALUE";
            public static final String CAR_TYPE = "CAR_TYPE";
            public static final String CAR_MENNEKES_ON = "CAR_MENNEKES_ON";
            public static final String CAR_SCHUKO_ON = "CAR_SCHUKO_ON";
            public static final String CAR_COMBO2_ON = "CAR_COMBO2_ON";
            public static final String CAR_CHADEMO_ON = "CAR_CHADEMO_ON";
            public static final String BIKE_VALUE = "BIKE_VALUE";
            public static final String BIKE_TYPE = "BIKE_TYPE";
            public static final String BIKE_SCHUKO_ON = "BIKE_SCHUKO_ON";
            public static final String BIKE_MENNEKES_ON = "BIKE_MENNEKES_ON";
            public static final String URL = "URL";
            public static final String POI_CATEGORY_ID = "POI_CATEGORY_ID";
            public static final String SHORT_DESC = "SHORT_DESC";
            public static final String LONG_DESC = "LONG_DESC";
            public static final String PARKING_OWNER = "PARKING_OWNER";
            public static final String CAR_AVAILABLE = "CAR_AVAILABLE";
            public static final String BIKE_AVAILABLE = "BIKE_AVAILABLE";
            public static final String PARKING_ID = "PARKING_ID";
            public static final String PARKING_NAME = "PARKING_NAME";
            public static final String STATION_ID = "STATION_ID";
            public static final String WIFI = "WIFI";
            public static final String RESERVABLE = "RESERVABLE";
        }
    }

    public class Cities {
        public class Properties {
            public static final String BBOX_LAT_MIN = "BBOX_LAT_MIN";
            public static final String BBOX_LON_MIN = "BBOX_LON_MIN";
            public static final String BBOX_LAT_MAX = "BBOX_LAT_MAX";
            public static final String BBOX_LON_MAX = "BBOX_LON_MAX";
        }
    }

    public String getName() {
        // Returns "" when NAME is missing, so the equals checks above compare against a non-null
        // value. A NAME key that is present but mapped to null still gives null.
        return getProperties().containsKey(Properties.NAME)? getProperties().get(Properties.NAME) : "";
    }

    public String getUrl() {
        return getProperties().get(Properties.POIS_URL);
    }

    /**
     * Returns null when REFRESH_TIME is missing or is not a number. parseDouble throws
     * NullPointerException for a missing value and NumberFormatException for text such as "abc",
     * and both are caught. For example, "30" gives 30.0.
     */
    public Double getRefreshTime() {
        try {
            return Double.parseDouble(getProperties().get(Properties.REFRESH_TIME));
        } catch (Exception e) {
            Log.e(TAG, "error parsing double", e);
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any object that is not a Category, including null, is unequal.
        if (o instanceof Category) {
            return this.getId().equals(((Category) o).getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, with 0 for a null id, so equal categories share a hash.
        return id == null ? 0 : id.hashCode();
    }

    public boolean isRefreshCategory() {
        // Only the value "1" turns refresh on; a missing key gives false through the containsKey
        // check.
        return getProperties().containsKey(Properties.REFRESH_ONACTION) && getProperties().get(Properties.REFRESH_ONACTION).equalsIgnoreCase("1");
    }

    @Override
    public String toString() {
        // For example, id 7 with NAME "bicing20" gives { id: '7', name: 'bicing20' }.
        return "{ id: '" + getId() + "', name: '" + getName() + "' }";
    }
}
