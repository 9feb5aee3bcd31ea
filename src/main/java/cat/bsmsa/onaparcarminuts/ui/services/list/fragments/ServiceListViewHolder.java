/*
 * Holds the service list screen's error view, RecyclerView and swipe-refresh container. It
 * registers itself as the container's refresh listener, so a pull-to-refresh gesture is turned
 * into a call to the Listener's onRefreshList.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class ServiceListViewHolder extends ViewHolder implements SwipeRefreshLayout.OnRefreshListener {

    private final Listener mListener;

    protected View errorView;
    protected RecyclerView recyclerView;
    protected SwipeRefreshView swipeRefreshView;

    protected ServiceListViewHolder(View root, Listener mListener) {
        super(root);

        this.mListener = mListener;
    }

    @Override
    protected void findViews() {
        errorView = findViewById(R.id.error_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipe_container);
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshList();
    }

    /**
     * Implemented by the owner of the screen, which reloads the list when this is called.
     */
    public interface Listener {
        void onRefreshList();
    }

}
