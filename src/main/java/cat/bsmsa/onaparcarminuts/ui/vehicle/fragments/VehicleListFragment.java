/*
 * Shows the user's vehicles, either as the "my cars" screen or as a picker, with an optional
 * GetAllVehiclesTask.Filter; both are passed through the fragment arguments. On start, it shows a
 * skeleton placeholder, observes the ViewModel's vehicle LiveData and rebuilds the adapter on each
 * emission. On stop, it removes its observers and saves the RecyclerView's scroll state in
 * mListState, which is restored once data is shown again. Row taps, add-car presses and task
 * errors go to the hosting activity, which must implement Listener. Adding a car first checks a
 * configured maximum and the user's create permission.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.vehicle.VehicleAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.configuration.vehicle.VehicleConfiguration;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.vehicle.GetAllVehiclesTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonBuilder;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonListView;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.android.volley.VolleyError;

import java.util.List;

    /**
     * Registered with the adapter for row taps and with the view holder for the add button and
     * pull to refresh. It also receives the ViewModel's task error callbacks.
     */
    public class VehicleListFragment extends BaseAppFragment implements VehicleListAdapter.VehicleListAdapterListener, VehicleListViewHolder.CarListViewHolderListener, VehicleListViewModel.Listener {

        private static final String TAG = VehicleListFragment.class.getSimpleName();
        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        private static final String CHOOSE_VIEW = "CHOOSE_VIEW";
        private static final String FILTER_LIST = "FILTER_LIST";

        /**
         * Replaced with a new adapter on every list update.
         */
        private RecyclerView.Adapter mAdapter;

        /** Listeners */
        private Listener mListener;

        /** UI */
        private SkeletonListView mSkeletonView;
        /**
         * Decides between the "choose car" and "my cars" titles in onStart.
         */
        private boolean isChoosseView;

        /** ViewHolder */
        private VehicleListViewHolder mViewHolder;

        /** ViewModel */
        private VehicleListViewModel mModel;

        public interface Listener {
            void onAddCarClicked();
            void onNetworkError(VehicleListFragment fragment);
            void onCredentialsError(String tag);
            void onCarSelected(Vehicle car);
            void itemsListSize(VehicleListFragment fragment, int size);
        }

        public static VehicleListFragment newInstance(boolean isChoose) {
            // Without an explicit filter, the list is loaded with Filter.NONE.
            return newInstance(isChoose, GetAllVehiclesTask.Filter.NONE );
        }

        public static VehicleListFragment newInstance(boolean isChoose, GetAllVehiclesTask.Filter filter) {
            VehicleListFragment fragment = new VehicleListFragment();
            Bundle args = new Bundle();
            args.putBoolean(CHOOSE_VIEW,isChoose);
            args.putSerializable(FILTER_LIST, filter);
            fragment.setArguments(args);
            return fragment;
        }

        public VehicleListFragment() {
            // Required empty public constructor
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The model is created before the arguments are read, so setFilter has a target. The
            // analytics event is sent on every onCreate, including after recreation.
            mModel = new VehicleListViewModel(getContext(), this);
            new VehicleAnalytics(AnalyticsManager.getInstance(getContext())).sendShowVehiclesView();
            // Without arguments, the screen is not a picker and the model's filter is left unset.
            if (getArguments() != null) {
                isChoosseView = getArguments().getBoolean(CHOOSE_VIEW,false);
                // The filter can come back null; showEmptyList checks for null before comparing
                // it.
                mModel.setFilter((GetAllVehiclesTask.Filter) getArguments().getSerializable(FILTER_LIST));
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
            View root = inflater.inflate(R.layout.fragment_vehicle_list, null);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Built here because the view only exists from this callback on; onStart and every
            // later method rely on mViewHolder.
            mViewHolder = new VehicleListViewHolder(getView(), this);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Checks the activity, not the passed context. A host that lacks Listener fails at
            // attach time instead of at the first callback.
            if (getActivity() instanceof Listener) {
                mListener = (Listener)getActivity();
            } else {
                throw new UnsupportedOperationException("Activity should implement 'VehicleListFragment.Listener'");
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            getActivity().setTitle(isChoosseView ? R.string.choose_car : R.string.my_cars);
            // Shows the skeleton before observing, so the first load draws placeholder rows and
            // hides the add button until data arrives.
            showEsqueletonList();
            // Passing true asks the model to reload. The observer is bound to this fragment and
            // removed in onStop, so each start registers one observer. For example, a list of 3
            // calls itemsListSize(this, 3); a null list skips that report, but updateList still
            // shows the empty state.
            mModel.getVehicles(true).observe(this, list -> {
                if (list != null) {
                    mListener.itemsListSize(VehicleListFragment.this, list.size());
                }
                updateList(list);
            });

            // Restores the position saved in onStop. updateList repeats this, because a new
            // adapter is set once the data arrives.
            if (mListState != null && mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
                mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
            }
            setUp();
        }

        @Override
        public void onStop() {
            super.onStop();
            // Prevents a second observer from being added on the next onStart.
            mModel.getVehicles().removeObservers(this);
            if (mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
                // Saved here and restored in onStart and updateList; a pull to refresh clears it.
                mListState = mViewHolder.recyclerView.getLayoutManager().onSaveInstanceState();
            }
        }

        private void setUp() {
            // Keeps the soft keyboard hidden while the list is shown.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            recyclerViewSetUp();
        }

        private void recyclerViewSetUp() {
            // Tells the RecyclerView that adapter content changes do not change its own size.
            mViewHolder.recyclerView.setHasFixedSize(true);
        }

        private void showEsqueletonList() {
            mViewHolder.addVehicleButton.hide();
            mSkeletonView = SkeletonBuilder.bind(getActivity(), mViewHolder.recyclerView, R.layout.row_skeleton_vehicle);
        }

        private void updateList(List<Vehicle> list) {
            try {
                // The delay only applies on the first load while the skeleton is still visible.
                // Later updates, such as a refresh, skip straight to showing the list.
                if (mModel.isFirstLoad() && mSkeletonView != null && mSkeletonView.isShowing()) {
                    // condition to update soft the list, if isFirstLoad() and skeletonView is shown
                    // then check if there is time to show the list softly
                    long timeToWait = mSkeletonView.timeToShowListSoftChange();
                    // If the skeleton reports time left, for example 300 ms, the same list is
                    // re-posted after 300 ms and the wait is checked again.
                    if (timeToWait > 0) {
                        // there is time to show the list softly, retry once it has passed
                        new Handler().postDelayed(() -> updateList(list), timeToWait);
                        return;
                    }
                }
                mSkeletonView.hide();

                mViewHolder.emptyList.setRefreshing(false);
                mViewHolder.swipeRefreshView.setRefreshing(false);
                // Clearing the first-load flag makes every later update bypass the skeleton delay.
                mModel.setFirstLoad(false);
                mViewHolder.addVehicleButton.show();
                if (list != null && !list.isEmpty()) {
                    mViewHolder.emptyList.setVisibility(View.GONE);
                    mViewHolder.recyclerView.setVisibility(View.VISIBLE);
                    // A fresh adapter is bound to the emitted list, so the adapter sees exactly
                    // the list that the model delivered.
                    mAdapter = new VehicleListAdapter(getContext(), list, this);
                    mViewHolder.recyclerView.setAdapter(mAdapter);
                } else {
                    showEmptyList();
                }
                if (mListState != null && mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
                    mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
                }
            } catch (Exception e) {
                Log.e(TAG, "onError Updating list", e);
            }
        }

        private void showEmptyList() {
            // With the ELECTRIC filter, an empty result hides both the empty view and the add
            // button. With any other or no filter, both are shown.
            mViewHolder.emptyList.setVisibility(mModel.getFilter() != null && mModel.getFilter().equals(GetAllVehiclesTask.Filter.ELECTRIC) ? View.GONE : View.VISIBLE);

            if(mModel.getFilter() != null && mModel.getFilter().equals(GetAllVehiclesTask.Filter.ELECTRIC)){
                mViewHolder.addVehicleButton.hide();
            } else {
                mViewHolder.addVehicleButton.show();
            }

            // The list is hidden in every empty case, so only the empty view, if any, remains.
            mViewHolder.recyclerView.setVisibility(View.GONE);
        }

        @Override
        public void onVehicleItemSelected(Vehicle vehicle) {
            mListener.onCarSelected(vehicle);
        }

        @Override
        public void onAddCarButtonPressed() {
            try {
                final VehicleConfiguration vehicleConfiguration = new VehicleConfiguration(getActivity());
                // Read from configuration each time; the Integer is unboxed in the comparison
                // below.
                final Integer maxCars = vehicleConfiguration.getMaxCars();
                final List<Vehicle> vehicles = mModel.getVehicles().getValue();
                // A list that has not loaded yet counts as zero vehicles.
                final int vehiclesCount = vehicles != null ? vehicles.size() : 0;
                // With a maximum of 3 and 3 vehicles loaded, the limit dialog is shown and the add
                // flow is not started.
                if (vehiclesCount >= maxCars) {
                    showDialogMaxCars(maxCars);
                    return;
                }
            } catch (Preferences.PreferencesException e) {
                e.printStackTrace();
            }
            try {
                // Without the permission, only a BaseAppActivity host shows an error; other hosts
                // see nothing.
                if (UserHelper.hasCreateCarPermissions(getContext())) {
                    mListener.onAddCarClicked();
                } else if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
                }
            } catch (Exception e) {
                // Any failure in the permission check ends in a generic error message instead of a
                // crash.
                Log.e(TAG, "onAddCarButtonPressed: " + e.getMessage(), e);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
                }
            }
        }

        private void showDialogMaxCars(Integer maxCars){
            // A detached fragment has no activity to build the dialog with, so nothing is shown.
            if(getActivity() == null){
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    // Add action buttons
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
            // Create the AlertDialog object
            AlertDialog dialog = builder.create();
            // The custom layout's views can only be found once the dialog is shown, so the text
            // and button colors are applied in the show listener.
            dialog.setOnShowListener((dialogInterface) -> {
                // Replaces the "#NUM_VEHICLES#" token with the limit; for example, a limit of 5
                // puts "5" into the message.
                final String maxCarsText = getResources().getString(R.string.max_vehicles_msg).replace("#NUM_VEHICLES#", maxCars.toString());
                ((TextView) dialog.findViewById(R.id.text)).setText(maxCarsText);
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            });
            dialog.show();
        }

        /**
         * Pull to Refresh Car List
         */
        @Override
        public void onRefreshList() {
            // Reset the saved list position before reloading
            mListState = null;
            // Only starts a reload; the result reaches the screen through the observer registered
            // in onStart.
            mModel.getVehicles(true);
        }

        @Override
        public void onError(VolleyError error) {
            // Error display is delegated to ErrorUtils, using the hosting activity.
            ErrorUtils.show(getActivity(), error);
        }

        @Override
        public void noUserLogged() {
            ErrorUtils.showErrorUserNotLogged(getActivity());
        }

        /**
         * Network error occurred, hide the list views and propagate the error to the Activity
         */
        @Override
        public void onNetworkError() {
            // Both list views are hidden, so neither an empty message nor stale rows show while
            // the activity handles the network error.
            mViewHolder.emptyList.setVisibility(View.GONE);
            mViewHolder.recyclerView.setVisibility(View.GONE);
            // Passes this fragment so the activity knows which fragment reported the error.
            mListener.onNetworkError(this);
        }

        @Override
        public void onCredentialsError(final BaseAppActivity.SignInListener listener) {
            // Only a fixed tag identifying this list screen is sent to the activity.
            mListener.onCredentialsError("list_car");
        }

        public List<Vehicle> getVehicleList() {
            // Returns whatever the model currently holds, which can be null before the first load.
            return mModel.getVehicles(false).getValue();
        }

        /**
         * Null until the first onStop, and reset to null by a pull to refresh, so a refresh
         * returns to the top instead of the old position.
         */
        private Parcelable mListState;
}
