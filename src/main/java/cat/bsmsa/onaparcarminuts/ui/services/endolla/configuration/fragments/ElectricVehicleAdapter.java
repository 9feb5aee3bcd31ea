/*
 * Shows the user's vehicles as rows with alias, plate, electric groupings and an electric switch.
 * onBindViewHolder decides per vehicle whether a row is read-only or interactive. It asks the
 * Listener through canToggleSwitch whether the switch may change, and reports taps and switch
 * changes back through onSelected and onElectricSwitchChange. getTypes builds the grouping text
 * for each row.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.helpers.vehicle.VehicleHelper;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ElectricVehicleAdapter extends RecyclerView.Adapter<ElectricVehicleAdapter.RowViewHolder>{

    private static final String TAG = ElectricVehicleAdapter.class.getSimpleName();
    /**
     * When false, rows get no switch or click listeners and the switch stays disabled.
     */
    private final boolean hasPermissions;
    private final Context mContext;
    /**
     * getItemCount treats a null list as empty.
     */
    private final List<Vehicle> mDataset;

    interface Listener {
        void onSelected(Vehicle vehicle);
        void onElectricSwitchChange(Switch electricSwitch, Vehicle vehicle, boolean isOn);
        boolean canToggleSwitch(Vehicle vehicle);
    }

    private Listener mListener;

    public ElectricVehicleAdapter(Context context, List<Vehicle> data, boolean hasPermissions, Listener listener) {
        this.mContext = context;
        this.mListener =listener;
        this.mDataset = data;
        this.hasPermissions = hasPermissions;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_electric_vehicle, parent, false);

        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        Vehicle vehicle = mDataset.get(position);
        // Any exception while filling the row is logged and not rethrown, so the row may be left
        // partly filled.
        try {

            holder.alias.setText(vehicle.getAlias());
            holder.platenumber.setText(vehicle.getPlateNumber());
            holder.typeVehicle.setText(getTypes(vehicle));

            // Allowed vehicles are read-only: no edit icon, a disabled switch, and no row or
            // switch callbacks.
            if(BooleanUtils.isTrue(vehicle.getAllowed())) {
                holder.typeVehicleEdit.setVisibility(View.GONE);
                // The listener is cleared before setChecked, so checking a recycled row in code
                // does not report a change for this vehicle or the previous one.
                holder.switchElectric.setOnCheckedChangeListener(null);
                holder.itemView.setOnClickListener(null);
                holder.switchElectric.setChecked(VehicleHelper.isElectric(vehicle));
                holder.switchElectric.setEnabled(false);
            }
            else {
                // The edit icon shows only for an electric vehicle that has at least one grouping
                // with isApp true.
                holder.typeVehicleEdit.setVisibility(VehicleHelper.isElectric(vehicle) && isGroupingEditable(vehicle) ? View.VISIBLE : View.GONE);
                holder.switchElectric.setOnCheckedChangeListener(null);
                holder.switchElectric.setChecked(VehicleHelper.isElectric(vehicle));
                // Enabling needs both the permission flag and the listener's consent, while
                // clickable depends on the listener alone.
                holder.switchElectric.setEnabled(hasPermissions && mListener.canToggleSwitch(vehicle));
                holder.switchElectric.setClickable(mListener.canToggleSwitch(vehicle));
                if(hasPermissions) {
                    // These lambdas capture this holder and vehicle; each bind replaces them.
                    holder.switchElectric.setOnCheckedChangeListener((compoundButton, isOn) -> {
                        mListener.onElectricSwitchChange(holder.switchElectric, vehicle, isOn);
                    });

                    holder.itemView.setOnClickListener(v -> {
                        mListener.onSelected(vehicle);
                    });
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: "+e.getMessage(), e );
        }
    }

    /**
     * Returns true at the first grouping whose isApp is true, and false when none matches.
     */
    private boolean isGroupingEditable(Vehicle vehicle) {
        for (Grouping grouping : vehicle.getGrouping()) {
            if(BooleanUtils.isTrue(grouping.getIsApp())) {
                return  true;
            }
        }

        return false;
    }

    private String getTypes(Vehicle vehicle) {
        StringBuilder builder = new StringBuilder();

        if(VehicleHelper.isElectric(vehicle)) {
            // The TreeSet sorts groupings by their natural ordering and drops any that compare
            // equal.
            Set<Grouping> groupingSet = new TreeSet<>();
            if(vehicle.getGrouping() != null) {
                groupingSet.addAll(vehicle.getGrouping());
            }
            for (Grouping grouping : groupingSet) {
                I18n name = grouping.getGroupingName();
                // Language.getStringByLang picks one of the three translated names.
                builder.append(Language.getStringByLang(mContext, name.getCat(), name.getEs(), name.getEn()));
                builder.append(", ");
            }

            // Removes the comma of the last ", ". Names A and B give "A, B, ", which becomes "A, B
            // " with a trailing space.
            builder.deleteCharAt(builder.length() - 2);
        }

        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    /**
     * Caches a row's child views, found once per inflated row.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        protected TextView alias;
        protected TextView platenumber;
        protected TextView typeVehicle;
        protected ImageView typeVehicleEdit;
        protected Switch switchElectric;

        public RowViewHolder(View itemView) {
            super(itemView);

            this.alias = itemView.findViewById(R.id.automatic_entry_car_alias);
            this.platenumber = itemView.findViewById(R.id.automatic_entry_car_platenumber);
            this.typeVehicle = itemView.findViewById(R.id.type_vehicle);
            this.typeVehicleEdit = itemView.findViewById(R.id.type_vehicle_edit);
            this.switchElectric = itemView.findViewById(R.id.switch_electric);
        }
    }
}
