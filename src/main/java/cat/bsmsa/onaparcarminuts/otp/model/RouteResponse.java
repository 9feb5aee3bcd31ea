/*
 * Holds one route result as plain fields with getters and setters: error flag and texts, origin
 * and destination ids, a bounding box and up to three Step legs t1 to t3. getError turns the
 * stored string flag into a Boolean through BooleanUtils, and getBounds turns the flat bbox list
 * into map bounds.
 */
package cat.bsmsa.onaparcarminuts.otp.model;

import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.util.List;

public class RouteResponse implements Serializable {
    String error;
    String iderror;
    String texterror;
    Long idParadaOrigen;
    Long idParadaDesti;

    List<Double> bbox;

    Step t1;
    Step t2;
    Step t3;

    /**
     * Leaves every field null, so values come only from the setters or from direct field access
     * within the package.
     */
    RouteResponse() {

    }

    public Boolean getError() {
        return BooleanUtils.isTrue(error);
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getIderror() {
        return iderror;
    }

    public void setIderror(String iderror) {
        this.iderror = iderror;
    }

    public String getTexterror() {
        return texterror;
    }

    public void setTexterror(String texterror) {
        this.texterror = texterror;
    }

    public Long getIdParadaOrigen() {
        return idParadaOrigen;
    }

    public void setIdParadaOrigen(Long idParadaOrigen) {
        this.idParadaOrigen = idParadaOrigen;
    }

    public Long getIdParadaDesti() {
        return idParadaDesti;
    }

    public void setIdParadaDesti(Long idParadaDesti) {
        this.idParadaDesti = idParadaDesti;
    }

    public List<Double> getBbox() {
        return bbox;
    }

    public void setBbox(List<Double> bbox) {
        this.bbox = bbox;
    }

    public Step getT1() {
        return t1;
    }

    public void setT1(Step t1) {
        this.t1 = t1;
    }

    public Step getT2() {
        return t2;
    }

    public void setT2(Step t2) {
        this.t2 = t2;
    }

    public Step getT3() {
        return t3;
    }

    public void setT3(Step t3) {
        this.t3 = t3;
    }

    // bbox is [lng1, lat1, lng2, lat2]
    public LatLngBounds getBounds(){
        // Any bbox other than exactly four numbers, null included, yields null bounds, which
        // callers have to handle.
        if (bbox != null && bbox.size() == 4) {
            // LatLng takes latitude first, so each corner swaps the stored pair: bbox [2.1, 41.3,
            // 2.2, 41.4] gives corners (41.3, 2.1) and (41.4, 2.2).
            return LatLngBounds.builder()
                    .include(new LatLng(bbox.get(1), bbox.get(0)))
                    .include(new LatLng(bbox.get(3), bbox.get(2))).build();
        }
        return null;
    }

}
