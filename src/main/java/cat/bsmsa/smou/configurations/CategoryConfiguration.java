/*
 * Supplies map styling for one Category: marker icon resource ids, line colours and widths, and
 * point colours, all taken from the category's property map. Icons and point colours are found by
 * building a resource name from the category's NAME property and asking the app's Resources for
 * it, with a fallback at each step. The stroke colour tries a fixed bike-lane red first, then the
 * zone type that ZoneTypeDao finds for the SEGMENT_TYPE property, then the COLOR property, then a
 * grey default. Parsed colours are cached per instance in mapColors, keyed by the raw string
 * passed to getColor.
 */
package cat.bsmsa.smou.configurations;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.model.ZoneType;
import cat.bsmsa.onaparcarminuts.dao.ZoneTypeDao;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.smou.Configuration;
import cat.bsmsa.smou.model.Category;

import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;

import java.util.HashMap;
import java.util.Map;

public class CategoryConfiguration extends Configuration {

    private static final String TAG = CategoryConfiguration.class.getSimpleName();
    private final Category category;
    private final ZoneTypeDao dao;

    /**
     * Each instance wraps a single Category and gets its own ZoneTypeDao, created here.
     */
    public CategoryConfiguration(Context context, Category category) {
        super(context);
        this.category = category;
        dao = new ZoneTypeDao();
    }

    @Override
    public String getCategory() {
        return category.getName();
    }

    @Override
    public int getIcon() {
        // The resource name is "marker_" plus the NAME property, so NAME "bicing20" gives
        // "marker_bicing20". getIdentifier returns 0 when nothing matches, which is why the result
        // is checked with id > 0.
        String markerName="marker_" + getName();
        int id = getContext()
                .getResources()
                .getIdentifier(
                        markerName,
                        "mipmap",
                        getContext().getPackageName());
        if (id > 0) {
            return id;
        }
        // Falls back to the drawable folder; the result is 0 if neither folder has the resource.
        return getContext()
                .getResources()
                .getIdentifier(
                        markerName,
                        "drawable",
                        getContext().getPackageName());
    }

    @Override
    public int getIconSelected() {
        // Tries "marker_<name>_select" in mipmap and then drawable, and finally reuses the plain
        // icon from getIcon, so a missing selected asset still shows a marker.
        String markerName="marker_" + getName() + "_select";
        int id = getContext()
                .getResources()
                .getIdentifier(
                        markerName,
                        "mipmap",
                        getContext().getPackageName());
        if (id > 0) {
            return id;
        }
        id = getContext()
                .getResources()
                .getIdentifier(
                        markerName,
                        "drawable",
                        getContext().getPackageName());

        return (id > 0) ? id : getIcon();
    }

    /**
     * Returns null, not "", when NAME is absent, unlike Category.getName.
     */
    public String getName() {
        return category.getProperties().get(Category.Properties.NAME);
    }

    @Override
    public int getStrokeColor() {
        // The checks run in priority order: the bike-lane category always gets the fixed red, even
        // if it also carries a segment type or COLOR.
        if ("carrilsbici".equalsIgnoreCase(category.getProperties().get(Category.Properties.NAME))) {
            return Colors.bicingRed;
        } else if (category.getProperties().containsKey(Category.Segment.Properties.SEGMENT_TYPE)) {
            String segmentType = category.getProperties().get(Category.Segment.Properties.SEGMENT_TYPE);
            // The zone colour is used only when the DAO finds a zone and its rgb is non-empty;
            // otherwise control drops through to the COLOR property.
            ZoneType zone = dao.getBySegmentType(segmentType);
            if (zone != null && !StringUtils.isEmpty(zone.getRgb())) {
                return getColor(zone.getRgb());
            }
        }

        String color = category.getProperties().get(Category.Properties.COLOR);
        // Without a COLOR property the grey "#666666" is used, so getColor gets no null from here.
        return getColor(color == null ? "#666666" : color);
    }

    /**
     * Maps the exact input string to its parsed colour, so "abc123" and "#abc123" are stored under
     * separate keys even though they give the same colour.
     */
    private Map<String, Integer> mapColors = new HashMap<>();

    public int getColor(String rgb) {
        if (mapColors.containsKey(rgb)) {
            return mapColors.get(rgb);
        }

        Log.d(TAG, "getColor new color: '" + rgb + "'");

        // A missing leading '#' is added before parsing, e.g. "005eb8" becomes "#005eb8".
        // Color.parseColor throws IllegalArgumentException for text it can't read, and nothing is
        // cached in that case.
        int color = Color.parseColor(!rgb.startsWith("#") ? "#" + rgb : rgb);
        mapColors.put(rgb, color);
        return color;
    }

    @Override
    public float getWidth() {
        return new GeoJsonLineStringStyle().getWidth();
    }

    @Override
    public float getWidthSelected() {
        // Selected lines are drawn at twice the library's default line width.
        return new GeoJsonLineStringStyle().getWidth()*2;
    }

    @Override
    public String getPointColor() {
        return category.getProperties().get(Category.Properties.POI_COLOR);
    }

    @Override
    public boolean addAnchorOnCenter() {
        return category.isCitiesFeature();
    }

    /**
     * Despite the name, this returns a colour int, not a resource id. It uses POI_COLOR when set,
     * parsed directly without the '#' that getColor adds. Otherwise it uses the app colour
     * resource "color_<name>", and if that is missing, Color.GRAY.
     */
    @Override
    public int getPointIcon() {
        String pointColor = getPointColor();

        if (StringUtils.isNotEmpty(pointColor)) {
            return Color.parseColor(pointColor);
        }

        String colorName="color_" + getName();

        int id  = getContext()
                .getResources()
                .getIdentifier(
                        colorName,
                        "color",
                        getContext().getPackageName());
        if (id > 0) {
            return getContext().getResources().getColor(id);
        }

        return Color.GRAY;
    }

    /**
     * Fixed colours, parsed once when the class is loaded; bicingRed is the stroke colour for the
     * bike-lane category.
     */
    public static class Colors {
        public static int bicingRed = Color.parseColor("#e3001b");
        public static int blueZone = Color.parseColor("#005eb8");
        public static int greenZone = Color.parseColor("#64a70b");
    }

}
