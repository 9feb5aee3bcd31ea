/*
 * Binds the notifications screen's list, its pull-to-refresh container and the empty-state view,
 * and forwards a refresh gesture from either refresh view to its Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.notification.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;

public class NotificationsListViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private final Listener mListener;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_container)
    protected SwipeRefreshView swipeRefreshView;
    @BindView(R.id.empty_list)
    public SwipeRefreshView emptyList;

    public NotificationsListViewHolder(View view, Listener listener) {

        // The fields must be bound before addListener runs, or the refresh views would still be
        // null.
        ButterKnife.bind(this, view);
        mListener = listener;

        addListener();
    }

    private void addListener() {
        swipeRefreshView.setOnRefreshListener(this);
        // The empty-state view gets the same listener, so a refresh can still start when the list
        // is empty and only this view is shown.
        emptyList.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshList();
    }

    interface Listener {
        void onRefreshList();
    }
}
