/*
 * Filter panel for the ticket history, keeping the set of selected service ids 1 to 4, with all
 * four selected at start. Clicks from TicketFilterViewHolder toggle ids and refresh the check
 * marks. The apply button hands the set to the host activity, which must implement Listener, as
 * onAttach enforces.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

import java.util.HashSet;
import java.util.Set;

public class TicketFilterFragment extends BaseAppFragment implements TicketFilterViewHolder.Listener {

    private Listener mListener;
    private TicketFilterViewHolder mViewHolder;
    /**
     * Never left empty after a toggle, because onToggleFilter refills it with all four ids.
     */
    Set<Integer> activeFilters = new HashSet<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Filter ids: 1 ApparkB, 2 AgilPark, 3 Endolla, 4 Bicing
        activeFilters.add(1);
        activeFilters.add(2);
        activeFilters.add(3);
        activeFilters.add(4);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the attributes on the layout's root that depend on a
        // parent are ignored.
        return inflater.inflate(R.layout.fragment_ticket_filter, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here because the views only exist once onCreateView has returned.
        mViewHolder = new TicketFilterViewHolder(getView(), this);
        getView().setOnClickListener(v -> {
            // avoid touch events on background elements
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a host without the callback is caught before any click can
        // reach a null listener.
        if (!(context instanceof Listener)) {
            throw new RuntimeException(context.toString() + " must implement TicketFilterFragment.Listener");
        }
        mListener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the check marks match activeFilters when the fragment is shown
        // again.
        updateUI();
    }

    private void updateUI() {
        // Update Filter Selection
        mViewHolder.btnApparkBCheck.setVisibility(activeFilters.contains(1) ? View.VISIBLE : View.GONE);
        mViewHolder.btnAgilParkCheck.setVisibility(activeFilters.contains(2) ? View.VISIBLE : View.GONE);
        mViewHolder.btnEndollaCheck.setVisibility(activeFilters.contains(3) ? View.VISIBLE : View.GONE);
        mViewHolder.btnBicingCheck.setVisibility(activeFilters.contains(4) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickApplyFilterButton() {
        // Passes the same set instance the fragment keeps changing, not a snapshot.
        mListener.onChangeFilter(activeFilters);
    }

    @Override
    public void onToggleFilter(Integer filterId) {
        // Example: with all four selected, tapping 4 leaves {1,2,3}. Tapping 1, 2 and 3 then
        // empties the set, which is refilled to {1,2,3,4}. Deselecting the last service therefore
        // selects every service again.
        if (activeFilters.contains(filterId)) activeFilters.remove(filterId);
        else activeFilters.add(filterId);
        if (activeFilters.isEmpty()) {
            activeFilters.add(1);
            activeFilters.add(2);
            activeFilters.add(3);
            activeFilters.add(4);
        }
        updateUI();
    }

    public interface Listener {

        void onChangeFilter(Set<Integer> filterIds);

    }
}
