/*
 * Shows the user's active parking tickets as a list in which each row runs a count-up timer, a
 * logo and a stop button. Each ticket id gets one CountUpManager in mManagers, created and started
 * on the row's first bind and reused on later binds by pointing it at the new row's text views.
 * update() stops and drops managers whose tickets have gone, then replaces the list and keeps it
 * sorted by ticket id. The adapter is every manager's tick listener and passes max-time and
 * out-of-regulation changes to its Listener. onStop() must be called to stop every manager; it
 * also empties the list.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.CountUpManager;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketCountUpAdapter extends RecyclerView.Adapter<TicketCountUpAdapter.RowViewHolder> implements CountUpManager.Listener {

    private static final String TAG = TicketCountUpAdapter.class.getSimpleName();

    private final List<TicketDetailed> mDataset;
    private final Context mContext;
    private Listener mListener;
    /**
     * Keyed by ticket id rather than by position, so a manager outlives the rows that show it and
     * survives re-sorting.
     */
    private HashMap<Integer, CountUpManager> mManagers;
    /**
     * Ids already reported to updateOutOfRegulationTime as out of regulation; update() clears it,
     * so a ticket still out of regulation is reported again on its next tick.
     */
    private Set<Integer> ticketsOutOfRegulation = new HashSet<>();

    public TicketCountUpAdapter(Context context, List<TicketDetailed> ticketDetaileds, Listener listener) {
        mContext = context;
        mListener = listener;
        // The caller's list is copied, so later sorting and clearing only touch the adapter's own
        // list.
        mDataset = new ArrayList<>();
        mManagers = new HashMap<>();
        mDataset.addAll(ticketDetaileds);
        sortData();
    }

    /**
     * Walks rows in sorted order; a ticket whose row was never bound has no manager yet and is
     * left out even if it is past regulation time.
     */
    public List<TicketDetailed> getTicketOutOfRegulationTime() {
        List<TicketDetailed> list = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            TicketDetailed ticketDetailed = getItem(i);
            CountUpManager countUpManager = getManager(ticketDetailed);
            if (countUpManager != null && countUpManager.isOutOfRegulationTime()) {
                list.add(ticketDetailed);
            }
        }
        return list;
    }

    private TicketDetailed getItem(int i) {
        TicketDetailed ticket = null;
        if (mDataset != null) {
            ticket = mDataset.get(i);
        }
        return ticket;
    }

    /**
     * Returns null for a null ticket or for a ticket whose row has not been bound yet.
     */
    private CountUpManager getManager(TicketDetailed ticket) {
        CountUpManager manager = null;
        if (mManagers != null && ticket != null) {
            manager = mManagers.get(ticket.getTicketId());
        }
        return manager;
    }

    /**
     * Keeps managers for tickets still present, matched by id, so their timers keep running and
     * pick up the new ticket data on the next bind.
     */
    public void update(List<TicketDetailed> ticketDetaileds) {
        ticketsOutOfRegulation.clear();
        if (ticketDetaileds != null) {
            // This pass must run over the old list before it is cleared below. With a null
            // argument the pass is skipped, so no manager is stopped or removed while the rows are
            // emptied.
            for (int i = 0; i < getItemCount(); i++) {
                TicketDetailed ticketDetailed = getItem(i);
                if (ticketDetailed != null && !contains(ticketDetailed, ticketDetaileds)) {
                    CountUpManager countUpManager = getManager(ticketDetailed);
                    if (countUpManager != null) {
                        countUpManager.onStop();
                    }
                    mManagers.remove(ticketDetailed.getTicketId());
                }
            }
        }
        mDataset.clear();
        if (ticketDetaileds != null) {
            mDataset.addAll(ticketDetaileds);
        }
        sortData();
        notifyDataSetChanged();
    }

    private void sortData() {
        if (mDataset != null) {
            // Ascending by ticket id: for ids 12 and 7 the comparator gives 5, so 7 comes first.
            Collections.sort(mDataset, (item, t1) -> (item.getTicketId() - t1.getTicketId()));
        }
    }

    /**
     * Compares ids with equals, so a freshly fetched TicketDetailed with the same id counts as
     * present.
     */
    private boolean contains(TicketDetailed ticket, List<TicketDetailed> ticketDetaileds) {
        boolean contains = false;
        if (ticket != null && ticketDetaileds != null) {
            for (TicketDetailed td : ticketDetaileds) {
                if (td.getTicketId().equals(ticket.getTicketId())) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Null when the ticket has no manager, that is when its row has not been bound yet.
     */
    public Date getNextStartDate(TicketDetailed ticket) {
        CountUpManager manager = getManager(ticket);
        if (manager != null) {
            return manager.getNextStartDate();
        }
        return null;
    }

    /**
     * Empties only the list: there is no change notification, and managers keep running.
     */
    public void clear() {
        this.mDataset.clear();
    }

    /**
     * onTicketSelected and onStopParkingButtonPressed come from row clicks; the other two come
     * from onTick.
     */
    interface Listener {
        void onTicketSelected(TicketDetailed ticket);
        void onMaxParkingTimeOvercome(CountUpManager countUpManager);
        void updateOutOfRegulationTime(CountUpManager countUpManager);
        void onStopParkingButtonPressed(TicketDetailed ticket);
    }

    /**
     * Stops every manager before dropping the map, so no timer keeps ticking; rows bound
     * afterwards create fresh managers.
     */
    public void onStop() {
        if(mManagers != null) {
            for (Map.Entry<Integer, CountUpManager> entry : mManagers.entrySet()) {
                entry.getValue().onStop();
            }
        }
        if(mManagers != null) {
            mManagers.clear();
        }
        if(mDataset != null) {
            mDataset.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * countUpManager remembers the manager last bound to this row, so onViewRecycled can detach it
     * from these text views.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {

        protected View activeTicketView;
        protected View activeTicketLayout;
        protected TextView activeTicketCountUpHHMM;
        protected TextView activeTicketCountUpSS;
        protected FloatingActionButton activeTicketStop;
        protected View activeTicketImageLayout;
        protected ImageView activeTicketImage;
        protected CountUpManager countUpManager;

        public RowViewHolder(View v) {
            super(v);
            this.activeTicketView = v.findViewById(R.id.active_ticket_view);
            this.activeTicketLayout = v.findViewById(R.id.active_ticket_layout);
            this.activeTicketCountUpHHMM = (TextView) v.findViewById(R.id.active_ticket_hhmm);
            this.activeTicketCountUpSS = (TextView) v.findViewById(R.id.active_ticket_ss);
            this.activeTicketStop = (FloatingActionButton) v.findViewById(R.id.active_ticket_stop);
            this.activeTicketImageLayout = v.findViewById(R.id.active_ticket_img_layout);
            this.activeTicketImage = (ImageView) v.findViewById(R.id.active_ticket_img);
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    @Override
    public TicketCountUpAdapter.RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ticket_count_up, parent, false);
        return new TicketCountUpAdapter.RowViewHolder(view);
    }

    /**
     * Runs on every bind and rebind, so each row setting below is reassigned and none is left over
     * from the ticket a recycled holder showed before.
     */
    @Override
    public void onBindViewHolder(TicketCountUpAdapter.RowViewHolder holder, int position) {

        TicketDetailed ticket = mDataset.get(position);

        try {

            // activeTicket countUp
            CountUpManager manager = getManager(ticket);
            // First bind for this ticket: the new manager writes into this row's text views and
            // reports its ticks to this adapter.
            if (manager == null) {
                manager = new CountUpManager(ticket,
                        holder.activeTicketCountUpHHMM, holder.activeTicketCountUpSS, this);
                manager.onStart();
                addManager(ticket, manager);
            } else {
                // On a rebind, such as after scrolling back or after update(), the same manager
                // keeps running, now writing into this holder's views with the current ticket
                // data.
                manager.setInputHHMM(holder.activeTicketCountUpHHMM);
                manager.setInputSS(holder.activeTicketCountUpSS);
                manager.update(ticket);
            }
            holder.countUpManager = manager;

            // activeStop visibility
            if (showStopTicket(ticket)) {
                // The label is drawn as a white text bitmap at size 45 through ImageUtils.
                holder.activeTicketStop.setImageBitmap(ImageUtils.textAsBitmap("STOP", 45, Color.WHITE));
                holder.activeTicketStop.show();
            } else {
                holder.activeTicketStop.hide();
            }

            // activeTicket logo
            updateLogoCountUp(ticket, holder);

            // activeTicket listeners
            holder.activeTicketLayout.setOnClickListener(view -> mListener.onTicketSelected(ticket));
            // The lambdas capture this bind's ticket; a recycled holder would otherwise report the
            // ticket it showed before.
            holder.activeTicketImageLayout.setOnClickListener(view -> mListener.onTicketSelected(ticket));
            holder.activeTicketStop.setOnClickListener(view -> mListener.onStopParkingButtonPressed(ticket));

            // activeStop enable/disable
            holder.activeTicketStop.setBackgroundTintList(ColorStateList.valueOf(
                    mContext.getResources().getColor(
                            isStopEnabled(ticket) ? R.color.colorPrimary : android.R.color.darker_gray)));

        } catch (Exception e) {
            // Any failure is only logged, leaving the row partly bound.
            Log.e(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    /**
     * Only the stop button's tint depends on this; its click listener is set either way. Every
     * ticket that is not Endolla counts as enabled, and Endolla tickets follow
     * EndollaHelper.enableFinishBtn.
     */
    private boolean isStopEnabled(TicketDetailed ticket) {
        boolean enabled = true;
        if (TicketHelper.isEndollaTicket(ticket)) {
            enabled = EndollaHelper.enableFinishBtn(ticket);
        }
        return enabled;
    }

    /**
     * The stop button is hidden only for AgilPark tickets.
     */
    private boolean showStopTicket(TicketDetailed ticket) {
        return !TicketHelper.isAgilParkTicket(ticket);
    }

    /**
     * Checks AgilPark before Endolla; Endolla tickets get one of two images depending on
     * EndollaHelper.isOffStreet, and every other ticket gets the default image.
     */
    private void updateLogoCountUp(TicketDetailed ticket, RowViewHolder holder) {
        if (TicketHelper.isAgilParkTicket(ticket)) {
            holder.activeTicketImage.setImageResource(R.mipmap.agilpark_rodo);
        } else if (TicketHelper.isEndollaTicket(ticket)) {
            if (EndollaHelper.isOffStreet(ticket)) {
                holder.activeTicketImage.setImageResource(R.mipmap.endolla_rodo_blau);
            } else {
                holder.activeTicketImage.setImageResource(R.mipmap.endolla_rodo_verd);
            }
        } else {
            holder.activeTicketImage.setImageResource(R.mipmap.apparkb_rodo);
        }
    }

    /**
     * Called only when getManager found no manager, so put never replaces a running one.
     */
    private void addManager(TicketDetailed ticket, CountUpManager manager) {
        if (mManagers == null) {
            mManagers = new HashMap<Integer, CountUpManager>();
        }
        mManagers.put(ticket.getTicketId(), manager);
    }

    /**
     * A recycled row will show another ticket, so the manager it showed keeps ticking without
     * writing into the row's text views.
     */
    @Override
    public void onViewRecycled(TicketCountUpAdapter.RowViewHolder holder) {
        // A holder recycled before any successful bind has no manager, hence the null check.
        if (holder.countUpManager != null) {
            holder.countUpManager.setInputHHMM(null);
            holder.countUpManager.setInputSS(null);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (mDataset != null) {
            size = mDataset.size();
        }
        return size;
    }

    @Override
    public void onTick(CountUpManager manager, long usedTime) {
        // Max parking time is checked first and reported on every tick while it holds.
        // Out-of-regulation is reported only on entry and on exit: ticks of normal, out, out,
        // normal call updateOutOfRegulationTime on the second and fourth ticks only.
        if (manager.isMaxParkingTimeOvercome()) {
            mListener.onMaxParkingTimeOvercome(manager);
        } else if (manager.isOutOfRegulationTime()) {
            if (!ticketsOutOfRegulation.contains(manager.getTicketId())) {
               ticketsOutOfRegulation.add(manager.getTicketId());
               mListener.updateOutOfRegulationTime(manager);
            }
        } else if (ticketsOutOfRegulation.contains(manager.getTicketId())) {
            ticketsOutOfRegulation.remove(manager.getTicketId());
            mListener.updateOutOfRegulationTime(manager);
        }
    }
}
