/*
 * Shows a list of charge points for the user to pick from. The list is either passed in as JSON
 * arguments or fetched by station id through SelectChargePointViewModel. The newInstance factories
 * pack the station id, the selectable flag, a vehicle as JSON and a vehicle type into a Bundle,
 * and onCreate unpacks them into the model. onStart shows skeleton rows on first load and observes
 * the model's LiveData; when the host allows it, updateUI rebuilds the adapter. onStop removes the
 * observer and saves the scroll state. Model errors come back through its Listener and are shown
 * as dialogs or passed to the host activity, which must implement the nested Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.endolla.EndollaAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonBuilder;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonListView;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Implements three callback interfaces so it receives pull-to-refresh from the view holder, fetch
 * results and errors from the model, and item taps from the adapter.
 */
public class SelectChargePointFragment extends BaseAppFragment implements SelectChargePointViewHolder.Listener,
        SelectChargePointViewModel.Listener, SelectChargePointAdapter.ChargePointListAdapterListener {

    /**
     * Bundle keys read back in onCreate; when both EXTRA_CHARGE_LIST and EXTRA_CHARGE_STATION_ID
     * are present, the list wins and no station id is set.
     */
    public static final String EXTRA_CHARGE_STATION_ID = "EXTRA_CHARGE_STATION_ID";
    public static final String EXTRA_SELECTABLE = "EXTRA_SELECTABLE";
    private static final String TAG = SelectChargePointFragment.class.getSimpleName();
    public static final String EXTRA_VEHICLE = "EXTRA_VEHICLE";
    public static final String EXTRA_FILTER_TYPE_VEHICLE = "EXTRA_FILTER_TYPE_VEHICLE";
    public static final String EXTRA_CHARGE_LIST = "EXTRA_CHARGE_LIST";

    private SelectChargePointViewModel mModel;
    private SelectChargePointViewHolder mViewHolder;
    private Listener mListener;
    /**
     * Scroll state of the layout manager, saved in onStop and reapplied in onStart and after each
     * updateUI; onRefreshList clears it so a refresh does not reapply the old position.
     */
    private Parcelable mListState;
    /**
     * Handed to every adapter built in updateUI; defaults to true unless EXTRA_SELECTABLE says
     * otherwise.
     */
    private boolean selectableList = true;
    /**
     * Null until showSkeletonList runs; updateUI hides it once data is shown.
     */
    private SkeletonListView skeletonListView;

    /**
     * Delegates to the full factory with no vehicle.
     */
    public static SelectChargePointFragment newInstance(final String chargeStation, Integer vehicleType,
                                                        final boolean selectable) {
        Crashlytics.logi(TAG, "newInstance() called with: chargeStationId = [" + chargeStation + "], vehicleType" +
                " = [" + vehicleType + "], selectable = [" + selectable + "]");
        return newInstance(chargeStation, null, vehicleType, selectable);
    }

    /**
     * Filters by vehicle only, with no type filter, and the list is always selectable.
     */
    public static SelectChargePointFragment newInstance(final String chargeStation, final Vehicle vehicle) {
        Crashlytics.logi(TAG, "newInstance() called with: chargeStationId = [" + chargeStation + "], vehicle = [" +
                vehicle + "]");
        return newInstance(chargeStation, vehicle, null, true);
    }

    /**
     * Null vehicle or vehicleType leaves its key out, so the containsKey checks in onCreate skip
     * that filter.
     */
    public static SelectChargePointFragment newInstance(final String chargeStation, final Vehicle vehicle,
                                                        Integer vehicleType, final boolean selectable) {
        final Bundle intent = new Bundle();
        intent.putString(EXTRA_CHARGE_STATION_ID, chargeStation);
        intent.putBoolean(EXTRA_SELECTABLE, selectable);

        if (vehicle != null) {
            intent.putString(EXTRA_VEHICLE, GsonUtils.toJson(vehicle));
        }
        if (vehicleType != null) {
            intent.putInt(EXTRA_FILTER_TYPE_VEHICLE, vehicleType);
        }
        SelectChargePointFragment fragment = new SelectChargePointFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    /**
     * No station id is stored, so the model's getChargePoints never starts a fetch for this
     * fragment.
     */
    public static SelectChargePointFragment newInstance(final List<ChargePoint> chargePointList, final boolean
            selectable) {
        final Bundle intent = new Bundle();
        intent.putString(EXTRA_CHARGE_LIST, GsonUtils.toJson(chargePointList));
        intent.putBoolean(EXTRA_SELECTABLE, selectable);
        SelectChargePointFragment fragment = new SelectChargePointFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must exist before onStart, which observes it; this fragment is its listener.
        mModel = new SelectChargePointViewModel(getContext(), this);
        new EndollaAnalytics(AnalyticsManager.getInstance(getContext())).sendSelectChargePointView();
        if (getArguments() != null && getArguments().containsKey(EXTRA_CHARGE_LIST)) {
            // Recuperamos la lista de puntos de recarga (chargePoints) pasada por el intent
            String chargePointString = getArguments().getString(EXTRA_CHARGE_LIST, null);
            // The anonymous TypeToken subclass keeps the generic List<ChargePoint> type so the
            // JSON array deserialises into ChargePoint items.
            mModel.setChargePoints(GsonUtils.fromJson(chargePointString, new TypeToken<List<ChargePoint>>() {
            }));
        } else if (getArguments() != null && getArguments().containsKey(EXTRA_CHARGE_STATION_ID)) {
            // Only this branch gives the model a station id, which is what enables network
            // fetches.
            mModel.setChargeStationId(getArguments().getString(EXTRA_CHARGE_STATION_ID, null));
        }

        if (getArguments() != null) {
            selectableList = getArguments().getBoolean(EXTRA_SELECTABLE, true);
        }

        // Filtrado
        if (getArguments() != null && getArguments().containsKey(EXTRA_VEHICLE)) {
            String vehicleBody = getArguments().getString(EXTRA_VEHICLE, null);
            mModel.setVehicle(GsonUtils.fromJson(vehicleBody, Vehicle.class));
        }

        if (getArguments() != null && getArguments().containsKey(EXTRA_FILTER_TYPE_VEHICLE)) {
            // -1 is the getInt default and means no filter, so a stored -1 is treated the same as
            // an absent key.
            Integer vehicleType = getArguments().getInt(EXTRA_FILTER_TYPE_VEHICLE, -1);
            if (vehicleType != -1) {
                mModel.setVehicleTypeFilter(vehicleType);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.choose_charge_point);
        mListener.onSelectChargePointViewShowed(true);
        // Skeleton rows appear only on the first load; later starts keep the previous rows until
        // new data arrives.
        if (mModel.isFirstLoad()) {
            showSkeletonList();
        }
        // Passing true refetches on every start when a station id is set; the observer is tied to
        // this fragment's lifecycle and removed again in onStop.
        mModel.getChargePoints(true).observe(this, chargePoints -> {
            Log.d(TAG, "onChanged: " + (chargePoints != null ? "size: " + chargePoints.size() : "null"));
            boolean execute = true;
            if (chargePoints != null) {
                // The host may veto the redraw based on the list size; a null list skips the check
                // and always redraws, which ends in the empty view.
                execute = mListener.itemsListSize(this, chargePoints.size());
            }
            if (execute) {
                updateUI();
            }
        });
        // Restore state
        if (mListState != null && mViewHolder.mRecyclerView != null && mViewHolder.mRecyclerView.getLayoutManager()
                != null) {
            mViewHolder.mRecyclerView.getLayoutManager().onRestoreInstanceState(mListState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing false returns the same LiveData without starting a fetch.
        mModel.getChargePoints(false).removeObservers(this);
        mListener.onSelectChargePointViewShowed(false);

        if (mViewHolder.mRecyclerView != null && mViewHolder.mRecyclerView.getLayoutManager() != null) {
            // Save state
            mListState = mViewHolder.mRecyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_charge_point, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder binds views from the inflated layout, so mViewHolder stays null until this
        // runs; onStart and the other view methods rely on it.
        mViewHolder = new SelectChargePointViewHolder(getView(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked at attach time so the rest of the fragment can call mListener
        // without null checks.
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        } else {
            throw new UnsupportedOperationException("Activity should implement '" + SelectChargePointFragment.class
                    .getSimpleName() + "." + Listener.class.getSimpleName() + "'");
        }
    }

    private void updateUI() {
        Log.d(TAG, "updateUI: ");
        try {
            // While the skeleton is still on screen during the first load, the update is
            // postponed. For example, a remaining time of 300 ms re-posts updateUI after 300 ms,
            // and that call runs the same check again.
            if (mModel.isFirstLoad() && skeletonListView != null && skeletonListView.isShowing()) {
                long time = skeletonListView.timeToShowListSoftChange();
                if (time > 0) {
                    new Handler().postDelayed(this::updateUI, time);
                    return;
                }
            }

            if (skeletonListView != null) {
                skeletonListView.hide();
            }

            // Stops both spinners, because a refresh can come from either the empty view or the
            // list container.
            mViewHolder.mEmptyList.setRefreshing(false);
            mViewHolder.mSwipeRefreshView.setRefreshing(false);
            // Clearing firstLoad stops later updates from waiting on the skeleton and stops
            // onStart from showing it again.
            mModel.setFirstLoad(false);

            // Reads the model's current value rather than the observer's argument, so a delayed
            // re-post still shows the latest list.
            List<ChargePoint> placesDetail = mModel.getChargePoints(false).getValue();
            if (placesDetail != null && !placesDetail.isEmpty()) {
                mViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                mViewHolder.mEmptyList.setVisibility(View.GONE);

                // The layout manager is created only once, so its saved state stays applicable
                // across updates.
                if (mViewHolder
                        .mRecyclerView.getLayoutManager() == null) {
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                    mViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                }

                // A new adapter is built on each update with the current list and selectable flag.
                final SelectChargePointAdapter adapter = new SelectChargePointAdapter(getContext(), placesDetail,
                        selectableList, this);
                mViewHolder.mRecyclerView.setAdapter(adapter);
            } else {
                this.showEmptyView();
            }
            // Restore state
            if (mListState != null && mViewHolder.mRecyclerView != null && mViewHolder.mRecyclerView
                    .getLayoutManager() != null) {
                mViewHolder.mRecyclerView.getLayoutManager().onRestoreInstanceState(mListState);
            }
        } catch (Exception ex) {
            Log.e(TAG, "updateUI: ", ex);
        }
    }

    private void showEmptyView() {
        mViewHolder.mRecyclerView.setVisibility(View.GONE);
        mViewHolder.mEmptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Binds 10 placeholder rows of row_skeleton_basic over the recycler, which is made visible so
     * the placeholders can be seen.
     */
    private void showSkeletonList() {
        mViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
        mViewHolder.mEmptyList.setVisibility(View.GONE);
        skeletonListView = SkeletonBuilder.bind(getActivity(), mViewHolder.mRecyclerView, R.layout.row_skeleton_basic,
                10);
    }

    @Override
    public void onChargePointItemSelected(ChargePoint item) {
        // Passes the tapped charge point on to the host activity.
        Crashlytics.logi(TAG, "onChargePointItemSelected() called with: item = [" + item + "]");
        mListener.onChargePointSelected(item);
    }

    @Override
    public void noUserLogged() {
        Crashlytics.logi(TAG, "noUserLogged() called");
        // Reached when the fetch task finds no logged-in user.
        ErrorUtils.showErrorUserNotLogged(this.getActivity());
    }

    @Override
    public void onError(VolleyError error) {
        Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
        // Used for the no-charge-points case and as the fallback when the error body is not an
        // ApiError.
        ErrorUtils.show(this.getActivity(), error, true);
    }

    /**
     * Runs only while the fragment is attached. It parses the Volley error body as an ApiError and
     * looks up a string resource named by its error code, falling back to error_generic when none
     * is found. OK finishes the activity; Try again shows the skeleton and refetches.
     */
    @Override
    public void onErrorTry(final VolleyError error) {
        if (this.isAdded()) {
            final ApiError apiError = GsonUtils.fromJson(error, ApiError.class);
            if (apiError != null) {
                String messageId = null;
                if (!StringUtils.isEmpty(apiError.getErrorCode())) {
                    messageId = AndroidUtils.getStringResourceByName(this.getContext(), apiError.getErrorCode(), apiError.getMessage());
                }
                messageId = (messageId != null) ? messageId : this.getResources().getString(R.string.error_generic);

                AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                builder.setView(R.layout.dialog_error)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, id) ->
                                getActivity().finish()).setNeutralButton(R.string.try_again, (dialog, id) -> {
                    try {
                        showSkeletonList();
                        this.onRefreshList();
                    } catch (Exception ex) {
                        Log.e(TAG, "onClick: " + ex.getMessage(), ex);
                    }
                });
                final AlertDialog dialog = builder.create();
                final String finalMessageId = messageId;
                // The message view belongs to the dialog's custom layout, which can only be looked
                // up once the dialog is showing, so the text is set in the show listener.
                dialog.setOnShowListener(dialog1 -> {
                    TextView message = dialog.findViewById(R.id.text);
                    message.setText(finalMessageId);
                    DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
                });
                dialog.show();
            } else {
                this.onError(error);
            }
        }
    }

    @Override
    public void onNetworkError() {
        Crashlytics.logi(TAG, "onNetworkError() called");
        // Network failures are handled by the host, which receives this fragment.
        mListener.onNetworkError(this);
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
        // Credentials errors are forwarded only when the host is a BaseAppActivity; otherwise they
        // are ignored.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    @Override
    public void onRefreshList() {
        // Clears the saved scroll position before refetching; the new list reaches the UI through
        // the observer registered in onStart, and a fetch only happens when a station id is set.
        mListState = null;
        mModel.getChargePoints(true);
    }

    public List<ChargePoint> getChargePointList() {
        // Returns the current list, or null before any data is set.
        return mModel.getChargePoints(false).getValue();
    }

    /**
     * Contract the host activity must fulfil; it is checked in onAttach.
     */
    public interface Listener {
        void onChargePointSelected(ChargePoint item);

        /**
         * Returns whether the fragment should redraw for a list of this size.
         */
        boolean itemsListSize(SelectChargePointFragment fragment, int arrayListLength);

        void onSelectChargePointViewShowed(boolean show);

        void onNetworkError(SelectChargePointFragment fragment);
    }
}
