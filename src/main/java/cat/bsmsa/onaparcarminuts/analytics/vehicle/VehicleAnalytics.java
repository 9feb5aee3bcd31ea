/*
 * Reports vehicle list, creation and detail screens to the shared AnalyticsManager under category
 * "vehicle". The list uses sendItemList with only the category, creation sends the NEW_CAR content
 * type, and a detail view sends the vehicle's id as text with its alias as the name.
 */
package cat.bsmsa.onaparcarminuts.analytics.vehicle;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.Analitycs;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;

public class VehicleAnalytics implements Analitycs {
    private static final String CATEGORY = "vehicle";
    private static final String TAG = VehicleAnalytics.class.getSimpleName();
    private final AnalyticsManager mngr;

    public VehicleAnalytics(AnalyticsManager mngr) {
        this.mngr = mngr;
    }

    public void sendShowVehiclesView() {
        mngr.sendItemList(getCategory());
    }

    public void sendCreateVehicle() {
        mngr.sendContentType(getCategory(), ItemId.NEW_CAR);
    }

    public void sendShowVehicleView(Vehicle vehicle) {
        // Failures while reading the vehicle or sending are logged under TAG and not rethrown.
        try {
            mngr.sendItem(getCategory(), "" + vehicle.getVehicleId(), vehicle.getAlias());
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
    }

    @Override
    public String getCategory() {
        return CATEGORY;
    }

    public static class ItemId {
        static final String NEW_CAR = "new_car";
    }
}
