/*
 * Defines the common shape of a voucher list entry and turns raw coupon and bike-share voucher
 * lists into one sorted list. Builder collects up to three sources: vouchers already wrapped,
 * Coupon objects that build wraps in VoucherSmou, and VoucherBicing objects it wraps in
 * VoucherPbsc. build then sorts the merged list with the comparator picked for the chosen OrderBy.
 * Each comparator orders by one key, groups entries whose key is null, and breaks ties by getId so
 * that equal keys still get a fixed order.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items.VoucherPbsc;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items.VoucherSmou;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherListFragment;

import com.obteria.smou.bicing.api.model.VoucherBicing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

abstract public class Voucher {

    public abstract String getId();

    public abstract int getServiceId();

    public abstract Integer getTime();

    public abstract String getServiceName(Context context);

    public abstract String getCouponNumber();

    public abstract Date getUseDate();

    public abstract Integer getUseTicketId();

    public abstract Date getExpirartionDate();

    public abstract Boolean getCumulative();

    public abstract VoucherHelper.Type getType();

    public abstract boolean isAvailable();

    public abstract void setStatus(String status);

    /**
     * Earliest time first, with null times after all others and equal times ordered by ascending
     * id. For times 30, null, 15 the result is 15, 30, null. getId() is dereferenced on ties, so
     * it must not return null there.
     */
    static Comparator<Voucher> comparatorTimeAsc = (o1, o2) -> {
        int v;
        if (o1.getTime() == null && o2.getTime() == null) {
            v = 0;
        } else if (o1.getTime() == null) {
            v = 1;
        } else if (o2.getTime() == null) {
            v = -1;
        } else {
            v = o1.getTime().compareTo(o2.getTime());
        }
        if (v != 0) {
            return v;
        }
        return o1.getId().compareTo(o2.getId());
    };
    /**
     * Negates every outcome of the ascending rule, so null times come first and ties go by
     * descending id: times 30, null, 15 give null, 30, 15.
     */
    static Comparator<Voucher> comparatorTimeDesc = (o1, o2) -> {
        int v;
        if (o1.getTime() == null && o2.getTime() == null) {
            v = 0;
        } else if (o1.getTime() == null) {
            v = 1;
        } else if (o2.getTime() == null) {
            v = -1;
        } else {
            v = o1.getTime().compareTo(o2.getTime());
        }
        if (v != 0) {
            return v * -1;
        }
        return o1.getId().compareTo(o2.getId()) * -1;
    };
    /**
     * Orders by getExpirartionDate with the earliest date first and undated vouchers last, ties by
     * ascending id; no outcome is negated here.
     */
    static Comparator<Voucher> comparatorCaducityDesc = (o1, o2) -> {
        int v;
        if (o1.getExpirartionDate() == null && o2.getExpirartionDate() == null) {
            v = 0;
        } else if (o1.getExpirartionDate() == null) {
            v = 1;
        } else if (o2.getExpirartionDate() == null) {
            v = -1;
        } else {
            v = o1.getExpirartionDate().compareTo(o2.getExpirartionDate());
        }
        if (v != 0) {
            return v;
        }
        return o1.getId().compareTo(o2.getId());
    };

    /**
     * TIME_DESC and CADUCITY_DATE_DESC get their own comparators; null and every other value,
     * TIME_ASC included, fall through to the ascending time order.
     */
    public static Comparator<Voucher> comparator(VoucherListFragment.OrderBy orderBy) {
        if (orderBy != null) {
            switch (orderBy) {
                case TIME_DESC:
                    return comparatorTimeDesc;
                case CADUCITY_DATE_DESC:
                    return comparatorCaducityDesc;
            }
        }
        return comparatorTimeAsc;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Voucher> voucherList = null;

        private List<Coupon> couponList = null;
        private List<VoucherBicing> voucherBicingList = null;
        private VoucherListFragment.OrderBy orderBy = null;

        Builder() {
        }

        public Builder vouchers(List<Voucher> vouchers) {
            this.voucherList = vouchers;
            return this;
        }

        public Builder voucherSmou(List<Coupon> voucherSmou) {
            this.couponList = voucherSmou;
            return this;
        }

        public Builder voucherPbsc(List<VoucherBicing> voucherPbsc) {
            this.voucherBicingList = voucherPbsc;
            return this;
        }

        public Builder orderBy(VoucherListFragment.OrderBy orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        /**
         * Returns a fresh ArrayList on each call: the given vouchers, then wrapped coupons, then
         * wrapped bike vouchers, with null sources skipped, then sorted. Source lists are left
         * unmodified, but the entries taken from vouchers are the same instances.
         */
        public List<Voucher> build() {
            List<Voucher> vouchers = new ArrayList<>();
            if (voucherList != null)
                vouchers.addAll(voucherList);
            if (couponList != null)
                for (Coupon couponItem : couponList) {
                    vouchers.add(new VoucherSmou(couponItem));
                }
            if (voucherBicingList != null)
                for (VoucherBicing voucherBicingItem : voucherBicingList) {
                    vouchers.add(new VoucherPbsc(voucherBicingItem));
                }

            Collections.sort(vouchers, Voucher.comparator(orderBy));
            return vouchers;
        }
    }
}
