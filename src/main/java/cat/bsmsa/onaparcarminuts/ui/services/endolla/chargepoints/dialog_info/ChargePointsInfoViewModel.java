/*
 * Keeps one station's charge points in a LiveData and fills it through
 * GetAllChargePointsByStationTask. Successful results are set on the LiveData, while every failure
 * path is passed to the Listener, which the dialog implements.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.dialog_info;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.task.services.endolla.GetAllChargePointsByStationTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class ChargePointsInfoViewModel extends ViewModel {
    private static final String TAG = ChargePointsInfoViewModel.class.getSimpleName();

    private final Listener mListener;

    private MutableLiveData<List<ChargePoint>> chargePoints;

    private String stationId;

    public ChargePointsInfoViewModel(Context context, String stationId, Listener listener) {
        super(context);
        this.stationId = stationId;
        mListener = listener;
    }

    /**
     * The LiveData is created lazily, and its creation forces a fetch whatever the flag says. A
     * first call with false still fetches, and later calls fetch only when they pass true.
     */
    public MutableLiveData<List<ChargePoint>> getChargePoints(boolean startAsyncTask) {
        if (chargePoints == null) {
            chargePoints = new MutableLiveData<>();
            startAsyncTask = true;
        }
        if (startAsyncTask) fetchChargePoints();

        return chargePoints;
    }

    private void fetchChargePoints() {

        // A missing station id never starts a request. An empty list is posted instead, so
        // observers still get a value and the subtitle shows the empty-list message.
        if (hasStationId()) {

            new GetAllChargePointsByStationTask(getContext(), stationId, null, null)
            {
                @Override
                protected void noUserLogged() {
                    Log.d(TAG, "noUserLogged: ");
                    mListener.onNetworkError();
                }

                @Override
                public void onError(VolleyError error){
                    mListener.onError(error);
                }
                @Override
                public void onNetworkError() {
                    mListener.onNetworkError();
                }
                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                    mListener.onCredentialsError(signInListener);
                }

                @Override
                public void chargePoints(List<ChargePoint> chargePoints) {
                    // Sets the outer LiveData field, which is shadowed by the parameter name.
                    // setValue must run on the main thread.
                    ChargePointsInfoViewModel.this.chargePoints.setValue(chargePoints);
                }

                @Override
                protected void onNoChargePointsAvailable(VolleyError volleyError, ApiError error) {
                    // A station with no charge points is reported as a plain error; only the
                    // Volley error is passed on, and the ApiError is unused.
                    mListener.onError(volleyError);
                }

            }.execute();

        } else {
            // chargePoints is non-null here, since fetchChargePoints is only called from
            // getChargePoints after the LiveData exists.
            chargePoints.setValue(new ArrayList<>());
        }
    }

    public boolean hasStationId() {
        // Whether a null id also counts as missing depends on StringUtils.isEmpty.
        return ! StringUtils.isEmpty(stationId);
    }

    public interface Listener {
        void onError(VolleyError error);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    }
}
