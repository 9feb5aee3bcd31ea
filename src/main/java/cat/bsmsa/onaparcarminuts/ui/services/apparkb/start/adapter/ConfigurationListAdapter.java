/*
 * Shows a mixed list of zone rows, each element held as a plain Object and bound according to its
 * runtime type. NearConfigs rows show a city name with no schedule or rate. Configuration rows
 * show the city of the NearConfigs the listener pairs with them, and add schedule and rate only
 * when another Configuration in the list shares both zone type and city. Selection and pairing
 * live in the listener: each row's icon asks it whether the item is selected, and a tap reports
 * the item to it and then redraws every row.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.model.ConfigurationNoAvailable;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.model.NearConfigsNoAvailable;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;

import java.util.List;

public class ConfigurationListAdapter extends RecyclerView.Adapter<ConfigurationListAdapter.NotificationRowViewHolder> {

    private static final String TAG = ConfigurationListAdapter.class.getSimpleName();
    private final Context mContext;
    private final LinesListAdapterListener mListener;
    /**
     * Held by reference as passed in, so changes the caller makes to the list appear only after a
     * notify call; getItemCount and showDetails both read it directly.
     */
    private List<Object> mDataset;

    public ConfigurationListAdapter(Context context, List<Object> list, LinesListAdapterListener listener) {
        mContext = context;
        mDataset = list;
        mListener = listener;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public NotificationRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_lines, parent, false);
        NotificationRowViewHolder holder = new NotificationRowViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NotificationRowViewHolder holder, int position) {
        // The instanceof checks run in this order and the first match wins; an element of any
        // other type binds nothing, so a recycled row would keep what the previous item left in
        // it.
        Object item = mDataset.get(position);
        if (item instanceof ConfigurationNoAvailable) {
            onBindViewHolder(holder, (ConfigurationNoAvailable) item);
        } else if (item instanceof NearConfigsNoAvailable) {
            onBindViewHolder(holder, (NearConfigsNoAvailable) item);
        } else if (item instanceof Configuration) {
            onBindViewHolder(holder, (Configuration) item);
        } else if (item instanceof NearConfigs) {
            onBindViewHolder(holder, (NearConfigs) item);
        }
    }

    private void onBindViewHolder(final NotificationRowViewHolder holder, final NearConfigs item) {
        try {
            int iconId;
            Drawable drawable;
            // Blue-type zones get one icon pair and every other zone type the other, and within
            // each pair the selected state picks the done icon; the chosen drawable is then tinted
            // with the zone type's color.
            iconId = TicketHelper.isBlueByZoneTypeId(item.getZoneTypeId()) ? (mListener.isItemSelected(item) ? R.drawable.ic_done_blue : R.mipmap.ic_blava) :
                    (mListener.isItemSelected(item) ? R.drawable.ic_done_green : R.mipmap.ic_verda);
            drawable = getContext().getResources().getDrawable(iconId);

            holder.areaIcon.setImageDrawable(ImageUtils.tint(holder.areaIcon, drawable, TicketHelper.getColorByZoneTypeId(item.getZoneTypeId())));

            holder.mAreaType.setText(TicketHelper.getNameByZoneTypeId(getContext(), item.getZoneTypeId()));
            holder.mAreaType.setTextColor(TicketHelper.getColorByZoneTypeId(item.getZoneTypeId()));

            holder.mAreaDesc.setText(item.getCityName());
            holder.mAreaDesc.setVisibility(View.VISIBLE);
            holder.mLayoutExtraInfo.setVisibility(View.GONE);
            // Cleared and hidden because holders are recycled, and a row last used for a
            // Configuration may still carry its schedule and rate.
            holder.mAreaSchedule.setText("");
            holder.mAreaSchedule.setVisibility(View.GONE);
            holder.mAreaPrice.setText("");
            holder.mAreaPrice.setVisibility(View.GONE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSelectedItem(item);
                    // The whole list is rebound, not just this row, because every row's icon
                    // depends on isItemSelected, which this click may change for other rows too.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            // A failure while binding is only logged, leaving the row filled with whatever was set
            // before the exception.
            Log.e(TAG, "onBindViewHolder: " + ex.getMessage(), ex);
        }
    }

    private void onBindViewHolder(final NotificationRowViewHolder holder, final Configuration item) {
        try {
            int iconId;
            Drawable drawable;
            boolean showAllDetails = false;
            boolean isBlueByZoneTypeId = TicketHelper.isBlueByZoneTypeId(item.getZoneType().
                    getZoneTypeId());

            // The city comes from the listener's chosen parent for this item, or null when there
            // is no parent.
            showAllDetails = showDetails(item.getZoneType().getZoneTypeId(),
                    mListener.getNearSelected(item) != null ? mListener.getNearSelected(item).getCityId() : null);

            iconId = isBlueByZoneTypeId ? (mListener.isItemSelected(item) ? R.drawable.ic_done_blue : R.mipmap.ic_blava) :
                    (mListener.isItemSelected(item) ? R.drawable.ic_done_green : R.mipmap.ic_verda);
            drawable = getContext().getResources().getDrawable(iconId);

            holder.areaIcon.setImageDrawable(ImageUtils.tint(holder.areaIcon, drawable, TicketHelper.getColor(item.getZoneType())));

            holder.mAreaType.setText(TicketHelper.getName(getContext(), item.getZoneType()));
            holder.mAreaType.setTextColor(TicketHelper.getColor(item.getZoneType()));

            // With no parent the description keeps its old text, but it is hidden in that case so
            // the stale text never shows.
            NearConfigs parent = mListener.getNearSelected(item);
            if (parent != null) {
                holder.mAreaDesc.setText(parent.getCityName());
            }
            holder.mAreaDesc.setVisibility(parent != null ? View.VISIBLE : View.GONE);

            // Schedule and rate are only shown when the same zone type appears more than once for the city
            if (showAllDetails) {
                holder.mLayoutExtraInfo.setVisibility(View.VISIBLE);

                holder.mAreaSchedule.setText(item.getSchedule().getDescription());
                holder.mAreaSchedule.setVisibility(View.VISIBLE);
                holder.mAreaPrice.setText(item.getRate().getDescription());
                holder.mAreaPrice.setVisibility(View.VISIBLE);
            } else {
                holder.mLayoutExtraInfo.setVisibility(View.GONE);
                holder.mAreaSchedule.setText("");
                holder.mAreaSchedule.setVisibility(View.GONE);
                holder.mAreaPrice.setText("");
                holder.mAreaPrice.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSelectedItem(item);
                    notifyDataSetChanged();
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "onBindViewHolder: " + ex.getMessage(), ex);
        }
    }

    /**
     * Counts Configuration elements whose zone type id and paired city id equal the given ones,
     * stopping once the count passes one; the row being bound counts itself, so true means at
     * least one other match. For example, two Configurations of zone type 3 both paired with city
     * 8 reach a total of 2 on the second and return true. A null dataset or zone type id gives
     * false, and a null city id never matches, since equals is called on the element's own city
     * id.
     */
    private boolean showDetails(Integer zoneTypeId, Integer cityId) {
        int total = 0;
        if (mDataset != null && zoneTypeId != null) {
            for (Object item : mDataset) {
                if (hasZone(zoneTypeId, cityId, item)) {
                    total++;
                }
                // Checked after each increment so the loop ends on the second match without
                // walking the rest of the list.
                if (total > 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only Configuration elements can match; any other type returns false. A Configuration with no
     * paired NearConfigs also returns false, since near is tested before its city id is read.
     */
    private boolean hasZone(Integer zoneTypeId, Integer cityId, Object configuration) {
        if (configuration instanceof Configuration) {
            Configuration config = (Configuration) configuration;
            NearConfigs near = mListener.getNearSelected(config);
            if (config.getZoneType().getZoneTypeId().equals(zoneTypeId) && near != null &&
                    near.getCityId().equals(cityId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Owns the selection state and the pairing of Configurations with NearConfigs; getNearSelected
     * may return null, which the adapter treats as no parent.
     */
    public interface LinesListAdapterListener {

        public boolean isItemSelected(NearConfigs item);

        public boolean isItemSelected(Configuration item);

        public NearConfigs getNearSelected(Configuration configuration);

        public void onSelectedItem(NearConfigs near);

        public void onSelectedItem(Configuration config);
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only has to set their
     * content.
     */
    public static class NotificationRowViewHolder extends RecyclerView.ViewHolder {

        protected final TextView mAreaType;
        protected final TextView mAreaDesc;
        protected final TextView mAreaSchedule;
        protected final TextView mAreaPrice;
        protected final ImageView areaIcon;
        protected final View mLayoutExtraInfo;

        public NotificationRowViewHolder(View v) {
            super(v);
            mLayoutExtraInfo = v.findViewById(R.id.layout_extra_info);
            areaIcon = (ImageView) v.findViewById(R.id.area_icon);
            mAreaType = (TextView) v.findViewById(R.id.area_type);
            mAreaDesc = (TextView) v.findViewById(R.id.area_desc);
            mAreaSchedule = (TextView) v.findViewById(R.id.schedule);
            mAreaPrice = (TextView) v.findViewById(R.id.rate);

        }
    }
}
