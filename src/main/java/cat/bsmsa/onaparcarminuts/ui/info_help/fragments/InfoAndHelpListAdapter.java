/*
 * Shows info-and-help options as rows, each with a title and a next-arrow icon, and passes taps
 * back to a Listener. For every row, the listener's enableOption decides two things: the colour
 * (textBlack when enabled, grey_400 otherwise) and whether a click handler is attached. One
 * callback therefore controls both how a row looks and how it behaves, and onClickOption receives
 * the option of the tapped row.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.info_help.InfoAndHelpConfiguration;
import cat.bsmsa.onaparcarminuts.helpers.info_help.InfoAndHelpHelper;

import java.util.List;

public class InfoAndHelpListAdapter extends RecyclerView.Adapter<InfoAndHelpListAdapter.VehicleRowViewHolder> {

    private Context mContext;
    /**
     * The list is kept by reference. Row count and positions read straight from it, so changing it
     * after construction needs a notify call on the adapter before the RecyclerView shows the
     * change.
     */
    private List<InfoAndHelpConfiguration.Options> mDataset;
    private Listener mListener;

    public InfoAndHelpListAdapter(Context context, List<InfoAndHelpConfiguration.Options> list, Listener listener) {
        mContext = context;
        mDataset = list;
        mListener = listener;
    }

    @Override
    public VehicleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself; parent is still passed so
        // the row's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_basic, parent, false);
        return new VehicleRowViewHolder(v);
    }

    /**
     * Sets the information at each row
     *
     * @param holder   a holder to show the information
     * @param position of the element
     */
    @Override
    public void onBindViewHolder(VehicleRowViewHolder holder, int position) {
        final InfoAndHelpConfiguration.Options option = mDataset.get(position);
        holder.title.setText(getTitle(option));

        int color;
        if (mListener.enableOption(option)) {
            color = R.color.textBlack;
        } else {
            color = R.color.grey_400;
        }

        // color holds a colour resource id, not a colour; getColor turns it into the ARGB value
        // used for both the text and the icon tint.
        holder.title.setTextColor(getContext().getResources().getColor(color));
        ImageViewCompat.setImageTintList(holder.iconNext, ColorStateList.valueOf(getContext().getResources().getColor(color)));

        if (mListener.enableOption(option)) {
            holder.itemView.setOnClickListener(view -> mListener.onClickOption(option));
        } else {
            // Rows are recycled, so a disabled row must drop any listener an earlier enabled
            // option left on the same view. setOnClickListener makes a view clickable again, so an
            // enabled row bound later gets clicks back.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    /**
     * Returns a string resource id, which holder.title.setText(int) resolves.
     */
    private int getTitle(InfoAndHelpConfiguration.Options option) {
        return InfoAndHelpHelper.getTitle(option);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public interface Listener {
        void onClickOption(InfoAndHelpConfiguration.Options option);

        boolean enableOption(InfoAndHelpConfiguration.Options option);
    }


    /**
     * Keeps the title and icon_next views of a row_basic row so each bind does not search the
     * hierarchy again.
     */
    public static class VehicleRowViewHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected ImageView iconNext;


        public VehicleRowViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            iconNext = (ImageView) itemView.findViewById(R.id.icon_next);
        }
    }
}
