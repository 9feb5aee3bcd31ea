/*
 * Holds the user's Bicing profile in a lazily created LiveData and fills it from
 * GetUserProfileTask. A successful fetch hands the profile to every observer, here the activity
 * and its fragment; network and API errors go to the Listener instead and leave the stored value
 * unchanged.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

public class BicingConfigurationViewModel extends ViewModel {

    private static final String TAG = BicingConfigurationViewModel.class.getSimpleName();

    private final Listener mListener;

    private MutableLiveData<UserProfile> userProfile;

    private boolean firstLoading = true;

    interface Listener {
        void onNetworkError();
        void handleError(ApiBicingError error);
    }

    public BicingConfigurationViewModel(Context context, Listener listener) {
        super(context);

        mListener = listener;
    }

    public MutableLiveData<UserProfile> getUserProfile() {
        return getUserProfile(false);
    }

    /**
     * The first call always fetches, whatever fetch says, since no LiveData exists yet; later
     * calls fetch only when fetch is true, and each fetch starts a new task.
     */
    public MutableLiveData<UserProfile> getUserProfile(boolean fetch) {
        if(userProfile == null) {
            userProfile = new MutableLiveData<>();
            fetch = true;
        }

        if(fetch) {
            fetchUserProfile();
        }

        return userProfile;
    }

    private void fetchUserProfile() {
        new GetUserProfileTask(getContext(), true) {
            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG,"onNetworkError() called");

                mListener.onNetworkError();
            }

            @Override
            public void handleError(ApiBicingError volleyError) {
                Log.i(TAG, "handleError() called with: volleyError = [" + volleyError + "]");

                mListener.handleError(volleyError);
            }

            @Override
            public void success(UserProfile result) {
                // Only success changes the stored value, so an error after an earlier success
                // leaves the old profile on screen.
                userProfile.setValue(result);
            }
        }.execute();
    }

    public boolean isFirstLoading() {
        return firstLoading;
    }

}
