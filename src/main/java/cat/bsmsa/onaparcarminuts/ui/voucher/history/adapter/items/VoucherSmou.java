/*
 * Adapts a Coupon to the Voucher contract used by the voucher history adapter, mostly by passing
 * its fields straight through. The service name and service id prefer the coupon's own service
 * data and fall back to VoucherHelper's name resource and the AgilPark id. setStatus stores the
 * given string unchanged, and equality delegates to the wrapped coupon.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;

import java.util.Date;

public class VoucherSmou extends Voucher {
    private final Coupon obj;

    public VoucherSmou(Coupon voucher) {
        obj = voucher;
    }

    public Coupon getObj() {
        return obj;
    }

    @Override
    public String getId() {
        // No fallback here, so this may be null, unlike getCouponNumber.
        return obj.getCouponId();
    }

    @Override
    public boolean isAvailable() {
        return VoucherHelper.isAvailable(obj);
    }

    @Override
    public String getServiceName(Context context) {
        // When the service or its name is missing, the name comes from the string resource that
        // VoucherHelper picks for this coupon.
        return obj.getService() != null && obj.getService().getName() != null ?
                obj.getService().getName() : context.getString(VoucherHelper.getServiceName(obj));
    }

    @Override
    public Integer getTime() {
        return obj.getTime();
    }

    @Override
    public Date getExpirartionDate() {
        return obj.getExpirartionDate();
    }

    @Override
    public Boolean getCumulative() {
        return obj.getCumulative();
    }

    public String getPlaces() {
        return obj.getParking();
    }

    @Override
    public String getCouponNumber() {
        // A missing number becomes an empty string.
        return obj.getCouponNumber() != null ? obj.getCouponNumber() : "";
    }

    @Override
    public Date getUseDate() {
        return obj.getUseDate();
    }

    @Override
    public Integer getUseTicketId() {
        return obj.getUseTicketId();
    }

    @Override
    public VoucherHelper.Type getType() {
        return VoucherHelper.type(obj);
    }

    @Override
    public void setStatus(String status) {
        // The status string is stored verbatim, with no mapping or validation.
        obj.setStatus(status);
    }

    @Override
    public int getServiceId() {
        // When the service or its id is missing, the result falls back to the AgilPark service id.
        return obj.getService() != null && obj.getService().getServiceId() != null ?
                obj.getService().getServiceId() : ServicesHelper.Services.AgilPark.ID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VoucherSmou vouchercmou = (VoucherSmou) o;
        // Two wrappers are equal exactly when their wrapped coupons are equal.
        return obj != null ? obj.equals(vouchercmou.obj) : vouchercmou.obj == null;
    }

    @Override
    public int hashCode() {
        return obj != null ? obj.hashCode() : 0;
    }
}
