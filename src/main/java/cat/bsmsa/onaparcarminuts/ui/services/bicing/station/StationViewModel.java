/*
 * Holds the data shown for one bike-sharing station: the station's map feature, the user's
 * profile, the user's bike reservation and the current trip. Each is exposed as a LiveData that is
 * created lazily and filled by an asynchronous task. Every getter creates its LiveData on the
 * first call and forces a fetch then, so the first call always loads; later calls fetch only when
 * refresh is true. The reservation and trip fetches read the profile LiveData's current value, so
 * getBicingUserProfile must be called before them. Failures and a missing station are reported
 * through the Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.station;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetBicingReservationTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetStationPoiInfoTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.List;

public class StationViewModel extends ViewModel {

    private static final String TAG = StationViewModel.class.getSimpleName();

    /**
     * Receives API errors, network errors and the station-not-found signal from the task
     * callbacks. It is set once in the constructor.
     */
    private Listener mListener;
    /**
     * Read when fetchBicingData builds its task, so it must be set before the first getBicing20
     * call.
     */
    private Long stationId;
    private MutableLiveData<Bicing20Data> bicing20;
    private MutableLiveData<UserProfile> userProfile;
    private MutableLiveData<BikeReservationBean> currentBicingReservation;
    private MutableLiveData<CustomerTripBean> currentTrip;

    public StationViewModel(Context context, Listener mListener) {
        super(context);
        this.mListener = mListener;
    }

    /**
     * The returned LiveData is the same instance on every call, so observers stay attached across
     * refreshes. A fresh model ignores the argument: getBicing20(false) still fetches, because the
     * null check forces refresh to true.
     */
    public MutableLiveData<Bicing20Data> getBicing20(boolean refresh) {
        if (bicing20 == null) {
            bicing20 = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) fetchBicingData();
        return bicing20;
    }

    private void fetchBicingData() {
        // Only success is overridden here, so this fetch does not route errors to mListener the
        // way the other fetches do.
        new GetStationPoiInfoTask(getContext(), stationId) {
            @Override
            public void success(List<GeoJsonFeature> station) {

                // Only the first feature is used. A null or empty result logs and reports
                // stationNotFound, and the LiveData keeps its previous value.
                if (station != null && !station.isEmpty()) {
                    GeoJsonFeature geoJsonFeature = station.get(0);
                    Crashlytics.logi(TAG, "success() called with: station = ['" + geoJsonFeature + "']");

                    // update Bicing
                    bicing20.setValue(new Bicing20Data(geoJsonFeature));
                } else {
                    Crashlytics.logi(TAG, "success() called with: station = ['null']");
                    mListener.stationNotFound();
                }

            }
        }.execute();

    }

    /**
     * This uses the same lazy pattern as getBicing20, but the fetch it triggers may do nothing
     * when the profile is missing or inactive, leaving the LiveData without a value.
     */
    public MutableLiveData<CustomerTripBean> getTrip(boolean refresh) {
        if (currentTrip == null) {
            currentTrip = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) fetchCurrenTrip();
        return currentTrip;
    }

    public MutableLiveData<BikeReservationBean> getBikeReservationBean(boolean refresh) {
        if (currentBicingReservation == null) {
            currentBicingReservation = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) fetchBikeReservationBean();
        return currentBicingReservation;
    }

    private void fetchBikeReservationBean() {
        // The profile used here is whatever the profile fetch has delivered so far. Calling this
        // before that fetch completes checks a null value, and when the check fails no task runs
        // and no callback fires.
        if (BicingHelper.isActive(userProfile.getValue())) {
            new GetBicingReservationTask(getContext()) {
                @Override
                public void success(BikeReservationBean bicingReservationBean) {
                    currentBicingReservation.setValue(bicingReservationBean);
                }

                @Override
                public void handleError(ApiBicingError error) {
                    mListener.handleError(error);
                }

                @Override
                public void onNetworkError() {
                    mListener.onNetworkError();
                }
            }.execute();
        }
    }

    /**
     * This uses the same gate on the user profile as fetchBikeReservationBean, with the same
     * ordering requirement.
     */
    private void fetchCurrenTrip() {
        if (BicingHelper.isActive(userProfile.getValue())) {
            new GetCurrentTripBicingTask(getContext()) {
                @Override
                public void success(CustomerTripBean customerTripBean) {
                    currentTrip.setValue(customerTripBean);
                }

                @Override
                public void handleError(ApiBicingError error) {
                    mListener.handleError(error);
                }

                @Override
                public void onNetworkError() {
                    mListener.onNetworkError();
                }
            }.execute();
        }
    }

    /**
     * Takes effect only on the next station fetch; data already loaded is not cleared.
     */
    public void setStationId(Long stationId) {
        this.stationId = stationId;
    }

    public Long getStationId() {
        return stationId;
    }

    public MutableLiveData<UserProfile> getBicingUserProfile(boolean refresh) {
        if (userProfile == null) {
            userProfile = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh) fetchUserProfile();
        return userProfile;
    }

    private void fetchUserProfile() {
        new GetUserProfileTask(getContext()) {
            @Override
            public void handleError(ApiBicingError error) {
                mListener.handleError(error);
            }

            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }

            @Override
            public void success(UserProfile userProfile) {
                // The qualified field reference is needed because the callback parameter shadows
                // the userProfile field.
                StationViewModel.this.userProfile.setValue(userProfile);
            }
        }.execute();
    }

    /**
     * Implemented by the screen that owns this model; its methods are called from inside task
     * callbacks.
     */
    interface Listener {

        void handleError(ApiBicingError error);

        void onNetworkError();

        void stationNotFound();

    }

}
