/*
 * Base for the per-category look of GeoJSON features: subclasses supply icons, colours, widths and
 * the icon anchor rule, and the package-level add methods apply those values to the library's
 * point, polygon and line-string styles. Polygons and lines use the unselected width from
 * getWidth.
 */
package cat.bsmsa.smou;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle;
import com.google.maps.android.data.geojson.GeoJsonPointStyle;
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle;

public abstract class Configuration {

    private static final String TAG = Configuration.class.getSimpleName();

    /**
     * Kept only so subclasses can read it through getContext.
     */
    private final Context context;


    protected Configuration(Context context){
        this.context = context;
    }

    public abstract String getCategory();

    public abstract int getIconSelected();

    public abstract int getIcon();

    public abstract int getStrokeColor();

    public abstract float getWidth();

    public abstract float getWidthSelected();

    public abstract String getPointColor();


    public abstract  int getPointIcon();

    public abstract boolean addAnchorOnCenter();

    public Context getContext(){
        return context;
    }

    /**
     * Uses getIcon, not getPointIcon, as the marker resource. A value of 0 or less leaves the
     * point style untouched, and the anchor is centred only when an icon is set and
     * addAnchorOnCenter is true.
     */
    void addPointStyle(GeoJsonPointStyle pointStyle){
        Log.d(TAG, "addPointStyle() called with: getCategory() = [" + getCategory() + "]");
        int pointIcon = getIcon();
        if (pointIcon > 0) {
            pointStyle.setIcon(BitmapDescriptorFactory.fromResource(pointIcon));
            if (addAnchorOnCenter()) {
                pointStyle.setAnchor(0.5f, 0.5f);
            }
        }
    }

    void addPolygonStyle(GeoJsonPolygonStyle polygonStyle){
        polygonStyle.setStrokeColor(getStrokeColor());
        polygonStyle.setStrokeWidth(getWidth());
    }

    void addLineStringStyle(GeoJsonLineStringStyle lineStringStyle){

        lineStringStyle.setColor(getStrokeColor());
        lineStringStyle.setWidth(getWidth());
    }
}
