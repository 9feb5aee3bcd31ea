/*
 * Adapts a VoucherBicing record to the shared Voucher contract so the voucher history adapter can
 * display it. Each override reads from the one wrapped record and guards against a missing id or
 * promotion. setStatus writes back into that same record, so the change is visible through
 * getObj(). Equality and hashing delegate to the wrapped record.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;

import com.obteria.smou.bicing.api.enums.VoucherStatus;
import com.obteria.smou.bicing.api.model.Station;
import com.obteria.smou.bicing.api.model.VoucherBicing;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoucherPbsc extends Voucher {
    private final VoucherBicing obj;

    public VoucherPbsc(VoucherBicing voucher) {
        obj = voucher;
    }

    public VoucherBicing getObj() {
        return obj;
    }

    @Override
    public String getId() {
        return obj.getId() != null ? obj.getId().toString() : "";
    }

    @Override
    public boolean isAvailable() {
        // The status is matched case-insensitively against the UNUSED constant name. A null status
        // gives false rather than throwing.
        return VoucherStatus.UNUSED.name().equalsIgnoreCase(obj.getStatus());
    }

    @Override
    public String getServiceName(Context context) {
        return context.getString(R.string.bicing);
    }

    @Override
    public Integer getTime() {
        // Null when no promotion is attached, so callers must handle a missing duration.
        return obj.getPromotion() != null ? obj.getPromotion().getDuration() : null;
    }

    @Override
    public Date getExpirartionDate() {
        return obj.getExpirationDate();
    }

    @Override
    public Boolean getCumulative() {
        // This kind of voucher is never reported as cumulative.
        return false;
    }

    /**
     * Joins the promotion's station names with commas, so stations A and B give "A,B". Returns
     * null, not an empty string, when there is no promotion or it lists no stations.
     */
    public String getStations() {
        if (obj.getPromotion() != null && ArrayUtils.isNotEmpty(obj.getPromotion().getStations())) {
            List<String> stationNames = new ArrayList<>();
            for (Station station : obj.getPromotion().getStations()) {
                stationNames.add(station.getName());
            }
            return ArrayUtils.concat(stationNames, ",");
        }
        return null;
    }

    public Integer getVehicleType() {
        // Returns a string resource id only when the promotion's vehicle group id is exactly 2,
        // otherwise null. Comparing longValue avoids comparing boxed references.
        return obj.getPromotion() != null && obj.getPromotion().getVehicleGroupId() != null && obj.getPromotion().getVehicleGroupId().longValue() == 2L
                ? Integer.valueOf(R.string.BOOST_bike) : null;
    }

    @Override
    public String getCouponNumber() {
        // Uses the same value as getId, with an empty string when the id is missing.
        return obj.getId() != null ? obj.getId().toString() : "";
    }

    @Override
    public Date getUseDate() {
        return obj.getUsedDate();
    }

    @Override
    public Integer getUseTicketId() {
        // These records carry no ticket id.
        return null;
    }

    @Override
    public VoucherHelper.Type getType() {
        return VoucherHelper.type(obj);
    }

    @Override
    public void setStatus(String status) {
        // Any value other than FOR_USE's id, including null, marks the record USED.
        if (VoucherHelper.Status.FOR_USE.id().equalsIgnoreCase(status)) {
            obj.setStatus(VoucherStatus.UNUSED.name());
        } else {
            obj.setStatus(VoucherStatus.USED.name());
        }

    }

    @Override
    public int getServiceId() {
        // A fixed service id, whatever the wrapped record contains.
        return 4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VoucherPbsc voucherPbsc = (VoucherPbsc) o;
        // Two wrappers are equal exactly when their wrapped records are equal.
        return obj != null ? obj.equals(voucherPbsc.obj) : voucherPbsc.obj == null;
    }

    @Override
    public int hashCode() {
        return obj != null ? obj.hashCode() : 0;
    }

}
