/*
 * Holds the state of the charge-start flow: the selected charge point, plug, vehicle, station id,
 * reservation, scanned info, a first-load flag and the current network kind, each exposed through
 * plain getters and setters. The listener passed to the constructor is kept as the target for
 * error, network, credential and no-user callbacks, whose contract is the nested Listener
 * interface.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start;

import android.content.Context;
import android.net.ConnectivityManager;

import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

public class EndollaStartViewModel extends ViewModel {

    private final Listener mListener;
    ChargePoint chargePoint;

    public enum WifiConnection{
        Yes, No, Unknow;
    }

    Plug plug;
    private Vehicle vehicle;
    private String chargeStationId;
    private Reservation reservation;
    /**
     * Starts true so the first display can be told apart from later ones; callers clear it through
     * setFisrtLoad.
     */
    private boolean fisrtLoad = true;
    private String scanInfo;
    /**
     * Stays Unknow until setWifiConnection is called with a connectivity type.
     */
    private WifiConnection wifiConnection = WifiConnection.Unknow;

    public EndollaStartViewModel(Context context, Listener listener) {
        super(context);
        mListener = listener;
    }

    public ChargePoint getChargePoint() {
        return chargePoint;
    }

    public void setChargePoint(ChargePoint chargePoint) {
        this.chargePoint = chargePoint;
    }

    public Plug getPlug() {
        return plug;
    }

    public void setPlug(Plug plug) {
        this.plug = plug;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setChargeStationId(String chargeStationId) {
        this.chargeStationId = chargeStationId;
    }

    public String getChargeStationId() {
        return chargeStationId;
    }

    public boolean isFisrtLoad() {
        return fisrtLoad;
    }

    public void setFisrtLoad(boolean fisrtLoad) {
        this.fisrtLoad = fisrtLoad;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setScanInfo(String scanInfo) {
        this.scanInfo = scanInfo;
    }

    public String getScanInfo() {
        return scanInfo;
    }

    /**
     * Maps a ConnectivityManager network type constant to the enum: TYPE_WIFI gives Yes and
     * TYPE_MOBILE gives No. Every other value, such as TYPE_ETHERNET or -1, gives Unknow.
     */
    public void setWifiConnection(int wifiConnection) {
        switch (wifiConnection) {
            case ConnectivityManager.TYPE_MOBILE:
                this.wifiConnection = EndollaStartViewModel.WifiConnection.No;
                break;
            case ConnectivityManager.TYPE_WIFI:
                this.wifiConnection = EndollaStartViewModel.WifiConnection.Yes;
                break;
            default:
                this.wifiConnection = EndollaStartViewModel.WifiConnection.Unknow;
                break;
        }
    }
    public WifiConnection getWifiConnection() {
        return wifiConnection;
    }

    /**
     * Failure callbacks: onError receives the Volley error, onNetworkError reports a connectivity
     * failure, onCredentialsError passes along a sign-in listener, and noUserLogged reports that
     * no session exists.
     */
    interface Listener{
        void onError(VolleyError error);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener listener);
        void noUserLogged();

    }
}
