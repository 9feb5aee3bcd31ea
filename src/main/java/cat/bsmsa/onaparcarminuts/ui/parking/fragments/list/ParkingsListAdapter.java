/*
 * Shows an array of Parking objects as RecyclerView rows, each with a name and an address, and
 * reports taps back by row position. The adapter keeps the listener and hands it to each
 * ViewHolder it creates in onCreateViewHolder. The holder makes itself the click handler for its
 * whole row and forwards the tapped row's position. The listener then uses that position to index
 * the same array the adapter was given.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Parking;

public class ParkingsListAdapter extends RecyclerView.Adapter<ParkingsListAdapter.ViewHolder> {
    /**
     * Indexed by position in onBindViewHolder; may be null, in which case getItemCount reports
     * zero rows.
     */
    private Parking[] mDataset;
    ParkingsListAdapterListener mListener;


    /**
     * Receives an adapter position rather than a Parking, so the receiver must index the same
     * array it passed to the constructor.
     */
    interface ParkingsListAdapterListener {
        void onParkingItemSelected(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView mName;
        public TextView mAddress;
        public ImageView mParkingIcon;
        public ParkingsListAdapterListener mListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mAddress = itemView.findViewById(R.id.address);
            mParkingIcon = itemView.findViewById(R.id.parking_icon);
            // The holder handles clicks on the whole row, not only on its text views.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the listener copied in by onCreateViewHolder, so that assignment must happen
            // before any row can be tapped.
            this.mListener.onParkingItemSelected(getPosition());
        }
    }

    public ParkingsListAdapter(Parking[] myDataset, ParkingsListAdapterListener listener) {
        mDataset = myDataset;
        mListener = listener;
    }

    @NonNull
    @Override
    public ParkingsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_parking, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The holder constructor does not receive the listener, so it is set here right after
        // construction.
        vh.mListener = this.mListener;
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Parking parking = mDataset[position];
        holder.mName.setText(parking.getName());
        holder.mAddress.setText(parking.getAddress());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null array is treated as an empty list rather than dereferenced.
        return (mDataset != null) ? mDataset.length : 0;
    }
}
