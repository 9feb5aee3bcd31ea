/*
 * Sorts coupons and vouchers into the Type buckets and picks a service name resource for a coupon.
 * Coupon status strings are compared against the numeric codes in the Status enum, while voucher
 * statuses are matched against the VoucherStatus constant names. Both type methods log the result
 * they return.
 */
package cat.bsmsa.onaparcarminuts.helpers.voucher;

import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;

import com.obteria.smou.bicing.api.enums.VoucherStatus;
import com.obteria.smou.bicing.api.model.VoucherBicing;

public class VoucherHelper {

    private static final String TAG = VoucherHelper.class.getSimpleName();

    public static boolean isAvailable(Coupon coupon) {
        // A coupon is available whenever its status is not the used code, so in-use and pending
        // coupons also count as available.
        boolean available = Type.AVAILABLE.equals(type(coupon));
        Log.d(TAG, "isAvailable() returned: " + available);
        return available;
    }

    public static Type type(Coupon coupon){
        // Only the Status.USED code "10" gives USED; anything else, including "5" for IN_USE,
        // gives AVAILABLE. The coupon and its status must be non-null.
        Type type = coupon.getStatus().equalsIgnoreCase(Status.USED.id()) ?
                            Type.USED :
                            Type.AVAILABLE;
        Log.d(TAG, "type() returned: " + type);
        return type;
    }

    public static Type type(VoucherBicing voucherBicing){
        Type type;
        // Matches the status text against the VoucherStatus names ignoring case, so "used" gives
        // USED. Unknown text or a null status falls through to AVAILABLE.
        if (VoucherStatus.USED.name().equalsIgnoreCase(voucherBicing.getStatus())) {
            type = Type.USED;
        }else if (VoucherStatus.EXPIRED.name().equalsIgnoreCase(voucherBicing.getStatus())) {
            type = Type.EXPIRED;
        }else {
            type = Type.AVAILABLE;
        }
        Log.d(TAG, "type() returned: " + type);
        return type;
    }

    public static int getServiceName(Coupon coupon){
        // A null coupon, a null service or an unmatched id all fall back to the agilpark string.
        if (coupon != null && coupon.getService() != null) {
            Integer id = coupon.getService().getServiceId();
            if (id.equals(ServicesHelper.Services.Endolla.ID)) {
                return R.string.endolla;
            }else if (id.equals(ServicesHelper.Services.AgilPark.ID)) {
                return R.string.agilpark;
            }else if (id.equals(ServicesHelper.Services.ApparkB.ID)) {
                return R.string.apparkb;
            }
        }
        return R.string.agilpark;
    }

    public static boolean isUsedFor(final Coupon coupon, final Integer id){
        // True only when the coupon's use ticket id equals id and its status is "5" (IN_USE) or
        // "10" (USED); id must be non-null.
        return id.equals(coupon.getUseTicketId()) &&
                (Status.USED.same(coupon.getStatus()) || Status.IN_USE.same(coupon.getStatus()));
    }

    public static enum Type {
        AVAILABLE,
        USED,
        EXPIRED
    }

    public enum Status {

        SCANED("1"),
        PENDING_USER("2"),
        PENDING_VIRTUALIZATION("3"),
        FOR_USE("4"),
        IN_USE("5"),
        USED("10");

        private final String id;

        private Status(String id) {
            this.id =id;
        }

        public String id() {
            return id;
        }

        public boolean same(String id) {
            // An exact, case-sensitive match against the stored code; a null argument gives false.
            return this.id.equals(id);
        }

    }

}
