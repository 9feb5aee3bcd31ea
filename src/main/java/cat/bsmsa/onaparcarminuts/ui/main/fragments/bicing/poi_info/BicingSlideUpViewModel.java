/*
 * Holds the Bicing station being shown, plus three lazily created LiveData values (user profile,
 * current reservation, current trip), each filled by an asynchronous task. Each getter creates its
 * LiveData and forces a fetch on the first call; later calls fetch only when refresh is true.
 * Reservation and trip fetches run only when the profile LiveData exists and its current value
 * passes BicingHelper.isActive, so getUserProfile must be called and its result delivered first,
 * or those values stay empty. Errors from every task go to the Listener, not into the LiveData.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.poi_info;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetBicingReservationTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

class BicingSlideUpViewModel extends ViewModel {

    private static final String TAG = BicingSlideUpViewModel.class.getSimpleName();

    /**
     * Station shown in the panel; null until setData is called.
     */
    private Bicing20Data data;

    private MutableLiveData<UserProfile> userProfile;

    private MutableLiveData<BikeReservationBean> currentBicingReservation;
    private MutableLiveData<CustomerTripBean> currentBicingTrip;

    /**
     * Receives API errors and network failures from all three fetches.
     */
    Listener mListener;

    public BicingSlideUpViewModel(Context context, BicingSlideUpViewModel.Listener listener) {
        super(context);
        mListener = listener;
    }

    public void setData(Bicing20Data data) {
        this.data = data;
    }

    public Bicing20Data getData() {
        return data;
    }

    /**
     * Returns null instead of throwing when data is unset or its id is not a decimal long, e.g.
     * "123" gives 123L and "abc" gives null.
     */
    public Long getStationId() {
        try {
            return Long.parseLong(data.getStationId());
        } catch (Exception e) {
            Log.e(TAG, "getStation: " + e.getMessage(), e);
            return null;
        }
    }

    public MutableLiveData<CustomerTripBean> getCurrentBicingTrip(boolean refresh) {
        if (currentBicingTrip == null) {
            currentBicingTrip = new MutableLiveData<>();
            // Forcing a refresh on creation means a new LiveData always has a fetch started for
            // it.
            refresh = true;
        }

        if (refresh) {
            fetchCurrentBicingTrip();
        }

        return currentBicingTrip;
    }

    public MutableLiveData<BikeReservationBean> getBikeReservationBean(boolean refresh) {
        if (currentBicingReservation == null) {
            currentBicingReservation = new MutableLiveData<>();
            refresh = true;
        }

        if (refresh) {
            fetchBikeReservationBean();
        }

        return currentBicingReservation;
    }

    public MutableLiveData<UserProfile> getUserProfile(boolean refresh) {
        if (userProfile == null) {
            userProfile = new MutableLiveData<>();
            refresh = true;
        }

        if (refresh) {
            fetchUserProfile();
        }

        return userProfile;
    }

    private void fetchUserProfile() {
        // A successful result replaces the previous profile; on an error the old value stays in
        // place.
        new GetUserProfileTask(getContext()) {

            @Override
            public void success(UserProfile profile) {
                userProfile.setValue(profile);
            }

            @Override
            public void handleError(ApiBicingError error) {
                mListener.onError(error);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }
        }.execute();
    }

    private void fetchBikeReservationBean() {
        // getValue is null until the first profile arrives, and a skipped fetch is not retried, so
        // calling getBikeReservationBean(true) after the profile arrives is what starts it.
        if (userProfile != null && BicingHelper.isActive(userProfile.getValue())) {
            new GetBicingReservationTask(getContext()) {

                @Override
                public void success(BikeReservationBean reservation) {
                    currentBicingReservation.setValue(reservation);
                }

                @Override
                public void handleError(ApiBicingError error) {
                    mListener.onError(error);
                }

                @Override
                public void onNetworkError() {
                    mListener.onNetworkError();
                }
            }.execute();
        }
    }

    private void fetchCurrentBicingTrip() {
        // Same gate as the reservation fetch; with no active profile the trip LiveData keeps its
        // previous value, or stays empty.
        if (userProfile != null && BicingHelper.isActive(userProfile.getValue())) {

            new GetCurrentTripBicingTask(getContext()) {

                @Override
                public void success(CustomerTripBean trip) {
                    // Logs the trip's string form to Crashlytics before publishing it.
                    Crashlytics.logi(TAG, "success() called with: trip = ["
                            + trip + "]");
                    currentBicingTrip.setValue(trip);
                }

                @Override
                public void handleError(ApiBicingError error) {
                    Crashlytics.logi(TAG, "handleError() called with: error = ["
                            + error + "]");
                    mListener.onError(error);
                }

                @Override
                public void onNetworkError() {
                    Crashlytics.logi(TAG, "onNetworkError() called");
                    mListener.onNetworkError();
                }
            }.execute();
        }
    }

    /**
     * Implemented by the owner to report failures from any fetch; nothing else in this class
     * reports them.
     */
    interface Listener {

        void onError(ApiBicingError error);

        void onNetworkError();
    }
}
