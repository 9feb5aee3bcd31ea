/*
 * Shows parking lots in a RecyclerView and passes the tapped row's Parking up to the hosting
 * activity. onAttach requires the activity to implement ParkingsListFragmentListener.
 * onViewCreated binds the view holder and then calls setUp, which installs a linear layout
 * manager, the adapter and row dividers. A tap arrives from the adapter as a position, is mapped
 * to that element of myDataset and is handed to the activity. The adapter and this fragment must
 * therefore share the same array.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

public class ParkingsListFragment extends BaseAppFragment implements
        ParkingsListViewHolder.ParkingsListViewHolderListener,
        ParkingsListAdapter.ParkingsListAdapterListener {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private ParkingsListFragmentListener mListener;
    private ParkingsListViewHolder mViewHolder;
    private ParkingsListAdapter mAdapter;
    /**
     * The same array reference is given to the adapter, so row positions reported by the adapter
     * index directly into it.
     */
    private Parking[] myDataset;

    public ParkingsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parkings_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before setUp, because recyclerViewSetUp reads mViewHolder.recyclerView, which
        // this binding fills.
        mViewHolder = new ParkingsListViewHolder(getView(), this);

        setUp();
    }

    //Called once the fragment is associated with its activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, rather than on the first tap, if the host cannot receive
        // selections.
        if (context instanceof ParkingsListFragmentListener) {
            mListener = (ParkingsListFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so the title comes back when the user returns to this fragment from
        // another screen.
        getActivity().setTitle(R.string.parking_lots);

    }

    private void setUp() {
        recyclerViewSetUp();

        updateUI();
    }

    private void recyclerViewSetUp() {
        // Lets RecyclerView skip re-measuring itself when item contents change, since its own size
        // does not depend on them.
        mViewHolder.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mViewHolder.recyclerView.setLayoutManager(layoutManager);

        // The adapter stores this array reference, so assigning a new array to myDataset later
        // would not reach it without a new adapter.
        mAdapter = new ParkingsListAdapter(myDataset, this);
        mViewHolder.recyclerView.setAdapter(mAdapter);
        // Divider orientation follows the layout manager, which is vertical by default, giving a
        // line between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mViewHolder.recyclerView.getContext(),
                layoutManager.getOrientation());
        mViewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onParkingItemSelected(int position) {
        // For example, a tap on the third row gives position 2 and sends myDataset[2]; this needs
        // mListener, which exists only while attached.
        mListener.onParkingItemSelected(this.myDataset[position]);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface ParkingsListFragmentListener {
        void onParkingItemSelected(Parking parking);
    }

    private void updateUI() {
    }

}
