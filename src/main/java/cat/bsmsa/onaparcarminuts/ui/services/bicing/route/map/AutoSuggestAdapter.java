/*
 * Feeds an autocomplete dropdown from a list of SearchItem, showing each item's body text as its
 * label. setData replaces the backing list, and the filter hands that same list back for any
 * non-null text, so the dropdown shows whatever was last set. The dropdown redraws when a filter
 * pass publishes its result.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cat.bsmsa.onaparcarminuts.ui.main.data.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Count and items come only from this list, while the ArrayAdapter's own storage stays empty,
     * so adding items through ArrayAdapter methods has no effect on what is shown.
     */
    private List<SearchItem> mListData = new ArrayList<>();

    public AutoSuggestAdapter(Context context, int resId) {
        super(context, resId);
    }

    public void setData(List<SearchItem> items) {
        mListData.clear();
        mListData.addAll(items);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public String getItem(int position) {
        // Only the body string is shown; callers use getObject with the same position to get the
        // full SearchItem back.
        return getObject(position).getBody();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults fitlerResult = new FilterResults();
                // A null constraint leaves the count at 0, which publishResults turns into an
                // invalidation that clears the dropdown.
                if (constraint != null) {
                    fitlerResult.values = mListData;
                    fitlerResult.count = mListData.size();
                }
                return fitlerResult;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // For example, after setData with three items and typed text, the count is 3, so
                // the list redraws; with zero items or null text, the adapter is invalidated
                // instead.
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public SearchItem getObject(int position) {
        return mListData.get(position);
    }
}
