/*
 * Shows the user's ticket history as a list. The model exposes the tickets as LiveData, observed
 * from onStart to onStop. Each update turns the tickets into items, filters them by the chosen
 * service ids, sorts them newest first and sets them in a new HistoryAdapter. The fragment keeps
 * the set of items selected in send-mail mode and turns it into ticket ids and Bicing trip ids.
 * The list's scroll state is saved in onStop and restored after a rebuild. The host activity must
 * implement Listener, which also supplies the current send-mail flags.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.items.TicketItem;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonBuilder;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonListView;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryFragment extends BaseAppFragment
        implements HistoryAdapter.Listener, HistoryViewModel.Listener,
                    HistoryViewHolder.Listener, TicketFilterViewHolder.Filtrable,
                    TicketFilterViewHolder.SendMail {
    private static final String TAG = HistoryFragment.class.getSimpleName();

    private HistoryViewHolder mViewHolder;
    private HistoryAdapter mAdapter;
    private HistoryViewModel mModel;
    private Listener mListener;
    private DividerItemDecoration mDividerItemDecoration;
    /**
     * Holds the scroll state saved in onStop and reused after a rebuild. onRefreshList clears it.
     */
    private Parcelable mListState;
    private SkeletonListView mSkeletonScreen;
    /**
     * Created on the first toggle. It outlives adapter rebuilds, and HashSet membership depends on
     * how the items implement equals and hashCode.
     */
    private HashSet<HistoryAdapter.Item> checkList;


    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment HistoryFragment.
     */
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment passes itself as the listener, so the model's errors and login prompts come
        // back to the methods below.
        mModel = new HistoryViewModel(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_parkings, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because the fragment's view exists by now. setUp then runs on that holder.
        mViewHolder = new HistoryViewHolder(getView(), this);
        setUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            mListener = (Listener) context;
        } else {
            // Fails at attach time, because callbacks and the send-mail flags both rely on the
            // host.
            throw new RuntimeException(context.toString() + " must implement HistoryFragment.Listener");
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
        // The skeleton placeholder appears only before the first list is shown.
        if (mModel.isFirstLoad()) {
            showSkeleton();
        }
        // Each emission rebuilds the list through updateData(). onStop removes this observer, so a
        // stopped fragment gets no rebuilds.
        mModel.getTickets(true).observe(this, tickets -> updateData());
        if(mListState != null && mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
            mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
        }
    }

    private void updateData() {
        recyclerViewSetUp(mModel.getTickets().getValue());
        // Clearing the flag right after the first call is what lets a deferred rebuild go ahead.
        // The first call schedules itself and returns, this line runs, and when the delayed call
        // fires, isFirstLoad() is false, so it builds the list.
        mModel.setFirstLoad(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        mModel.getTickets().removeObservers(this);
        if(mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
            // Keeps the scroll position so that onStart or the next rebuild can restore it.
            mListState = mViewHolder.recyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    private void setUp() {
        updateUI();
    }


    private void recyclerViewSetUp(List<Ticket> tickets) {
        Crashlytics.logi(TAG, "recyclerViewSetUp() called with: tickets = [" + (tickets != null ? tickets.size() : null) + "]");

        // While the first-load skeleton is still showing, the build waits
        // timeToShowListSoftChange() milliseconds and retries with the same tickets. A result of 0
        // or less builds at once.
        if (mModel.isFirstLoad() && mSkeletonScreen != null && mSkeletonScreen.isShowing()) {
            final long timeToShowList = mSkeletonScreen.timeToShowListSoftChange();
            if (timeToShowList > 0) {
                final Handler handler = new Handler();
                handler.postDelayed(() -> recyclerViewSetUp(tickets), timeToShowList);
                return;
            }
        }

        // Nothing is built while the fragment is detached from its host or the tickets are null.
        if (mListener != null && tickets != null) {
            try {
                List<HistoryAdapter.Item> listItems = getItems();
                mSkeletonScreen.hide();
                mViewHolder.emptyListView.setRefreshing(false);
                mViewHolder.swipeRefreshView.setRefreshing(false);
                // The empty view shows when no ticket passes the service filter, even when the
                // model has tickets.
                mViewHolder.emptyListView.setVisibility(((listItems == null || listItems.isEmpty()) ? View.VISIBLE : View.GONE));
                mViewHolder.recyclerView.setHasFixedSize(true);

                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                mViewHolder.recyclerView.setLayoutManager(mLayoutManager);
                // A new adapter is made on each rebuild. Its send-mail mode comes from the host,
                // so a rebuild keeps the current mode.
                mAdapter = new HistoryAdapter(getContext(), listItems, this);
                mAdapter.modeSendMail(mListener.isModeSendMail(), mListener.isModeSendBillMail());
                mViewHolder.recyclerView.setAdapter(mAdapter);

                // The divider is added only once; adding it on every rebuild would stack dividers
                // on the RecyclerView.
                if (mDividerItemDecoration == null) {
                    mDividerItemDecoration = new DividerItemDecoration(mViewHolder.recyclerView.getContext(), mLayoutManager.getOrientation());
                    mViewHolder.recyclerView.addItemDecoration(mDividerItemDecoration);
                }

                // Restores the saved position on the new layout manager, which otherwise would
                // start at the top.
                if (mListState != null && mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
                    mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
                }

                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
            }
        }
    }

    private List<HistoryAdapter.Item> getItems() {
        List<HistoryAdapter.Item> listItems = new ArrayList<>();

        if (mModel.hasTickets()) {
            for (Ticket ticket: mModel.getTickets().getValue()) {
                // A null or empty filter keeps every ticket. Otherwise the ticket's service id
                // must be in the filter set.
                if (mModel.getFilterServicesId() == null || mModel.getFilterServicesId().isEmpty() ||
                        mModel.getFilterServicesId().contains(ticket.getService().getServiceId())) {
                    listItems.add(new TicketItem(ticket));
                }
            }
        }

        // Sort items.
        Collections.sort(listItems, (itemA, itemB) -> {
            // Newest date first. On equal dates, two TicketItems are ordered by ticket id
            // descending (ids 10 and 12 give 12 first), and any other pair by name descending.
            int comp = itemB.getDate().compareTo(itemA.getDate());
            if (comp != 0) {
                return comp;
            } else {
                if (itemB instanceof TicketItem && itemA instanceof TicketItem) {
                    return ((TicketItem) itemB).getTicket().getTicketId().compareTo(((TicketItem) itemA).getTicket().getTicketId());
                }
                return itemB.getName().compareTo(itemA.getName());
            }
        });

        return listItems;
    }

    //region Show skeleton
    private void showSkeleton() {
        mSkeletonScreen = SkeletonBuilder.bind(getActivity(), mViewHolder.recyclerView);
    }
    //endregion

    //region HistoryAdapter.Listener methods
    @Override
    public void onItemSelected(HistoryAdapter.Item item) {
        if (mListener != null) {
            if (item instanceof TicketItem) {
                mListener.onHistoryParkingItemSelected(((TicketItem) item).getTicket());
            }
        }
    }
    @Override
    public void onItemNoProcessedSelected(HistoryAdapter.Item item) {
        // A detached fragment has no activity to build the dialog on.
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (di, i) -> {
                });
        final AlertDialog alertDialog = builder.create();
        // The message is set in the show listener, because the dialog's custom layout views can
        // only be found once the dialog has been created and shown.
        alertDialog.setOnShowListener(dialog -> {
            ((TextView) alertDialog.findViewById(R.id.text))
                    .setText(R.string.error_215);
            DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
        });
        alertDialog.show();
    }

    @Override
    public void onItemChecked(HistoryAdapter.Item item) {
        if (checkList==null){
            checkList = new HashSet<>();
        }

        // Toggles membership: a checked item becomes unchecked and the other way round. A full
        // redraw then updates every row's check icon through isChecked.
        if (checkList.contains(item)) checkList.remove(item);
        else checkList.add(item);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLongPressItem(HistoryAdapter.Item item) {
        if (mListener!=null){
            if (item instanceof TicketItem){
                mListener.onLongPressItem(((TicketItem) item).getTicket());
            }

            // After the host is told, the item is also toggled in the selection. The adapter calls
            // this method only outside send-mail mode.
            onItemChecked(item);

        }
    }

    @Override
    public boolean isChecked(HistoryAdapter.Item item) {
        // Before any toggle, no item counts as checked.
        if (checkList!=null){
            return checkList.contains(item);
        }else{
            return  false;
        }
    }
    //endregion

    //region TicketFilterViewHolder.SendMail methods
    @Override
    public void prepareSendMail(boolean billMode) {

        if (mAdapter!=null) {
            // Turns on selection mode. In bill mode the adapter shows only tickets for which a
            // bill can be sent.
            mAdapter.modeSendMail(true, billMode);
        }
    }

    @Override
    public void cancelSendMail() {
        // Cancelling drops the whole selection and brings back the full unfiltered list.
        if (checkList!=null) {
            checkList.clear();
        }

        if (mAdapter!=null) {
            mAdapter.modeSendMail(false, false);
        }
    }

    @Override
    public Collection<Integer> getTicketsIdToSend() {
        // A set removes repeated ids. When nothing is checked, the result is an empty set, never
        // null.
        HashSet<Integer> listIds = new HashSet<>();

        if (checkList!=null && !checkList.isEmpty()) {
            for (HistoryAdapter.Item item : checkList) {
                //Només els tiquets que no són de bicing.
                if (item instanceof TicketItem && !item.isBicing()) {
                    listIds.add(((TicketItem) item).getTicket().getTicketId());
                }
            }
        }

        return listIds;
    }

    @Override
    public Collection<Integer> getTripsIdToSend() {
        HashSet<Integer> listIds = new HashSet<>();

        if (checkList!=null && !checkList.isEmpty()) {
            for (HistoryAdapter.Item item : checkList) {
                //Només els trajectes de bicing.
                if (item instanceof TicketItem && item.isBicing()) {
                    // Bicing trips are identified by the same ticket id field as parking tickets.
                    listIds.add(((TicketItem) item).getTicket().getTicketId());
                }
            }
        }

        return listIds;
    }
    //endregion

    //region HistoryViewModel.Listener methods
    @Override
    public void onError(VolleyError error) {
        showLoading(false);
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onError(ApiBicingError apiBicingError) {
        showLoading(false);
        ErrorUtils.show(getActivity(), apiBicingError);
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        showLoading(false);
        // The activity's network error handling runs only when the host reports this fragment as
        // visible and the activity is a BaseAppActivity.
        if (mListener != null && mListener.isVisible(this)) {
            if (getActivity() != null && getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity) getActivity()).onNetworkError();
            }
        }
    }

    @Override
    public void onCredentialsError(final BaseAppActivity.SignInListener listener) {
        showLoading(false);

        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                if (mModel.isFirstLoad()) {
                    showLoading(true);
                }
                listener.onSignInSuccessFully();
            });
        }
    }
    //endregion

    //region Update data
    @Override
    public void updateData(Set<Integer> activeServices) {
        Crashlytics.logi(TAG, "updateData() called with: activeServices = [" + activeServices + "]");
        if (mModel != null) {
            // The new service filter is saved on the model first, so the rebuild below uses it in
            // getItems.
            mModel.setFilterServicesId(activeServices);
        }
        recyclerViewSetUp(mModel.getTickets().getValue());
    }
    //endregion

    //region Loading
    private void showLoading(boolean show) {
        // TODO: show loading.
    }
    //endregion

    //region Update view
    private void updateUI() {
    }
    //endregion


    //region HistoryViewHolder.Listener methods
    @Override
    public void onRefreshList() {
        // With no saved state, the next rebuild does not jump back to the old scroll position.
        mListState = null;
        if (mModel != null) mModel.getTickets(true);
    }
    //endregion

    //region Interfaces
    public interface Listener {

        void onHistoryParkingItemSelected(Ticket ticket);
        void onLongPressItem(Ticket ticket);
        boolean isVisible(HistoryFragment fragment);
        boolean isModeSendMail();
        boolean isModeSendBillMail();
    }
    //endregion
}
