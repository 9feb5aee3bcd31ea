/*
 * Static helpers for vehicles: they map an environmental tag code to a drawable resource, test
 * whether a tag is one of the four known codes, and classify a vehicle by its grouping, tow state
 * and card. The tow checks pass the vehicle's tow value to TowHelper and combine its predicates
 * into broader states.
 */
package cat.bsmsa.onaparcarminuts.helpers.vehicle;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.service.tow.TowHelper;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class VehicleHelper {


    private static final String TAG = VehicleHelper.class.getSimpleName();
    public static final String CAR_TAG_0_EMISIONS = "0";
    public static final String CAR_TAG_B = "B";
    public static final String CAR_TAG_C = "C";
    public static final String CAR_TAG_ECO = "EC";

    public static int getImageEcoTag(String eco) {
        // Starts at 0, which is returned when no code matches, including for null. 0 is not a
        // valid resource id, so callers need to check for it before using the result as a
        // drawable.
        int image = 0;
        if (StringUtils.equals(CAR_TAG_C, eco)) {
            image = R.drawable.ic_car_c;
        }else if (StringUtils.equals(CAR_TAG_B, eco)) {
            image = R.drawable.ic_car_b;
        } else if (StringUtils.equals(CAR_TAG_0_EMISIONS, eco)) {
            image = R.drawable.ic_car_0;
        } else if (StringUtils.equals(CAR_TAG_ECO, eco)) {
            image = R.drawable.ic_car_eco;
        }
        return image;
    }
    public static boolean isEco(String ecoTag){
        // Unlike getImageEcoTag, matching here ignores case, so "ec" or "c" count as known tags;
        // null gives false.
        return ecoTag != null &&
                (ecoTag.equalsIgnoreCase(CAR_TAG_ECO) ||
                        ecoTag.equalsIgnoreCase(CAR_TAG_0_EMISIONS)||
                        ecoTag.equalsIgnoreCase(CAR_TAG_B)||
                        ecoTag.equalsIgnoreCase(CAR_TAG_C)
                );
    }
    public static boolean isElectric(final Vehicle vehicle){
        // True only for a non-null, non-empty grouping.
        return vehicle != null && vehicle.getGrouping() != null && !vehicle.getGrouping().isEmpty();
    }

    public static TowHelper.Status getTowStatus(Vehicle vehicle) {
        // A null vehicle maps to TowHelper.Status.NULL instead of passing a null tow to TowHelper.
        return vehicle != null?TowHelper.getStatus(vehicle.getTow()):TowHelper.Status.NULL;
    }

    public static boolean isTowStatusActive(Vehicle vehicle){
        // A pending tow counts as active here. Unlike getTowStatus, this check and the tow checks
        // below need a non-null vehicle.
        return TowHelper.isActive(vehicle.getTow())||TowHelper.isPending(vehicle.getTow());
    }
    public static boolean isTowStatusDesactive(Vehicle vehicle){
        // Deactivated, disabled and error states all count as inactive.
        return TowHelper.isDesactive(vehicle.getTow())||TowHelper.isDisabled(vehicle.getTow())||TowHelper.isError(vehicle.getTow());
    }

    public static boolean isTowStatusPending(Vehicle vehicle){
        return TowHelper.isPending(vehicle.getTow());
    }

    public static boolean isTowStatusError(Vehicle vehicle){
        return TowHelper.isError(vehicle.getTow());
    }

    public static boolean hasVeCard(final Vehicle vehicle){
        Log.d(TAG, "hasVeCard() called with: vehicle = [" + vehicle + "]");
        // Requires a non-null vehicle; only whether a card is present is checked.
        return vehicle.getVeCard() != null;
    }
}
