/*
 * Holds the data for the sharing slide-up panel. The model keeps a single InfoPoi, fixed at
 * construction and possibly null. InfoPoi reads vehicle properties from a map feature and falls
 * back to SharingHelper for the app package and deep link when the feature gives none. It also
 * derives the vehicle kind and the operator checks that the fragment uses to pick texts, logos and
 * sizes.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.sharings;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.helpers.sharings.SharingHelper;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.GeoserverProperties;

import com.google.maps.android.data.Feature;

public class SharingPoiInfoSlideUpViewModel extends ViewModel
{

/**
 * Compared, ignoring case, against the operator, which is the category name given to InfoPoi.
 */
public static final String SEAT_MO_OPERATOR = "seat_mo";
public static final String ACCIONA_OPERATOR = "acciona";

/**
 * Propulsion types that isElectric rules out; any other value counts as electric.
 */
public static final String PROPULSIOAN_TYPE_COMBUSTION  = "COMBUSTION";
public static final String PROPULSIOAN_TYPE_HUMAN       = "HUMAN";

private final InfoPoi infoPoi;

public SharingPoiInfoSlideUpViewModel(Context context, SharingPoiInfoSlideUpViewModel.InfoPoi info)
{
    super(context);
    this.infoPoi = info;
}

public InfoPoi getInfoPoi()
{
    return infoPoi;
}

/***********************/
/* INFO POI */
/***********************/
public static class InfoPoi extends GeoserverProperties
{
    private String operator;
    private String title;
    private String vehicleId;
    private String vehicleType;
    private String propulsionType;
    private Integer charge;
    private String appPackage;
    private String deepLink;
    private boolean isMoto;
    private boolean isBike;

    public InfoPoi(final String operator, final Feature feature)
    {
        this.operator = operator;
        this.title = getProperty(feature, "ADDRESS");
        this.vehicleId = getProperty(feature, "VEHICLE_ID");
        this.vehicleType = getProperty(feature, "VEHICLE_TYPE");
        this.propulsionType = getProperty(feature, "PROPULSION_TYPE");
        // Charge is the only property read as a number; the fragment shows it only when it is not
        // null.
        this.charge = getPropertyInt(feature, "CHARGE");
        this.appPackage = getProperty(feature, "PACKAGE");
        this.deepLink = getProperty(feature, "APP_DEEPLINK");
        // Only a BICYCLE vehicle type, in any letter case, marks a bike; isMoto is set to the
        // opposite, so the two flags never agree.
        this.isBike = StringUtils.equalsIgnoreCase(vehicleType, "BICYCLE");
        this.isMoto = !isBike;
        // Empty values from the feature are replaced by what SharingHelper gives for the operator;
        // the deep link fallback also uses the vehicle id.
        if (StringUtils.isEmpty(appPackage)) appPackage = SharingHelper.getPackage(operator);
        if (StringUtils.isEmpty(deepLink)) deepLink = SharingHelper.getDeepLink(operator, vehicleId);
    }

    public String getOperator()
    {
        return operator;
    }

    public String getTitle()
    {
        return title;
    }

    public String getVehicleId()
    {
        return vehicleId;
    }

    public String getVehicleType()
    {
        return vehicleType;
    }

    public Integer getCharge()
    {
        return charge;
    }

    public String getAppPackage()
    {
        return appPackage;
    }

    public String getDeepLink()
    {
        return deepLink;
    }

    public String getPropulsionType()
    {
        return propulsionType;
    }

    public boolean isBike()
    {
        return isBike;
    }

    public boolean isMoto()
    {
        return isMoto;
    }

    public boolean isElectric()
    {
        return !StringUtils.equalsIgnoreCase(propulsionType, PROPULSIOAN_TYPE_HUMAN) && !StringUtils.equalsIgnoreCase(propulsionType, PROPULSIOAN_TYPE_COMBUSTION);
    }

    public boolean isAcciona()
    {
        // Called on the constant, so a null operator gives false instead of an exception.
        return ACCIONA_OPERATOR.equalsIgnoreCase(operator);
    }

    public boolean isSeatMo()
    {
        return SEAT_MO_OPERATOR.equalsIgnoreCase(operator);
    }
}
}
