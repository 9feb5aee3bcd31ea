/*
 * One route leg with a travel time, street names and a list of points, each point read by position
 * as latitude, longitude and a line-type number.
 */
package cat.bsmsa.onaparcarminuts.otp.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class Step implements Serializable {

    Integer tempsviatge;
    List<String> carrers;
    List<List<Double>> coords;

    Step() {

    }

    public Integer getTempsviatge() {
        return tempsviatge;
    }

    public void setTempsviatge(Integer tempsviatge) {
        this.tempsviatge = tempsviatge;
    }

    public List<String> getCarrers() {
        return carrers;
    }

    public void setCarrers(List<String> carrers) {
        this.carrers = carrers;
    }

    public List<List<Double>> getCoords() {
        return coords;
    }

    public void setCoords(List<List<Double>> coords) {
        this.coords = coords;
    }

    /**
     * A null coords list counts as zero points; index and tipusLinia check neither null nor range.
     */
    public int size(){
        return coords != null ? coords.size() : 0;
    }
    public LatLng index(int i) { return new LatLng(coords.get(i).get(0), coords.get(i).get(1)); }
    /**
     * Position 2 is truncated to int, so point [41.38, 2.17, 1.0] gives 1 here and LatLng(41.38,
     * 2.17) from index.
     */
    public int tipusLinia(int i) { return coords.get(i).get(2).intValue(); }
}
