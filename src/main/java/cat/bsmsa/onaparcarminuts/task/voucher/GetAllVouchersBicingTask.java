/*
 * Loads the Bicing vouchers for the current token, optionally filtered by status, and gives
 * subclasses one voucher per promotion with a count of how many vouchers share it. execute first
 * makes sure a promotion list is available; when the static list is null or empty it runs a nested
 * GetPromotionsBicingTask and requests vouchers only after that succeeds. Each voucher in the
 * response gets its promotion attached, and the list is collapsed by promotion id before success
 * is called. The promotion list is static, so a constructor or a fetch in one instance replaces it
 * for all instances.
 */
package cat.bsmsa.onaparcarminuts.task.voucher;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.bicing.BicingTask;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.Api;
import com.obteria.smou.bicing.api.enums.VoucherStatus;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.Promotion;
import com.obteria.smou.bicing.api.model.VoucherBicing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GetAllVouchersBicingTask extends BicingTask {

    private static final String TAG = "GET_VOUCHERS_BICING";

    /**
     * Shared by every instance. It is set by the three-argument constructor or by a successful
     * promotion fetch, and read during grouping.
     */
    private static List<Promotion> promotionList;

    /**
     * Null is allowed; getStatus then sends null to the API in place of a status string.
     */
    private final VoucherStatus status;

    protected GetAllVouchersBicingTask(Context context) {
        this(context, null);
    }

    protected GetAllVouchersBicingTask(Context context, VoucherStatus status) {
        super(context);
        this.status = status;
    }

    /**
     * Replaces the shared static list for all instances; passing null or an empty list makes
     * execute fetch promotions first.
     */
    protected GetAllVouchersBicingTask(Context context, VoucherStatus status, List<Promotion> promotionList) {
        super(context);
        this.status = status;
        GetAllVouchersBicingTask.promotionList = promotionList;
    }

    @Override
    public void execute() {
        // Promotions are needed before vouchers arrive because handleSuccess attaches them; an
        // empty list is treated like a missing one and fetched again.
        if (promotionList == null || promotionList.isEmpty()) {
            fetchPromos();
        } else {
            fetchVouchers();
        }
    }

    private void fetchVouchers() {
        Api.voucherApi().getAllVouchers(getBicingToken(), getStatus(), this::handleSuccess, this::error);
    }

    private void fetchPromos() {
        // Errors from the promotion request go to this task's own handlers, so callers deal with a
        // single set of callbacks.
        new GetPromotionsBicingTask(getContext()) {
            @Override
            public void handleError(ApiBicingError error) {
                GetAllVouchersBicingTask.this.handleError(error);
            }

            @Override
            public void onNetworkError() {
                GetAllVouchersBicingTask.this.onNetworkError();
            }

            @Override
            public void success(List<Promotion> promotions) {
                // This value can be null, because GetPromotionsBicingTask passes a null response
                // on to success; handleSuccess then yields an empty voucher list.
                promotionList = promotions;
                fetchVouchers();
            }
        }.execute();
    }

    private String getStatus() {
        // Sends the enum constant name upper-cased, or null when no status was given.
        return status != null ? status.name().toUpperCase() : null;
    }

    // Groups vouchers by promotion, keeping the first one and counting the rest
    private void handleSuccess(List<VoucherBicing> response) {
        // Example: vouchers with promotion ids 5, 7, 5 give two entries, the first id-5 voucher
        // with count 2 and the id-7 voucher with count 1, kept in first-seen order. A null
        // promotion id is a valid HashMap key, so vouchers without one are grouped together.
        List<VoucherBicing> result = new ArrayList<>();
        Map<Long, VoucherBicing> voucherBicingMap = new HashMap<>();

        // If either the response or the promotion list is null, success receives an empty list,
        // never null.
        if (response != null && promotionList != null) {
            for (VoucherBicing voucher : response) {
                Long promoId = voucher.getPromotionId();
                voucher.setPromotion(getPromotionById(promoId));

                if (voucherBicingMap.containsKey(promoId)) {
                    VoucherBicing value = voucherBicingMap.get(promoId);
                    value.setCount(value.getCount() + 1);
                } else {
                    voucherBicingMap.put(promoId, voucher);
                    result.add(voucher);
                    // The voucher object is the same one stored in the map, so setting its count
                    // after it is added still holds for later increments.
                    voucher.setCount(1);
                }
            }
        }

        success(result);
    }

    /**
     * Linear scan that returns null for a null id or when no promotion matches. It relies on the
     * null check at the call site, since promotionList is not checked here.
     */
    private Promotion getPromotionById(Long promoId) {
        for (Promotion promotion : promotionList) {
            if (promoId != null && promoId.equals(promotion.getId())) {
                return promotion;
            }
        }
        return null;
    }


    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new GetAllVouchersBicingNonFatalException(getTagTask(),
                getUserId(),
                message,
                getExtraInfo(),
                error));
    }


    @Override
    protected Map<String, String> getExtraInfo() {
        final Map<String, String> extraInfo = super.getExtraInfo();
        // The "null" string keeps the key present in reports even when no status filter was used.
        extraInfo.put("status", status != null ? status.toString() : "null");
        return extraInfo;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(List<VoucherBicing> vouchers);

    public static class GetAllVouchersBicingNonFatalException extends Crashlytics.NonFatalException {

        GetAllVouchersBicingNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tag, userId, message, extraInfo, e);
        }
    }
}
