/*
 * Applies a group of coupons to a ticket. execute builds a CouponsUse body from the ticket id and
 * each coupon's id, sends it through the coupon API using the task's auth, and passes the string
 * response to the subclass's success. For crash reports, the coupon ids are joined into one
 * readable string so the failing set can be seen.
 */
package cat.bsmsa.onaparcarminuts.task.voucher;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.CouponsUse;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class UseVouchersTask extends Task {

    /**
     * Unlike the other voucher tasks, the tag comes from the simple class name, "UseVouchersTask".
     */
    private static final String TAG = UseVouchersTask.class.getSimpleName();

    private final Integer ticketId;
    /**
     * execute needs this list to be non-null, while getVoucherIds also handles null and empty
     * lists.
     */
    private final List<Coupon> vouchers;

    protected UseVouchersTask(Context context, Integer ticketId, List<Coupon> vouchers) {
        super(context);
        this.ticketId = ticketId;
        this.vouchers = vouchers;
    }

    @Override
    public void execute() {
        CouponsUse couponsUse = new CouponsUse();
        couponsUse.setCoupons(getIds());
        couponsUse.setTicketId(ticketId);
        Api.coupons().useCoupon(getAuth(), couponsUse, this::success, this);
    }

    /**
     * Keeps the input order, one id per coupon; an empty coupon list sends an empty id list.
     */
    private List<String> getIds() {

        List<String> result = new ArrayList<>();
        for (Coupon coupon : vouchers) {
            result.add(coupon.getCouponId());
        }
        return result;
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    @Override
    protected void logException(VolleyError error, String message) {
        Log.d(TAG, "logException: " + message);
        Crashlytics.logException(getContext(), new UseVouchersNonFatalException(getTagTask(),
                getUserId(),
                message,
                getExtraInfo(),
                error));
    }

    @Override
    protected Map<String, String> getExtraInfo() {
        final Map<String, String> extraInfo = super.getExtraInfo();
        extraInfo.put("vouchers", getVoucherIds());
        return extraInfo;
    }

    /**
     * Example: coupons with ids a and b give "[ [a] [b] ]"; a null or empty list gives "[ Empty
     * ]".
     */
    private String getVoucherIds() {
        StringBuilder result = new StringBuilder();

        if(vouchers == null || vouchers.isEmpty()){
            result.append("[ Empty ]");
        }else{
            result.append("[");
            for (Coupon coupon : vouchers) {
                result.append(" [" + coupon.getCouponId() + "]");
            }
            result.append(" ]");
        }

        return result.toString();
    }

    /**
     * Receives the API's raw string response unchanged.
     */
    public abstract void success(String string);


    public static class UseVouchersNonFatalException extends Crashlytics.NonFatalException {

        UseVouchersNonFatalException(String tag, Integer userId, String message, Map<String, String> extraInfo, Exception e) {
            super(tag, userId, message, extraInfo, e);
        }
    }
}
