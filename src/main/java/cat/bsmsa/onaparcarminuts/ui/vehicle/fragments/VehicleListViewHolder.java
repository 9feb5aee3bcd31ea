/*
 * Wires the vehicle list screen's views to a CarListViewHolderListener. findViews looks up the two
 * refreshable views, the recycler and the add button, and registers this object as their click and
 * refresh handler. A tap on the add button or a pull on either refresh view then reaches the
 * listener given to the constructor.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class VehicleListViewHolder extends ViewHolder implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshView emptyList;
    public SwipeRefreshView swipeRefreshView;
    protected FloatingActionButton addVehicleButton;
    protected RecyclerView recyclerView;
    private final CarListViewHolderListener mListener;

    protected VehicleListViewHolder(View view, CarListViewHolderListener listener) {
        super(view);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        emptyList = (SwipeRefreshView) findViewById(R.id.empty_list);
        swipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipe_container);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        addVehicleButton = (FloatingActionButton) findViewById(R.id.add_vehicle_button);
        addVehicleButton.setOnClickListener(this);
        // Both refreshable views share one handler, so a pull to refresh asks for a reload whether
        // the placeholder or the list is the one on screen.
        emptyList.setOnRefreshListener(this);
        swipeRefreshView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is checked because onClick receives any view this object is registered on, and
        // only the add button should ask for a new vehicle.
        if (v.getId() == R.id.add_vehicle_button) {
            mListener.onAddCarButtonPressed();
        }
    }

    @Override
    public void onRefresh() {
        mListener.onRefreshList();
    }

    interface CarListViewHolderListener {
        void onAddCarButtonPressed();
        void onRefreshList();
    }

}
