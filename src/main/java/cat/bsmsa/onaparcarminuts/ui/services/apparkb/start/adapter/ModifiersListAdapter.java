/*
 * Lists Modifier entries as title and value pairs, inflating a row layout chosen at construction
 * that defaults to the detail-ticket row. The value's format depends on the modifier's type code,
 * and the two static formatters are public so other code can call them without an adapter.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Modifier;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class ModifiersListAdapter extends RecyclerView.Adapter<ModifiersListAdapter.VehicleRowViewHolder> {

    private Context mContext;
    private List<Modifier> mDataset;
    private int layout = R.layout.row_modifier_detail_ticket;

    public ModifiersListAdapter(Context context, List<Modifier> dataSet) {
        mContext = context;
        mDataset = dataSet;
    }

    public ModifiersListAdapter(Context context, List<Modifier> dataSet, int layout) {
        mContext = context;
        mDataset = dataSet;
        this.layout = layout;
    }

    @Override
    public VehicleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        VehicleRowViewHolder holder = new VehicleRowViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VehicleRowViewHolder holder, int position) {
        Modifier item = mDataset.get(position);
        // Defaults used when the type is none of the three codes below: the bonus string resource
        // as title and the description as value.
        String title = getString(R.string.bonus);
        String value = item.getDescription();

        // Each known code moves the description into the title; "P" formats the value as a
        // percentage, "A" as an hourly euro amount, and "E" as a price from the amount, falling
        // back to the value when the amount is null.
        if ("P".equals(item.getType())) {
            title = item.getDescription();
            value = parsePercentage(item.getValue());

        } else if ("A".equals(item.getType())) {
            title = item.getDescription();
            value = parseAmount(item.getValue());

        } else if ("E".equals(item.getType())) {
            title = item.getDescription();
            value = StringUtils.parsePrice(item.getAmount() != null ? item.getAmount() : item.getValue());

        }

        holder.title.setText(title);
        holder.value.setText(value);
    }

    /**
     * Rounds to two decimals through NumberUtils and swaps the decimal point for a comma, so
     * rounded text of 12.50 becomes 12,50%; a null value yields "--".
     */
    public static String parsePercentage(BigDecimal value) {
        return value != null ?
                (NumberUtils.round(value, 2).replace(".", ",") + "%") : "--";
    }

    public static String parseAmount(BigDecimal value) {
        // Same rounding and comma swap as parsePercentage, with the euro sign and per-hour suffix
        // appended; null also yields "--".
        return value != null ? NumberUtils.round(value, 2).replace(".", ",") + " \u20ac/h" : "--";
    }

    private String getString(int resource) {
        return getContext().getResources().getString(resource);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class VehicleRowViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected TextView value;

        public VehicleRowViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.title);
            value = (TextView) v.findViewById(R.id.value);
        }
    }
}
