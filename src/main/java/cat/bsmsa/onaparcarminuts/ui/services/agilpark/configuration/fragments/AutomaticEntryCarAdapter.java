/*
 * Shows each vehicle as a row with its alias, plate number and an automatic-entry switch. A
 * vehicle whose allowed flag is true gets a disabled switch that only shows its stored state. Any
 * other vehicle gets an enabled switch whose toggles report the vehicle id and the new state to
 * the Listener. The list is kept by reference, so changes made outside only appear after the owner
 * notifies the adapter.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.fragments;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;

import java.util.List;

public class AutomaticEntryCarAdapter extends RecyclerView.Adapter<AutomaticEntryCarAdapter.RowViewHolder> {
    private static final String TAG = AutomaticEntryCarAdapter.class.getSimpleName();

    private Listener mListener;
    /**
     * Can be null, in which case getItemCount reports zero rows.
     */
    private final List<Vehicle> mDataset;

    public AutomaticEntryCarAdapter(List<Vehicle> dataset, Listener listener) {
        mListener = listener;
        mDataset = dataset;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_automatic_entry_vehicle, viewGroup, false);
        return new RowViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, final int position) {
        final Vehicle vehicle = mDataset.get(position);
        // Any failure while filling a row is logged and swallowed, so that row can stay partly
        // bound with values left over from a recycled holder.
        try {

            holder.alias.setText(vehicle.getAlias());
            holder.platenumber.setText(vehicle.getPlateNumber());


            // Allowed vehicles get a locked switch, and no listener is attached, so the user
            // cannot change their automatic entry here.
            if (BooleanUtils.isTrue(vehicle.getAllowed())){
                holder.switchAutomaticEntry.setEnabled(false);
                // A recycled holder may still carry the listener of another vehicle
                holder.switchAutomaticEntry.setOnCheckedChangeListener(null);
                holder.switchAutomaticEntry.setChecked(vehicle.getAutomaticEntry());
            }else {
                holder.switchAutomaticEntry.setEnabled(true);
                // The listener is cleared before setChecked, so setting the stored state does not
                // report a toggle the user never made.
                holder.switchAutomaticEntry.setOnCheckedChangeListener(null);
                holder.switchAutomaticEntry.setChecked(vehicle.getAutomaticEntry());
                // The lambda captures this row's vehicle, so a toggle reports the id of the
                // vehicle bound now, and b is the new checked state.
                holder.switchAutomaticEntry.setOnCheckedChangeListener((compoundButton, b) -> {
                    mListener.onAllowAutomaticEntryChange(vehicle.getVehicleId(), b);
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: " + e.getMessage(), e);
        }
    }

    @Override
    public int getItemCount() {
        // A null dataset gives zero rows instead of throwing.
        return mDataset != null ? mDataset.size() : 0;
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {

        protected TextView alias;
        protected TextView platenumber;

        protected Switch switchAutomaticEntry;

        public RowViewHolder(View v) {
            super(v);

            alias = v.findViewById(R.id.automatic_entry_car_alias);
            platenumber = v.findViewById(R.id.automatic_entry_car_platenumber);
            switchAutomaticEntry = v.findViewById(R.id.automatic_entry_switch);

        }
    }

    interface Listener {
        /**
         * allowed carries the switch's new checked state, true when automatic entry has just been
         * turned on.
         */
        void onAllowAutomaticEntryChange(Integer vehicleId, boolean allowed);
    }
}
