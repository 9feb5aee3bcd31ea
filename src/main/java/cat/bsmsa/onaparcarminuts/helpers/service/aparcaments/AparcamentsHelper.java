/*
 * Classifies a parking occupation value into one of four levels, then maps that level to a colour,
 * image or text resource for display. getOccupation is the only classification step. It reads the
 * low and high thresholds from a new BicingConfiguration built on the given context. The three
 * public lookups switch on its result and fall back to grey or no-data resources for NoData.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.aparcaments;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

public class AparcamentsHelper {

    private static final String TAG = AparcamentsHelper.class.getName();

    public static class Owner{
        public static final String BSM = "bsm";
        public static final String SABA = "saba";
        public static final String BAMSA = "bamsa";
    }

    public enum Occupation {
        High, Medium, Low, NoData
    }


    /**
     * A null or negative value stays NoData. With thresholds low=30 and high=80, 30 gives Low, 80
     * gives High and 50 gives Medium. The low test runs first, so a value that meets both
     * thresholds counts as Low. The configuration is built before the null check, so any exception
     * while reading it is logged and yields NoData, whatever the input.
     */
    private static Occupation getOccupation(Context context, Integer occupation){
        Occupation ret = Occupation.NoData;
        try{
            BicingConfiguration configuration = new BicingConfiguration(context);
            if(occupation != null && occupation >= 0){
                if (occupation <= configuration.getOccupationLow()){
                    ret = Occupation.Low;
                } else if (occupation >= configuration.getOccupationHigh()){
                    ret = Occupation.High;
                } else{
                    ret = Occupation.Medium;
                }
            }
        } catch (Exception e){
            Crashlytics.loge(TAG, "getOccupation: " + e.getMessage(), e);
        }
        return ret;
    }

    /**
     * NoData matches no case and reaches the return after the switch, which gives the grey colour.
     * The image and text lookups below follow the same pattern.
     */
    public static int getOccupationColor(Context context, Integer occupation){
        switch(getOccupation(context, occupation)) {
            case Low:
                return R.color.parking_occupation_green;
            case High:
                return R.color.parking_occupation_red;
            case Medium:
                return R.color.parking_occupation_yellow;
        }
        return R.color.parking_occupation_grey;
    }

    public static int getOccupationImage(Context context, Integer occupation){
        switch (getOccupation(context, occupation)){
            case Low:
                return R.mipmap.parking_occupation_green;
            case High:
                return R.mipmap.parking_occupation_red;
            case Medium:
                return R.mipmap.parking_occupation_yellow;
        }
        return R.mipmap.parking_occupation_grey;
    }

    public static int getOccupationText(Context context, Integer occupation){
        switch (getOccupation(context, occupation)){
            case Low:
                return R.string.occupation_low;
            case High:
                return R.string.occupation_high;
            case Medium:
                return R.string.occupation_medium;
        }
        return R.string.no_data;
    }

}
