/*
 * Turns a list of stations into RecyclerView rows. Each row shows the station title and three
 * counts: electric bikes, mechanical bikes and free docks. A group whose count is null is hidden,
 * and the label takes its singular form only when the count is exactly 1. One click listener, set
 * by the caller, is attached to each row as it is bound, and it receives that row's station.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import java.util.List;

class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.StationViewHolder>{

    /**
     * This is the caller's list object, kept by reference; a null list is allowed and gives zero
     * rows.
     */
    private final List<Bicing20Data> mDataset;
    /**
     * Holds one listener only; each call to addOnClickStationListener replaces it.
     */
    private OnClickStationListener mOnClickStationListener;

    interface OnClickStationListener{
        void onClickStation(Bicing20Data station);
    }

    public StationListAdapter(List<Bicing20Data> stations) {
        mDataset = stations;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bicing_station_row, parent, false);
        return new StationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StationViewHolder viewHolder, int position) {

        // Declared final so the click lambda below captures this row's station.
        final Bicing20Data item = getItem(position);

        // Set item views based on the data model
        viewHolder.mName.setText(BicingHelper.getTitleStation(item));

        // Example: 1 shows "1" with R.string.ebike, and 3 shows "3" with the plural. Null hides
        // the group and leaves the text empty.
        Integer biciE = item.getBikeAvailableElectric();
        viewHolder.ebiciLayout.setVisibility(biciE != null ? View.VISIBLE : View.GONE);
        viewHolder.ebiciValue.setText(biciE != null ? biciE.toString() : "");
        // The null test before && stops the == 1 unboxing from running on a null count.
        viewHolder.ebiciText.setText(biciE != null && biciE == 1 ? R.string.ebike : R.string.ebike_plural);

        Integer biciM = item.getBikeAvailableMecanic();
        viewHolder.biciLayout.setVisibility(biciM != null ? View.VISIBLE : View.GONE);
        viewHolder.biciValue.setText(biciM != null ? biciM.toString() : "");
        viewHolder.biciText.setText(biciM != null && biciM == 1 ? R.string.mechanical : R.string.mechanical_plural);

        Integer slots = item.getDocksAvailable();
        viewHolder.slotsLayout.setVisibility(slots != null ? View.VISIBLE : View.GONE);
        viewHolder.slotsValue.setText(slots != null ? slots.toString() : "");
        viewHolder.slotsText.setText(slots != null && slots == 1 ? R.string.docks_available : R.string.docks_available_plural);

        // Rows get a click handler only if the listener was set before they were bound. The
        // activity sets it before setAdapter, so every row gets one.
        if(mOnClickStationListener!=null) {
            viewHolder.itemView.setOnClickListener(view-> {
                mOnClickStationListener.onClickStation(item);
            });
        }
    }

    @Override
    public int getItemCount() {
        // With a null list this returns 0, so onBindViewHolder never reaches getItem's null
        // branch.
        return mDataset != null ? mDataset.size() : 0;
    }

    public Bicing20Data getItem(int position) {
        return mDataset!= null ? mDataset.get(position) : null;
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. The fields are protected
     * rather than private because the binding writes them directly.
     */
    public class StationViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.title)
        protected TextView mName;
        @BindView(R.id.bici_e_layout)
        protected View ebiciLayout;
        @BindView(R.id.bici_e_value)
        protected TextView ebiciValue;
        @BindView(R.id.bici_e_text)
        protected TextView ebiciText;
        @BindView(R.id.bici_layout)
        protected View biciLayout;
        @BindView(R.id.bici_value)
        protected TextView biciValue;
        @BindView(R.id.bici_text)
        protected TextView biciText;
        @BindView(R.id.slots_layout)
        protected View slotsLayout;
        @BindView(R.id.slots_value)
        protected TextView slotsValue;
        @BindView(R.id.slots_text)
        protected TextView slotsText;

        public StationViewHolder(View itemView) {
            super(itemView);
            // This fills the annotated fields from this row's view, so they are ready before
            // onBindViewHolder runs.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Despite the name this replaces any earlier listener rather than adding another.
     */
    public void addOnClickStationListener(OnClickStationListener onClickStationListener){
        mOnClickStationListener = onClickStationListener;
    }
}
