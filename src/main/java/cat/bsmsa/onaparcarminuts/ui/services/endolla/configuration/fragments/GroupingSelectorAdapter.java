/*
 * Shows only selectable electric groupings, each as a row with a name and a switch, filtering the
 * list once at construction. A row's checked state comes from the Listener: either the grouping's
 * default map state, or whether its id is in the user's enabled set. Toggling a switch reports the
 * adapter, the grouping and the new state back to the Listener, which decides what to store.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupingSelectorAdapter extends RecyclerView.Adapter<GroupingSelectorAdapter.RowViewHolder> {


    private static final String TAG = GroupingSelectorAdapter.class.getSimpleName();
    private final Context mContext;
    private Listener mListener;
    private List<Grouping> mDataset;

    public GroupingSelectorAdapter(Context context, List<Grouping> list, Listener listener) {
        mContext = context;
        mListener = listener;
        mDataset = getSelectableFilters(list);
    }

    /**
     * A null list gives an empty list, so getItemCount returns 0. Groupings whose selectable flag
     * BooleanUtils.isTrue does not accept are dropped.
     */
    private List<Grouping> getSelectableFilters(List<Grouping> list) {
        List<Grouping> selectables = new ArrayList<>();
        if (list != null) {
            for (Grouping f : list) {
                if (BooleanUtils.isTrue(f.getSelectable())) {
                    selectables.add(f);
                }
            }
        }
        return selectables;
    }

    /**
     * Also returns true for an empty dataset, so a caller can tell when no grouping is switched
     * on.
     */
    boolean isAllUnchecked() {
        for (Grouping filter : mDataset) {
            if (isCheck(filter)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent,
                                            int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_switch,parent,false);
        return new RowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RowViewHolder rowViewHolder, int position) {
        Grouping group = mDataset.get(position);

        try {
            // The listener is cleared before setChecked so that restoring a recycled row's state
            // does not fire onSelected for a change the user never made.
            rowViewHolder.mSwitch.setOnCheckedChangeListener(null);
            rowViewHolder.mSwitch.setChecked(isCheck(group));
            rowViewHolder.mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> mListener.onSelected(this, group, isChecked));
            I18n groupingName = group.getGroupingName();
            rowViewHolder.mName.setText(Language.getStringByLang(mContext,groupingName.getCat(),groupingName.getEs(),groupingName.getEn()));
        } catch (Exception exception) {
            rowViewHolder.mName.setText(null);
            Log.e(TAG, "onBindViewHolder: " + exception.getMessage(), exception);
        }
    }

    private boolean isCheck(Grouping filter) {
        // Defaults win: while putDefaultValue is true the user's set is ignored. For example, id 7
        // in the user set with a false default state shows as unchecked.
        if (mListener.putDefaultValue()) {
            return BooleanUtils.isTrue(filter.getDefaultStateMap());
        } else {
            // Ids are compared as strings, so the set must hold the toString form of
            // getGroupingId.
            return mListener.getUserFilterEnable().contains(filter.getGroupingId().toString());
        }
    }

    public List<Grouping> getItems() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset != null ? mDataset.size() : 0;
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {

        protected TextView mName;
        protected Switch mSwitch;

        public RowViewHolder(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mSwitch = (Switch) itemView.findViewById(R.id.switch_enable);
        }
    }

    /**
     * Supplied by the owner; the adapter calls it for every row bind and every switch toggle.
     */
    interface Listener {

        boolean putDefaultValue();

        Set<String> getUserFilterEnable();

        void onSelected(GroupingSelectorAdapter GroupingSelectorAdapter, Grouping filter, boolean isChecked);

    }

}
