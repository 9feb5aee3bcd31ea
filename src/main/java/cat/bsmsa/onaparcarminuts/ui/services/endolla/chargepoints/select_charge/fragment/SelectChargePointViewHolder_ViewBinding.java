/*
 * Fills the three view fields of a SelectChargePointViewHolder by id from a source view and clears
 * them again on unbind.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;

public class SelectChargePointViewHolder_ViewBinding implements Unbinder {
    private SelectChargePointViewHolder target;

    public SelectChargePointViewHolder_ViewBinding(SelectChargePointViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested type; the field description names the failing field in the error.
        target.mEmptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'mEmptyList'", SwipeRefreshView.class);
        target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshView'", SwipeRefreshView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectChargePointViewHolder target = this.target;
        // A second unbind throws. The target is nulled before the fields are cleared, so this
        // binding cannot be reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyList = null;
        target.mSwipeRefreshView = null;
        target.mRecyclerView = null;
    }
}
