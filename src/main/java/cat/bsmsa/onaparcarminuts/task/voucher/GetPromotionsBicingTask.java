/*
 * Provides the Bicing promotion list. It uses the copy stored in BicingPreferences when one
 * exists, and otherwise fetches the list from the Bicing voucher API and stores it. Either way,
 * subclasses receive the list through success. GetAllVouchersBicingTask relies on this task to
 * resolve the promotions its vouchers refer to.
 */
package cat.bsmsa.onaparcarminuts.task.voucher;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.task.services.bicing.BicingTask;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.model.Promotion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetPromotionsBicingTask extends BicingTask {

    private static final String TAG = "GET_PROMOTIONS_BICING";

    private static Map<Long, Promotion> promotionMapCache = new HashMap<>();

    protected GetPromotionsBicingTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        // On a stored hit, success is called directly from within execute and no request is made.
        if (hasPromoInCache()) {
            success(BicingPreferences.getInstance(getContext()).getBicingConfig().getPromotions());
        } else {
            // The first argument is always null here.
            Api.voucherApi().getPromotion(null, this::handleSuccess, this::error);
        }
    }

    private boolean hasPromoInCache() {
        return BicingPreferences.getInstance(getContext()).getBicingConfig().hasPromotions();
    }

    private void handleSuccess(List<Promotion> promotions) {
        Log.d(TAG, "handleSuccess() called with: promotions = [" + promotions + "]");

        // A null response is not stored, so the next execute goes to the network again. success
        // still receives the null.
        if (promotions != null) {
            BicingPreferences.getInstance(getContext()).getBicingConfig().edit().setPromotions(promotions).apply();
        }

        success(promotions);
    }

    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new GetPromotionsBicingNonFatalException(getTagTask(),
                getUserId(),
                message,
                getExtraInfo(),
                error));
    }


    @Override
    protected Map<String, String> getExtraInfo() {
        // Adds nothing to the base extra info.
        return super.getExtraInfo();
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    /**
     * The list can be null when the API returned no body.
     */
    public abstract void success(List<Promotion> vouchers);

    public static class GetPromotionsBicingNonFatalException extends Crashlytics.NonFatalException {

        GetPromotionsBicingNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tag, userId, message, extraInfo, e);
        }
    }
}
