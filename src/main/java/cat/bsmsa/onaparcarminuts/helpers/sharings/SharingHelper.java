package cat.bsmsa.onaparcarminuts.helpers.sharings;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.sharings.SharingsConfiguration;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.sharings.SharingPoiInfoSlideUpViewModel;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.smou.GeoserverManager;
import cat.bsmsa.smou.model.Category;

import java.util.List;

public class SharingHelper {
    private static final String TAG = SharingHelper.class.getSimpleName();

    /**
     * Lookup order is "logo_<operator>" as mipmap, then as drawable, then with a "_moto" or
     * "_bici" suffix in the same two folders, and finally the CityScoot logo. getIdentifier
     * returns 0 when no resource matches, which is why the checks test for a value above zero.
     */
    public static int getLogo(Context context, SharingPoiInfoSlideUpViewModel.InfoPoi infoPoi) {
        String logoName = "logo_" + infoPoi.getOperator();

        int logoId = context.getResources().getIdentifier(logoName, "mipmap", context.getPackageName());
        //Check if logo mipmap exist
        if (logoId > 0) {
            return logoId;
        }
        //Check if logo drawable exist
        logoId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        if (logoId > 0) {
            return logoId;
        }
        //Logo name by type - Check mipmap and drawable exist - if neither moto nor bike then default logo is CityScoot
        if (infoPoi.isMoto()) {
            logoName += "_moto";
        } else if (infoPoi.isBike()) {
            logoName += "_bici";
        } else {
            return R.mipmap.logo_cityscoot;
        }

        logoId = context.getResources().getIdentifier(logoName, "mipmap", context.getPackageName());
        //Check if logo mipmap exist
        if (logoId > 0) {
            return logoId;
        }
        //Check if logo drawable exist
        logoId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        if (logoId > 0) {
            return logoId;
        }

        return R.mipmap.logo_cityscoot;
    }

    /**
     * Same lookup order as getLogo, but with the "img_" prefix and the CityScoot image as the
     * final fallback.
     */
    public static int getVehicleImage(Context context, SharingPoiInfoSlideUpViewModel.InfoPoi infoPoi) {
        String logoName = "img_" + infoPoi.getOperator();

        int logoId = context.getResources().getIdentifier(logoName, "mipmap", context.getPackageName());
        //Check if logo mipmap exist
        if (logoId > 0) {
            return logoId;
        }
        //Check if logo drawable exist
        logoId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        if (logoId > 0) {
            return logoId;
        }
        //Logo name by type - Check mipmap and drawable exist - if neither moto nor bike then default logo is CityScoot
        if (infoPoi.isMoto()) {
            logoName += "_moto";
        } else if (infoPoi.isBike()) {
            logoName += "_bici";
        } else {
            return R.mipmap.img_cityscoot;
        }

        logoId = context.getResources().getIdentifier(logoName, "mipmap", context.getPackageName());
        //Check if logo mipmap exist
        if (logoId > 0) {
            return logoId;
        }
        //Check if logo drawable exist
        logoId = context.getResources().getIdentifier(logoName, "drawable", context.getPackageName());
        if (logoId > 0) {
            return logoId;
        }

        return R.mipmap.img_cityscoot;
    }

    /**
     * True si la categoria és a la llista de categories de sharing
     */
    public static boolean isSharing(Context context, Category category) {
        try {
            SharingsConfiguration sharingsConfig = new SharingsConfiguration(context);
            List<String> sharingCategories = sharingsConfig.getSharingCategories();
            // A null category list, an unmatched ID or a preferences failure all give false.
            // Matching uses equals on the category's "ID" property.
            if (sharingCategories != null && sharingCategories.contains(getId(category))) {
                return true;
            }

        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "isSharing: " + e.getMessage(), e);
        }
        return false;
    }

    private static String getId(Category category) {
        return category.getProperties().get("ID");
    }

    public static String getPackage(String category) {
        Category sharing = GeoserverManager.getCategories().getCategory(category);
        if (sharing != null) {
            String pkg = sharing.getProperties().get("APP_ANDROID_PACKAGE");
            // A missing or empty package is treated the same as an unknown category: the method
            // returns null.
            if (StringUtils.isNotEmpty(pkg)) {
                return pkg;
            }
        }
        return null;
    }

    public static String getDeepLink(String category, String idVehicle) {
        Category sharing = GeoserverManager.getCategories().getCategory(category);
        if (sharing != null) {
            String deepLink = sharing.getProperties().get("APP_DEEPLINK");
            if (StringUtils.isNotEmpty(deepLink)) {
                // Every "#VEHICLE_ID#" placeholder is replaced. String.replace rejects a null
                // replacement, so idVehicle must be non-null whenever a deep link is configured.
                return deepLink.replace("#VEHICLE_ID#", idVehicle);
            }
        }
        return null;
    }

}
