/*
 * Static helpers for the bike-sharing screens. They read the stored access token and virtual key,
 * build station titles, and decide plan status and suspension. They also turn plan ids, bike
 * models, rate keys and suspension reasons into display text or resource ids. User data comes from
 * UserPreferences and rate texts from BicingConfiguration. Name-based text lookups go through
 * AndroidUtils.getStringResourceByName, with an alternative string passed in. BicingTripHelper
 * reuses the station-title builders.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.bicing;

import android.content.Context;
import android.graphics.Color;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.obteria.smou.bicing.api.model.Bike;
import com.obteria.smou.bicing.api.model.TimeCreditBean;
import com.obteria.smou.bicing.api.model.UserPlan;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.Map;

public class BicingHelper {

    private static final String TAG = BicingHelper.class.getSimpleName();

    public static final String GAME_BICING_PACKAGE = "cat.bcn.bicingjoc";
    public final static String COLOR = "#FF1E35";

    public static class Status {
        public final static String ACTIVE = "ACTIVE";
        public final static String SUSPENDED = "SUSPENDED";
        public final static String PENDING = "PENDING";
        public final static String COMPLETED = "COMPLETED";
    }

    public static class BikeType {
        public static final String BOOST = "BOOST";
        public static final String ICONIC = "ICONIC";
    }

    /**
     * The profile is dereferenced directly, so it must not be null.
     */
    public static String getVirtualKeyfromUserProfile(UserProfile userProfile){
        return userProfile.getVirtualKey();
    }

    /**
     * Returns the key stored with the user only when hasBicingToken finds a non-empty access
     * token. Otherwise it returns null, even if a key is stored.
     */
    public static String getVirtualKeyfromUserProfile(Context context){
        String virtualKey = null;
        if(BicingHelper.hasBicingToken(context)){
            UserPreferences.User user = UserPreferences.getInstance(context).getUser();
            virtualKey = user.getBicingVirtualKey();
        }
        return virtualKey;
    }

    public static boolean hasBicingToken(Context context){
        return StringUtils.isNotEmpty(getBicingToken(context));
    }

    /**
     * A null context, or a user not flagged as logged in, gives null. hasBicingToken treats that
     * the same as an empty token.
     */
    public static String getBicingToken(Context context){
        String accessToken = null;
        if(context != null){
            UserPreferences.User user = UserPreferences.getInstance(context).getUser();
            if(user.isLogged()){
                accessToken = user.getAccessToken();
            }
        }
        return accessToken;
    }

    public static String getTitleStation(GeoJsonFeature geoJsonFeature){
        return getTitleStation(new Bicing20Data(geoJsonFeature));
    }

    public static String getTitleStation(Bicing20Data bicing20Data){
        return getStationTitle(bicing20Data.getStationId(), bicing20Data.getName());
    }

    /**
     * A null, zero or negative id becomes an empty string rather than null, so the result is " -
     * name". For example, id 12 and name "Central" give "12 - Central".
     */
    protected static String getStationTitle(Integer stationId, String name){
        return getStationTitle(stationId != null && stationId > 0 ? stationId.toString() : "", name);
    }

    /**
     * If either part is null, the result is an empty title rather than a partial one.
     */
    protected static String getStationTitle(String stationId, String name){
        if(stationId != null && name != null) {
            return stationId + " - " + name;
        }
        return "";
    }

    /**
     * A suspended plan still counts as active, because both ACTIVE and SUSPENDED match, in any
     * letter case. PENDING, COMPLETED, a null status or a missing plan give false.
     */
    public static boolean isActive(UserProfile userProfile){
        boolean isActive = false;
        if(userProfile != null && userProfile.getPlan() != null){
            isActive = isActive(userProfile.getPlan().getStatus());
        }
        return isActive;
    }

    private static boolean isActive(String status){
        return Status.ACTIVE.equalsIgnoreCase(status) || Status.SUSPENDED.equalsIgnoreCase(status);
    }

    /**
     * True only when the plan status is SUSPENDED and the profile's suspension reason is
     * PAYMENT_FAILURE. The two values are checked separately, so a payment-failure reason on an
     * active plan does not count.
     */
    public static boolean isUnpaidSuspension(UserProfile userProfile){
        return isUserSuspended(userProfile) && isUserPaymentSupendedReason(userProfile);
    }

    private static boolean isUserPaymentSupendedReason(UserProfile userProfile){
        boolean suspended = false;
        if(userProfile != null){
            suspended = UserProfile.SuspensionReasonEnum.PAYMENT_FAILURE.equals(userProfile.getSuspensionReason());
        }
        return suspended;

    }

    private static boolean isUserSuspended(UserProfile userProfile){
        boolean suspended = false;
        if(userProfile != null && userProfile.getPlan() != null){
            suspended = Status.SUSPENDED.equalsIgnoreCase(userProfile.getPlan().getStatus());
        }
        return suspended;
    }

    public static String getPlanName(Context context, UserProfile userProfile){
        String planName = "";
        if(userProfile != null){
            planName = getPlanName(context, userProfile.getPlan());
        }
        return planName;
    }

    public static String getPlanName(Context context, UserPlan userPlan){
        String planName = "";
        if(context != null && userPlan != null) {
            // Looks up a string resource named plan_ followed by the plan id, for example plan_3,
            // and passes the plan's own name as the alternative text. A null context or plan gives
            // an empty string.
            planName = AndroidUtils.getStringResourceByName(context, "plan_" + userPlan.getPlanId(), userPlan.getPlanName());
        }
        return planName;
    }

    /**
     * A null reason, or one not listed here, falls back to the generic suspended-account text.
     */
    public static int getSuspendedReason(UserProfile.SuspensionReasonEnum reason){
        if(reason != null){
            switch(reason){
                case PAYMENT_FAILURE:
                    return R.string.bicing_suspended_reason_payment_failure;
                case CREDIT_CARD_EXPIRED:
                    return R.string.bicing_suspended_reason_credit_card_expired;
                case MANUAL_SUSPENSION:
                    return R.string.bicing_suspended_reason_manual_suspension;
                case BIKE_MISSING:
                    return R.string.bicing_suspended_reason_bike_missing;
                case TEMPORARY_MANUAL_SUSPENSION:
                    return R.string.bicing_suspended_reason_temporary_manual_suspension;
            }
        }
        return R.string.suspended_account;
    }

    /**
     * Ids 2 and 3 give FLAT and FRIENDLY. Any other id, including 1, 0 or an unknown value, gives
     * OPTIMAL. For the three known routes this is the inverse of RouteType.id().
     */
    public static RouteType getRouteType(int id) {
        switch (id) {
            case 2:
                return RouteType.FLAT;
            case 3:
                return RouteType.FRIENDLY;
            default:
                return RouteType.OPTIMAL;
        }
    }

    public enum RouteType {
        OPTIMAL(1), FLAT(2), FRIENDLY(3);

        private final int id;

        RouteType(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }
    }

    /**
     * Loading a string resource needs a context, so without one an empty string is returned.
     */
    public static String creditTimeNotGrantedMessage(Context context, TimeCreditBean timeCredit) {
        return context != null ? context.getString(R.string.bicing_time_credit_not_granted_msg)  : "";
    }

    public static String getTypeBike(Context context, Bike bike) {
        String type = "";
        if (bike != null) {
            type = getTypeBike(context, bike.getModel());
        }
        return type;
    }

    /**
     * The resource name is the model in upper case, so model "boost" looks up BOOST, with the raw
     * model as the alternative text. A null or empty model gives an empty string.
     */
    public static String getTypeBike(Context context, String model) {
        String type = "";
        if (StringUtils.isNotEmpty(model)) {
            return AndroidUtils.getStringResourceByName(context, model.toUpperCase(), model);
        }
        return type;
    }

    /**
     * Same as getTypeBike but with a "_bike" suffix, so "boost" looks up BOOST_bike.
     */
    public static String getTypeBikeHistorial(Context context, String model) {
        String type = "";
        if (StringUtils.isNotEmpty(model)) {
            return AndroidUtils.getStringResourceByName(context, model.toUpperCase() + "_bike", model);
        }
        return type;
    }

    /**
     * The rate key joins the product group and the upper-cased model: group 5 with model "iconic"
     * gives "5_ICONIC". The matching I18n entry is resolved for the app language from its cat, es
     * and en texts. Any missing argument, missing key or exception while reading the configuration
     * yields an empty string.
     */
    public static String getRate(Context context, Integer productGroupId, String model) {
        String rateText = "";
        if (context != null && productGroupId != null && StringUtils.isNotEmpty(model)) {
            try {
                BicingConfiguration bicingConfiguration = new BicingConfiguration(context);
                Map<String, I18n> rates = bicingConfiguration.getBicingRate();
                I18n rate = rates.get(productGroupId + "_" + model.toUpperCase());
                if (rate != null) {
                    return Language.getStringByLang(context, rate.getCat(), rate.getEs(), rate.getEn());
                }
                return rateText;
            }catch (Exception e){
                Crashlytics.loge(TAG, "getRate: " + e.getMessage(), e);
            }
        }
        return "";
    }

    /**
     * Ids 1 to 3, the three RouteType ids, give green. Every other id gives red.
     */
    public static int getColor(int id) {
        switch (id) {
            case 1:// Optimal
            case 2: // Flat
            case 3: // Friendly
                return Color.GREEN;
            default:
                return Color.RED;
        }
    }
}
