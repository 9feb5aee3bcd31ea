/*
 * Holds the parsed location data and the app package for the slide-up fragment; setData turns a
 * JSON string into CarSharingData, and the fragment reads both through the getters.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.model.CarSharingData;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

class VirtuoSlideUpViewModel extends ViewModel {

    private final static String TAG = VirtuoSlideUpViewModel.class.getSimpleName();

    public VirtuoSlideUpViewModel(Context context) {
        super(context);
    }

    /*
     * -------------------- Props --------------------
     */

    private CarSharingData data;
    private String appPackage;

    /*
     * -------------------- Methods --------------------
     */

    public void setData(final java.lang.String strData) {
        // Any exception from parsing is logged and swallowed, leaving data at its previous value,
        // which is null on a new model; the fragment then shows no vehicles or address.
        try {
            this.data = GsonUtils.fromJson(strData, CarSharingData.class);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    public CarSharingData getData() {
        return this.data;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
