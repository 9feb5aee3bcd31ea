/*
 * Finds the history screen's list, its pull-to-refresh container and its empty-list view. A pull
 * on either refreshable view is passed to the listener as a single refresh request. The empty-list
 * view can refresh too, so a pull works even when the list has no rows.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class HistoryViewHolder extends ViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerView;
    public SwipeRefreshView swipeRefreshView;
    public SwipeRefreshView emptyListView;
    private final Listener mListener;

    protected HistoryViewHolder(View view, Listener listener) {
        super(view);
        this.mListener = listener;
    }

    @Override
    protected void findViews() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshView = (SwipeRefreshView) view.findViewById(R.id.swipe_container);
        emptyListView = (SwipeRefreshView) view.findViewById(R.id.empty_list);

        // Both views share this handler, so a refresh behaves the same whether the list or the
        // empty state is showing.
        swipeRefreshView.setOnRefreshListener(this);
        emptyListView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Passes the refresh request to the listener with no extra state; the listener stops the
        // spinners after it rebuilds the list.
        mListener.onRefreshList();
    }

    public interface Listener {
        void onRefreshList();
    }
}
