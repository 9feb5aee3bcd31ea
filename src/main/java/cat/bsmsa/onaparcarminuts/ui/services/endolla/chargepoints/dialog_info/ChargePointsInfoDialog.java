/*
 * Lists the charge points of one station in a dialog, with the station name as title, a count
 * subtitle, a list and the same three-row state legend. The constructor builds a view model for
 * the station id. show() turns the host's progress bar on and observes the view model's LiveData;
 * each value that arrives builds a new adapter, shows the dialog and refreshes the views. onStop
 * removes the observers again. Fetch errors hide the progress bar and are reported through
 * ErrorUtils, and credential errors go to the activity when it is a BaseAppActivity.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.dialog_info;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment.SelectChargePointAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import java.util.List;

public class ChargePointsInfoDialog extends Dialog implements SelectChargePointAdapter.ChargePointListAdapterListener,
        ChargePointsInfoViewModel.Listener {

    private static final String TAG = ChargePointsInfoDialog.class.getSimpleName();

    private ChargePointsInfoViewHolder mViewHolder;
    private ChargePointsInfoViewModel mModel;
    private final Listener mListener;
    private SelectChargePointAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Kept because it is the lifecycle owner for the LiveData observer and the target for error
     * display.
     */
    private final Activity activity;

    public ChargePointsInfoDialog(Activity activity, String stationId, Listener listener) {
        super(activity);
        this.activity = activity;
        mListener = listener;
        // Created here, not in onCreate, so the data can be fetched in show() before the dialog
        // has ever been created.
        mModel = new ChargePointsInfoViewModel(getContext(), stationId, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_charge_points_info);

        mViewHolder = new ChargePointsInfoViewHolder(this);
        mLayoutManager = new LinearLayoutManager(getOwnerActivity());
        updateUI();
    }

    @Override
    public void show() {
        mListener.showProgressBar(true);
        // Passing true fetches again on every show(). The activity is cast to LifecycleOwner, so
        // the activity passed in must implement it or this throws. The first super.show() runs
        // onCreate, whose updateUI already sees the new adapter, and updateUI is then run again
        // here.
        mModel.getChargePoints(true).observe((LifecycleOwner) getActivity(), (points) -> {
            mListener.showProgressBar(false);
            adapter = new SelectChargePointAdapter(getContext(), points, false, ChargePointsInfoDialog.this);
            super.show();
            updateUI();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // false avoids a new fetch. Removing every observer the activity holds on this LiveData
        // stops a late result from showing a dialog that has been closed.
        mModel.getChargePoints(false).removeObservers((LifecycleOwner) getActivity());
    }

    private Activity getActivity() {
        return activity;
    }

    private void updateUI() {

        // May still be null before the first result arrives; getSubtitle and the check below
        // handle that.
        List<ChargePoint> points = mModel.getChargePoints(false).getValue();

        mViewHolder.subtitle.setText(getSubtitle(points));

        // With no points the title keeps the layout's own text, since there is no first point to
        // take a station name from.
        if(points != null && !points.isEmpty()) {
            mViewHolder.title.setText(geTitle(points.get(0)));
        }

        mViewHolder.recyclerView.setLayoutManager(mLayoutManager);
        // Before the first result, adapter is still null, so the list starts empty.
        mViewHolder.recyclerView.setAdapter(adapter);


        mViewHolder.stateImage1.setColorFilter(getContext().getResources().getColor(EndollaHelper.getStateColor(EndollaHelper.State.AVAILABLE)), android.graphics.PorterDuff.Mode.SRC_IN);
        mViewHolder.stateText1.setText(EndollaHelper.getStateText(EndollaHelper.State.AVAILABLE));

        mViewHolder.stateImage2.setColorFilter(getContext().getResources().getColor(EndollaHelper.getStateColor(EndollaHelper.State.CHARGING)), android.graphics.PorterDuff.Mode.SRC_IN);

        String chargingStateText = getContext().getResources().getString(EndollaHelper.getStateText(EndollaHelper.State.CHARGING));
        String reservedStateText = getContext().getResources().getString(EndollaHelper.getStateText(EndollaHelper.State.RESERVED));
        String state = chargingStateText + ", " + reservedStateText;
        mViewHolder.stateText2.setText(state);

        mViewHolder.stateImage3.setColorFilter(getContext().getResources().getColor(EndollaHelper.getStateColor(EndollaHelper.State.UNAVAILABLE)), android.graphics.PorterDuff.Mode.SRC_IN);
        mViewHolder.stateText3.setText(EndollaHelper.getStateText(EndollaHelper.State.UNAVAILABLE));
    }

    /**
     * With three points this gives "3 " plus the plural string, and with one point "1 " plus the
     * singular string. A null or empty list gives the empty-list message instead.
     */
    private String getSubtitle(List<ChargePoint> chargePoints) {

        String subtitle = getContext().getResources().getString(R.string.charge_points_list_empty_message);

        if(chargePoints != null && !chargePoints.isEmpty()) {

            subtitle = chargePoints.size() + " ";

            if (chargePoints.size() == 1) {
                subtitle +=getContext().getResources().getString(R.string.charge_point);

            } else {
                subtitle += getContext().getResources().getString(R.string.charge_points);
            }
        }

        return subtitle;
    }

    /**
     * Uses the first point's station name, on the basis that every point in the list belongs to
     * the one requested station.
     */
    private String geTitle(ChargePoint chargePoint) {
        return chargePoint.getStationName();
    }

    /**
     * Selecting a row only logs; this dialog takes no action on it.
     */
    @Override
    public void onChargePointItemSelected(ChargePoint chargePoint) {
        Log.d(TAG, "onChargePointItemSelected: ");
    }

    @Override
    public void onError(VolleyError error) {
        mListener.showProgressBar(false);
        // Hides the loading indicator before the error is shown, so the two are not on screen
        // together.
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onNetworkError() {
        mListener.showProgressBar(false);
        ErrorUtils.showError500(getActivity());
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        if(getActivity() instanceof BaseAppActivity)
        ((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
    }

    /**
     * Implemented by the host: true is sent when the fetch starts, false when points arrive or an
     * error or network error is reported.
     */
    public interface Listener {
        void showProgressBar(boolean loading);
    }

}
