/*
 * Shows a filtered, sortable list of vouchers in a RecyclerView, choosing one of four row layouts
 * from each item's class and availability. getInstance keeps only vouchers of the requested type.
 * The constructor stores that list as originalData and derives the displayed data from it through
 * the sorting in Voucher.builder; setOrder repeats this for a new order. Each holder's inflate
 * fills its row, and the base holder wires click, enablement and selection from four optional
 * listeners set through chained setters. Changing a listener does not update the enabled,
 * clickable or selected state of rows already bound.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.voucher.VoucherHelper;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items.VoucherPbsc;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.items.VoucherSmou;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> {
    /**
     * Values returned by getItemViewType and mapped to layouts in onCreateViewHolder; any value
     * other than 0, 2 and 3 is treated as coupon history.
     */
    public static final int VIEW_TYPE_COUPON_AVAILABLE = 0;
    public static final int VIEW_TYPE_COUPON_HISTORY = 1;
    public static final int VIEW_TYPE_VOUCHER_BICING_AVAILABLE = 2;
    public static final int VIEW_TYPE_VOUCHER_BICING_HISTORY = 3;

    private static final String TAG = VoucherAdapter.class.getSimpleName();


    /**
     * Filtered vouchers in their incoming order, left untouched so that each reorder starts from
     * the same items.
     */
    private final List<Voucher> originalData;
    /**
     * Sorted list actually displayed; a new list replaces it on every reorder, so a list obtained
     * earlier from getData goes stale after setOrder.
     */
    private List<Voucher> data;

    private final Context context;

    /**
     * Never null after construction or setOrder, because both turn null into TIME_ASC.
     */
    VoucherListFragment.OrderBy orderBy;


    private VoucherAdapter.OnClickItem mOnClickItem;
    private VoucherAdapter.SelectedListener mSelectedListener;
    private OnClickShowTicket mOnClickShowTicket;
    private CanSelectListener mCanSelectListener;

    /**
     * Each setter returns the adapter so the setters can be chained after getInstance.
     */
    public VoucherAdapter setSelectedListener(SelectedListener selectedListener) {
        mSelectedListener = selectedListener;
        return this;
    }

    public VoucherAdapter setOnClickItem(OnClickItem onClickItem) {
        mOnClickItem = onClickItem;
        return this;
    }

    public VoucherAdapter setOnClickShowTicket(OnClickShowTicket onClickShowTicket) {
        mOnClickShowTicket = onClickShowTicket;
        return this;
    }

    public VoucherAdapter setCanSelectListener(CanSelectListener canSelectListener) {
        mCanSelectListener = canSelectListener;
        return this;
    }

    public interface SelectedListener {
        boolean isVoucherSelected(VoucherAdapter adapter, Voucher item);
    }

    public interface CanSelectListener {
        boolean canSelectVoucher(VoucherAdapter adapter, Voucher item);
    }

    public interface OnClickItem {
        void onClick(VoucherAdapter adapter, Voucher item);
    }

    public interface OnClickShowTicket {
        void onClick(VoucherAdapter adapter, Voucher item);
    }

    public static VoucherAdapter getInstance(Context context, Set<Voucher> vouchers, VoucherHelper.Type type) {
        return getInstance(context, vouchers, type, VoucherListFragment.OrderBy.TIME_ASC);
    }

    /**
     * A null set is treated as empty. type must not be null, because equals is called on it. The
     * set's iteration order does not matter, since the constructor sorts.
     */
    public static VoucherAdapter getInstance(Context context, Set<Voucher> vouchers, VoucherHelper.Type type, VoucherListFragment.OrderBy orderBy) {
        List<Voucher> data = new ArrayList<>();
        if (vouchers == null) {
            vouchers = new HashSet<>();
        }
        for (Voucher item : vouchers) {
            if (type.equals(item.getType())) {
                data.add(item);
            }
        }
        return new VoucherAdapter(context, data, orderBy);
    }

    /**
     * data starts as an empty list only until reOrderData replaces it with the sorted result.
     */
    private VoucherAdapter(Context context, List<Voucher> data, VoucherListFragment.OrderBy orderBy) {
        this.context = context;
        this.originalData = data;
        this.data = new ArrayList<>();
        this.orderBy = orderBy == null ? VoucherListFragment.OrderBy.TIME_ASC : orderBy;
        reOrderData();
    }

    public Context getContext() {
        return context;
    }

    public List<Voucher> getData() {
        return data;
    }

    @NonNull
    @Override
    public VoucherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder class must match the item class that getItemViewType saw, because each typed
        // inflate casts the item.
        if (viewType == VIEW_TYPE_VOUCHER_BICING_AVAILABLE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.voucher_bicing_item, parent, false);
            return new VoucherBicingViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_VOUCHER_BICING_HISTORY) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.voucher_bicing_history_item, parent, false);
            return new VoucherBicingHistoryViewHolder(itemView);

        } else if (viewType == VIEW_TYPE_COUPON_AVAILABLE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.voucher_item, parent, false);
            return new CouponViewHolder(itemView);
        } else { // VIEW_TYPE_COUPON_HISTORY
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.voucher_history_item, parent, false);
            return new CouponHistoryViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a VoucherPbsc is treated as a coupon, so it will be handed to a
        // holder expecting VoucherSmou.
        Voucher item = data.get(position);
        if (item instanceof VoucherPbsc) {
            return item.isAvailable() ? VIEW_TYPE_VOUCHER_BICING_AVAILABLE : VIEW_TYPE_VOUCHER_BICING_HISTORY;
        } else { // VoucherSmou
            return item.isAvailable() ? VIEW_TYPE_COUPON_AVAILABLE : VIEW_TYPE_COUPON_HISTORY;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VoucherViewHolder holder, int position) {
        // The raw holder type lets any Voucher through, and the holder's typed inflate casts it. A
        // VoucherPbsc reaching a coupon holder, or the reverse, fails with ClassCastException.
        holder.inflate(getItem(position));
    }


    private String getServiceName(Voucher coupon) {
        return coupon.getServiceName(getContext());
    }

    /**
     * Splits a minute count into hours and leftover minutes and omits zero parts: 135 gives "2h
     * 15min", 120 gives "2h " with a trailing space, 45 gives "45min", and 0 or a negative count
     * gives an empty string.
     */
    private String parseTime(Integer time) {
        Log.d(TAG, "parseTime() called with: time = [" + time + "]");
        if (time == null) {
            return "";
        }
        String aux = "";
        int minutes = time % 60;
        int hours = time / 60;

        if (hours > 0) {
            aux = aux + hours + "h ";
        }
        if (minutes > 0) {
            aux = aux + minutes + "min";
        }
        Log.d(TAG, "parseTime() returned: " + aux);

        return aux;
    }

    /**
     * Places that StringUtils.isEmpty reports as empty are shown as the all-parkings string
     * instead of blank.
     */
    private String parseParking(String places) {
        if (StringUtils.isEmpty(places)) {
            return getContext().getResources().getString(R.string.vouchers_all_parkings);
        }
        return places;
    }

    /**
     * Returns a string resource id, not text, which setText(int) resolves. Anything
     * BooleanUtils.isTrue rejects yields R.string.no.
     */
    private int parseBoolean(Boolean ok) {
        if (BooleanUtils.isTrue(ok)) {
            return R.string.yes;
        }
        return R.string.no;
    }


    /**
     * Null gives an empty string; otherwise DateUtils formats a two-digit day, month and year.
     */
    private String parseDate(Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.format(date, "dd/MM/yy");
    }


    private Voucher getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Re-sorts from originalData and redraws every row; a null order falls back to TIME_ASC.
     */
    public void setOrder(VoucherListFragment.OrderBy orderBy) {
        Crashlytics.logi(TAG, "setOrder() called with: orderBy = [" + orderBy + "]");
        this.orderBy = orderBy == null ? VoucherListFragment.OrderBy.TIME_ASC : orderBy;
        reOrderData();
        notifyDataSetChanged();
    }

    private void reOrderData() {
        Crashlytics.logi(TAG, "reOrderData() called");
        data = Voucher.builder().vouchers(originalData)
                .orderBy(orderBy)
                .build();
    }

    /**
     * Base holder for all rows; V is the voucher class that its row expects, and voucher holds the
     * item from the last bind.
     */
    public class VoucherViewHolder<V extends Voucher> extends RecyclerView.ViewHolder {
        @BindView(R.id.card)
        CardView cardView;
        @BindView(R.id.selected_view)
        View selectedView;

        protected V voucher;

        public VoucherViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public V getVoucher() {
            return voucher;
        }

        /**
         * The clickable flag and the selection overlay are set on every branch, so a recycled
         * holder does not keep the previous row's state.
         */
        public void inflate(V voucher) {
            this.voucher = voucher;

            if (mOnClickItem != null) {
                // The lambda captures this bind's voucher and reads mOnClickItem only when the
                // card is tapped.
                cardView.setOnClickListener(view ->
                        mOnClickItem.onClick(VoucherAdapter.this, voucher));
                // Without a CanSelectListener every card is enabled; with one, its answer for this
                // voucher decides.
                cardView.setEnabled(mCanSelectListener == null || mCanSelectListener.canSelectVoucher(VoucherAdapter.this, voucher));
                cardView.setBackground(context.getResources().getDrawable(R.drawable.button_white_cardview));
            }

            if (mCanSelectListener != null) {
                if (!mCanSelectListener.canSelectVoucher(VoucherAdapter.this, voucher)) {
                    itemView.setClickable(false);
                } else {
                    itemView.setClickable(true);
                }
            } else {
                itemView.setClickable(true);
            }


            // The overlay shows only when a SelectedListener exists and reports this voucher as
            // selected.
            selectedView.setVisibility(mSelectedListener == null
                    || !mSelectedListener.isVoucherSelected(VoucherAdapter.this, voucher) ? View.GONE : View.VISIBLE);
        }
    }

    public class CouponViewHolder extends VoucherViewHolder<VoucherSmou> {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.parking)
        TextView parking;
        @BindView(R.id.cumulative)
        TextView cumulative;
        @BindView(R.id.caducity)
        TextView caducity;
        @BindView(R.id.service_name)
        TextView serviceName;
        @BindView(R.id.ticket_number)
        TextView ticketNumber;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void inflate(VoucherSmou coupon) {
            // Base state is set first; each text below then comes from one of the adapter's parse
            // helpers.
            super.inflate(coupon);
            serviceName.setText(getServiceName(coupon));
            time.setText(parseTime(coupon.getTime()));
            caducity.setText(parseDate(coupon.getExpirartionDate()));
            cumulative.setText(parseBoolean(coupon.getCumulative()));
            parking.setText(parseParking(coupon.getPlaces()));
            ticketNumber.setText(coupon.getCouponNumber());
        }
    }

    public class CouponHistoryViewHolder extends CouponViewHolder {
        @BindView(R.id.used_time)
        TextView usedTime;
        @BindView(R.id.btn_view_button)
        View viewButton;

        public CouponHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void inflate(VoucherSmou coupon) {
            super.inflate(coupon);
            usedTime.setText(parseDate(coupon.getUseDate()));
            // The button appears only when a ticket listener exists and the coupon has a
            // use-ticket id; otherwise it is hidden, so a recycled row shows no stale button.
            if (mOnClickShowTicket != null && coupon.getUseTicketId() != null) {
                viewButton.setVisibility(View.VISIBLE);
                viewButton.setOnClickListener(v -> mOnClickShowTicket.onClick(VoucherAdapter.this, coupon));
            } else {
                viewButton.setVisibility(View.GONE);
            }
        }
    }

    public class VoucherBicingViewHolder extends VoucherViewHolder<VoucherPbsc> {
        @BindView(R.id.desc_voucher)
        TextView desc;
        @BindView(R.id.available_cupons)
        TextView availableCupons;

        public VoucherBicingViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void inflate(VoucherPbsc voucher) {
            super.inflate(voucher);
            String string;

            // The promotion description is used as the name of a string resource that AndroidUtils
            // looks up, not shown as it is; without a promotion the line is hidden.
            if (voucher.getObj().getPromotion() != null) {
                desc.setText(AndroidUtils.getStringResourceByName(getContext(), voucher.getObj().getPromotion().getDescription()));
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
            string = getContext().getString(R.string.availables);
            availableCupons.setText(string + ": " + voucher.getObj().getCount());
        }
    }

    public class VoucherBicingHistoryViewHolder extends VoucherBicingViewHolder {

        public VoucherBicingHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void inflate(VoucherPbsc voucher) {
            // The available-row binding runs first and this method then overwrites the count line
            // with the used label, so the two steps must stay in this order.
            super.inflate(voucher);
            String string;

            string = getContext().getString(R.string.used);
            availableCupons.setText(string + ": " + voucher.getObj().getCount());
        }
    }
}
