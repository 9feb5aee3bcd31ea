/*
 * Holds the reservation flow's selections, namely the station id, vehicle, charge point and plug,
 * plus a first-load flag. The activity reads and resets these values as the user moves between
 * steps. Setters store exactly what they are given, including null, which the activity treats as a
 * step still to be done.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

public class EndollaReserveViewModel extends ViewModel {


    /**
     * Callback target given at construction; in this flow it is the activity itself.
     */
    private final Listener mListener;

    // Selected data
    private String chargeStationId;
    /**
     * Set by the charge-point step and cleared on back navigation or after an empty-plug error.
     */
    private ChargePoint chargePoint;
    private Vehicle vehicle;
    /**
     * Set automatically when the chosen charge point has exactly one plug, otherwise from the plug
     * dialog.
     */
    private Plug plug;

    // Whether the first view update is still pending
    boolean fisrtLoad = true;

    /**
     * Creates the view model with the callback to notify
     * @param context the context
     * @param listener the callback
     */
    public EndollaReserveViewModel(Context context, Listener listener) {
        super(context);
        this.mListener = listener;
    }

    public ChargePoint getChargePoint() {
        return chargePoint;
    }
    public void setChargePoint(ChargePoint chargePoint) {
        this.chargePoint = chargePoint;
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

    public Plug getPlug() {
        return plug;
    }

    public void setPlug(Plug plug) {
        this.plug = plug;
    }

    /**
     * Error and sign-in callbacks the activity implements for network, request, logged-out and
     * credential failures.
     */
    interface Listener {
        void onNetworkError();
        void onError(VolleyError error);
        void noUserLogged();
        void onCredentialsError(BaseAppActivity.SignInListener listener);
    }

}
