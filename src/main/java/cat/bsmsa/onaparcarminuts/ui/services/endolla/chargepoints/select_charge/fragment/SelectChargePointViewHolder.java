/*
 * Binds the empty-list container, the list's swipe container and the recycler view from the
 * fragment's layout. A pull-to-refresh on either container is routed to the Listener's
 * onRefreshList.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;

public class SelectChargePointViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.empty_list)
    public SwipeRefreshView mEmptyList;
    @BindView(R.id.swipe_container)
    public SwipeRefreshView mSwipeRefreshView;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    private final SelectChargePointViewHolder.Listener mListener;

    protected SelectChargePointViewHolder(View parent, SelectChargePointViewHolder.Listener listener) {
        // Binding has to come before addListeners, which uses the bound fields.
        ButterKnife.bind(this, parent);
        mListener = listener;
        addListeners();
    }

    protected void addListeners() {
        // Both swipe containers share this object as their refresh listener, so either gesture
        // triggers the same reload.
        mEmptyList.setOnRefreshListener(this);
        mSwipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshList();
    }

    public interface Listener {
        void onRefreshList();
    }
}
