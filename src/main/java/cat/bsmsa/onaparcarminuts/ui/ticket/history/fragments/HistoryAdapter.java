/*
 * Turns a list of history items into rows of the row_history_parking layout and sends row clicks
 * to a Listener. It keeps two lists: mItems holds every item, and mDataset holds the rows on
 * screen. mDataset is either that same list or, in bill mode, a filtered copy. modeSendMail
 * switches the adapter between normal browsing and a selection mode, then redraws every row. Which
 * rows show a check mark is not stored here; each bind asks the listener through isChecked.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.items.TicketItem;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = HistoryAdapter.class.getSimpleName();

    public static final int VIEW_TYPE_TICKET = 0;

    private final Context mContext;
    /**
     * Holds every item as given; filtering never changes it.
     */
    private List<Item> mItems;
    /**
     * Holds the rows on screen. Both getItemCount and onBindViewHolder read this list, so adapter
     * positions index it and not mItems.
     */
    private List<Item> mDataset;

    private Listener mListener;
    private boolean sendMailMode = false;
    private boolean sendMailBillMode = false;

    public HistoryAdapter(Context context, Listener listener) {
        this.mContext = context;
        mItems = new ArrayList<>();
        this.mDataset = new ArrayList<>();
        this.mListener = listener;
    }

    public HistoryAdapter(Context context, List<Item> listItem, Listener listener) {
        this.mContext = context;
        this.mItems = listItem;
        // Both fields point to the caller's list, so until bill mode filters, mItems and mDataset
        // are the same object.
        this.mDataset = mItems;
        this.mListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, because getItemViewType always returns VIEW_TYPE_TICKET.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_history_parking, parent, false);
        return new HistoryParkingRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = mDataset.get(position);
        if (holder instanceof HistoryParkingRowViewHolder) {
            onBindViewHolder((HistoryParkingRowViewHolder) holder, item);
        }
    }

    private void onBindViewHolder(HistoryParkingRowViewHolder holder, final Item item) {
        addTitle(holder, item);
        holder.mDate.setText(DateUtils.format(item.getDate(), "dd/MM/yy HH:mm:ss"));

        addPrice(holder, item);
        addTime(holder, item);
        addCity(holder, item);

        // The check mark shows only in send-mail mode when the listener reports the item as
        // checked. The else branch resets the icon and the tint, because a recycled holder may
        // still carry them from another item.
        if (sendMailMode && mListener.isChecked(item)){
            holder.mZoneIconChecked.setVisibility(View.VISIBLE);
            holder.mZoneIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.grey_400));
        }else{
            holder.mZoneIconChecked.setVisibility(View.GONE);
            holder.mZoneIcon.setColorFilter(null);
        }

        holder.mUnpaid.setVisibility(isUnpaid(item) ? View.VISIBLE : View.GONE);

        // If getColor or getLogo throws, the exception is logged and the click listeners below are
        // not set for this bind.
        try {
            holder.mZoneColor.setBackgroundColor(item.getColor());
            holder.mZoneIcon.setImageResource(item.getLogo());

            // In send-mail mode a tap toggles the item's selection. Otherwise a finished item
            // opens through onItemSelected, and an unfinished one goes to
            // onItemNoProcessedSelected.
            holder.itemView.setOnClickListener(v -> {
                if (sendMailMode){
                    mListener.onItemChecked(item);
                }else{
                    if (item.isFinished()) {
                        mListener.onItemSelected(item);
                    } else {
                        mListener.onItemNoProcessedSelected(item);
                    }
                }
            });

            holder.itemView.setOnLongClickListener(v -> {
                if (sendMailMode){
                    mListener.onItemChecked(item);
                }else {
                    mListener.onLongPressItem(item);
                }
                return false;
            });
        } catch (Exception ex) {
            Log.e(TAG , "onBindViewHolder: " + ex.getMessage(), ex);
        }
    }

    private void addTitle(HistoryParkingRowViewHolder holder, Item item) {
        // A Bicing item that is a TicketItem with non-empty extra info gets a bike-type title from
        // BicingHelper. Every other item shows getName().
        if (item.isBicing() && item instanceof TicketItem && StringUtils.isNotEmpty(((TicketItem) item).getTicket().getExtraInfo())) {
            String codiBici = ((TicketItem) item).getTicket().getExtraInfo();
            holder.mName.setText(BicingHelper.getTypeBikeHistorial(getContext(), codiBici));
        }else{
            holder.mName.setText(item.getName());
        }
    }

    private void addCity(HistoryParkingRowViewHolder holder, Item item) {
        // An annulation is checked before Bicing, so an annulled Bicing item shows the red
        // annulation label. The other branches set grey again, because a recycled row may still be
        // red.
        if (item.isAnnulation()) {
            holder.mCityName.setTextColor(mContext.getResources().getColor(R.color.red));
            holder.mCityName.setText(R.string.annulation);
        } else if(item.isBicing()) {
            holder.mCityName.setText(R.string.bicing);
            holder.mCityName.setTextColor(mContext.getResources().getColor(R.color.textGrey));
        }else{
            holder.mCityName.setText(item.getCityName());
            holder.mCityName.setTextColor(mContext.getResources().getColor(R.color.textGrey));
        }
    }

    private void addTime(HistoryParkingRowViewHolder holder, Item item) {
        if (item.isFinished()) {
            // For a finished item the typeface goes back to normal, which undoes the italic from
            // the in-progress branch. The time stays hidden for annulations.
            holder.mTime.setVisibility(item.isAnnulation() ? View.GONE : View.VISIBLE);
            holder.mTime.setTypeface(Typeface.create(holder.mTime.getTypeface(), Typeface.NORMAL));
            if (item.getTime() != null && !item.isAnnulation()) {
                holder.mTime.setTextColor(getContext().getResources().getColor(R.color.textBlack));
                holder.mTime.setText(DateUtils.format(item.getTime()));
            }
        } else {
            // An unfinished item shows the in-progress label in italics instead of a duration.
            holder.mTime.setText(R.string.in_progress);
            holder.mTime.setTypeface(holder.mTime.getTypeface(), Typeface.ITALIC);
            holder.mTime.setTextColor(getContext().getResources().getColor(R.color.textBlack));
        }
    }

    private void addPrice(HistoryParkingRowViewHolder holder, Item item) {
        if (item.isFinished()) {
            holder.mPrice.setVisibility(View.VISIBLE);
            // For an Endolla ticket, "--" appears if the amount is null, or if the item is a
            // ticket and the amount is negative. Example: an Endolla ticket with amount -1.50
            // shows "--", while one with amount 2.00 shows the parsed price.
            if ((item.isEndollaTicket()) && (item.getAmount()==null || (item.isTicket()&& item.getAmount().doubleValue()<0))){
                holder.mPrice.setText("--");
            }else {
                holder.mPrice.setText(StringUtils.parsePrice(item.getAmount()));
            }
        } else {
            holder.mPrice.setText("--");
            // INVISIBLE keeps the price's space in the row, unlike GONE.
            holder.mPrice.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isUnpaid(Item item) {
       return item.isUnpaid();
    }


    /**
     * Sets both mode flags, rebuilds mDataset and redraws all rows. The fragment calls this after
     * every rebuild and when send-mail mode is prepared or cancelled.
     */
    public void modeSendMail(boolean activate, boolean billMode){
        this.sendMailMode = activate;
        this.sendMailBillMode = billMode;

        //Filtrem segons si estem en mode sendmail i a més a més a bill mode
        //Només es mostren el tickets on és possible demanar la factura.
        filterItems();

        this.notifyDataSetChanged();
    }

    private void filterItems() {
        // Only the bill flag decides the filtering. With it on, mDataset becomes a new filtered
        // list; with it off, mDataset goes back to the full mItems list.
        if (sendMailBillMode){
            mDataset = filterBySendMailBillMode();
        }else{
            mDataset = mItems;
        }
    }

    private List<Item> filterBySendMailBillMode() {
        List<Item> result = new ArrayList<>();
        for (Item item : mItems) {
            // Only a TicketItem whose ticket passes TicketHelper.canSendBill is kept. Items of any
            // other type are dropped.
            if (item instanceof TicketItem && TicketHelper.canSendBill(((TicketItem)item).getTicket())) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        // A null dataset gives zero rows.
        return mDataset!=null?mDataset.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_TICKET;
    }

    /**
     * Looks up the row's child views once, so that binding only sets their values.
     */
    public static class HistoryParkingRowViewHolder extends RecyclerView.ViewHolder {
        protected TextView mName;
        protected TextView mDate;
        protected TextView mTime;
        protected TextView mPrice;
        protected TextView mCityName;
        protected LinearLayout mZoneColor;
        protected ImageView mZoneIcon;
        protected ImageView mZoneIconChecked;
        protected View mUnpaid;

        public HistoryParkingRowViewHolder(View view) {
            super(view);

            mName = (TextView) view.findViewById(R.id.ticket_name);
            mDate = (TextView) view.findViewById(R.id.ticket_date);
            mTime = (TextView) view.findViewById(R.id.ticket_time);
            mPrice = (TextView) view.findViewById(R.id.ticket_price);
            mCityName = (TextView) view.findViewById(R.id.ticket_city);
            mZoneColor = (LinearLayout) view.findViewById(R.id.ticket_zone_color);
            mZoneIcon = (ImageView) view.findViewById(R.id.ticket_zone_icon);
            mZoneIconChecked = (ImageView) view.findViewById(R.id.ticket_zone_icon_checked);
            mUnpaid = view.findViewById(R.id.unpaid_image);
        }
    }

    /**
     * Supplies the data a row needs. getTime and getAmount may be null; addTime and addPrice check
     * for null.
     */
    public interface Item {
        String getName();
        Date getDate();
        Integer getTime();
        BigDecimal getAmount();
        boolean isFinished();
        String getCityName();
        int getLogo();
        int getColor();
        boolean isAnnulation();
        boolean isUnpaid();
        boolean isEndollaTicket();
        boolean isBicing();
        boolean isTicket();
    }

    /**
     * Callbacks that the adapter uses. Selection state lives with the implementer, which isChecked
     * reads on each bind.
     */
    interface Listener {
        boolean isChecked(Item item);
        void onItemChecked(Item item);
        void onItemSelected(Item item);
        void onItemNoProcessedSelected(Item item);
        void onLongPressItem(Item item);
    }
}
