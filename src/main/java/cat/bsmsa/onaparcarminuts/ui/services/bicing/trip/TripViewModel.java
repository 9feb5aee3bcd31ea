/*
 * Holds a single bike trip and the user's profile as LiveData for the trip screen. The trip can be
 * seeded directly, either as a bean or as JSON, and later refreshed from the API using its trip
 * id; the profile is loaded by a task when it is first requested. The getters create their
 * LiveData lazily and force a fetch on first use, so a trip fetch needs setTrip to have run first;
 * otherwise the listener receives onTripNull. Errors from both tasks are logged and then passed to
 * the listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.bicing.BicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

public class TripViewModel extends ViewModel {

    private static final String TAG = TripViewModel.class.getSimpleName();

    private final Listener mListener;
    private MutableLiveData<UserProfile> user;
    private MutableLiveData<CustomerTripBean> trip;

    public TripViewModel(Context context, final Listener mListener) {
        super(context);
        this.mListener = mListener;
    }

    /**
     * After setTrip, getTrip(false) returns the seeded value without any network call, while
     * getTrip(true) refetches it by id. Without setTrip, the first call forces a fetch that ends
     * in onTripNull.
     */
    public MutableLiveData<CustomerTripBean> getTrip(boolean refresh) {
        if (trip == null) {
            trip = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh)
            fetchTrip();
        return trip;
    }

    public MutableLiveData<UserProfile> getUser(boolean refresh) {
        if (user == null) {
            user = new MutableLiveData<>();
            refresh = true;
        }
        if (refresh)
            fetchUser();
        return user;
    }

    /**
     * The JSON is parsed with GsonUtils into a CustomerTripBean and stored through the bean
     * overload.
     */
    public void setTrip(String trip) {
        CustomerTripBean customerTripBean = GsonUtils.fromJson(trip, CustomerTripBean.class);
        setTrip(customerTripBean);
    }

    /**
     * Reuses an existing LiveData, so observers that are already attached receive the new trip.
     */
    public void setTrip(CustomerTripBean customerTripBean) {
        if (this.trip == null) {
            this.trip = new MutableLiveData<>();
        }
        this.trip.setValue(customerTripBean);
    }

    private void fetchUser() {
        new GetUserProfileTask(getContext()) {
            @Override
            public void success(UserProfile userProfile) {
                Crashlytics.logi(TAG, "success() called with: userProfile = [" + userProfile + "]");
                user.setValue(userProfile);
            }

            @Override
            public void handleError(ApiBicingError error) {
                Crashlytics.logi(TAG, "handleError() called with: error = [" + error + "]");
                mListener.handleError(error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "onNetworkError() called");
                mListener.onNetworkError();
            }
        }.execute();
    }

    private void fetchTrip() {
        Crashlytics.logi(TAG, "fetchTrip() called");
        // A seeded trip is required because its id selects which trip the task loads.
        if (trip.getValue() != null) {
            try {
                new GetTripBicingTask(getContext(), trip.getValue().getTripId()) {
                    @Override
                    public void success(CustomerTripBean customerTripBean) {
                        Crashlytics.logi(TAG, "success() called with: trip = [" + customerTripBean + "]");
                        // A null result is ignored, so the last known trip stays displayed.
                        if (customerTripBean != null)
                            trip.setValue(customerTripBean);
                    }

                    @Override
                    public void handleError(ApiBicingError error) {
                        Crashlytics.logi(TAG, "handleError() called with: error = [" + error + "]");
                        mListener.handleError(error);
                    }

                    @Override
                    public void onNetworkError() {
                        Crashlytics.logi(TAG, "onNetworkError() called");
                        mListener.onNetworkError();
                    }
                }.execute();
            } catch (BicingTask.TripIdIsNullBicingException e) {
                mListener.onTripNull();
            }
        } else {
            mListener.onTripNull();
        }
    }

    public interface Listener {

        void handleError(ApiBicingError error);

        void onNetworkError();

        void onTripNull();
    }
}
