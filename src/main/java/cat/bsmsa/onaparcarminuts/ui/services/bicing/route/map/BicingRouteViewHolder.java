/*
 * Holds the route screen's views, including the origin and destination text boxes, the route step
 * texts and the four mode buttons, and passes their clicks on to a Listener. The constructor binds
 * the fields against the activity's view tree, so the layout must already be set on the activity.
 * Classes in the same package read the views directly through the package-private fields. Each
 * click handler only calls the matching Listener method, so all screen logic lives with the
 * listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BicingRouteViewHolder {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.autocomplete_origin)
    AutoCompleteTextView mAutoCompleteTextViewOrigin;
    @BindView(R.id.autocomplete_destination)
    AutoCompleteTextView mAutoCompleteTextViewDestination;
    @BindView(R.id.text_walk_step1)
    TextView mRuteInfoStepWalk1;
    @BindView(R.id.text_bike_step)
    TextView mRuteInfoStepBike;
    @BindView(R.id.text_walk_step2)
    TextView mRuteInfoStepWalk2;
    @BindView(R.id.text_total_steps)
    TextView mRuteInfoStepTotal;
    @BindView(R.id.route_overview)
    View mRouteOverview;
    @BindView(R.id.route_stations)
    View mRouteStations;
    @BindView(R.id.station_name_step1)
    TextView mRouteStationsNameStep1;
    @BindView(R.id.station_name_step2)
    TextView mRouteStationsNameStep2;

    @BindView(R.id.mode_close)
    FloatingActionButton mFabModeClose;
    @BindView(R.id.mode_mecanic)
    FloatingActionButton mFabModeMecanic;
    @BindView(R.id.mode_elect)
    FloatingActionButton mFabModeElectric;
    @BindView(R.id.mode_combi)
    FloatingActionButton mFabModeCobi;

    private final Listener mListener;

    /**
     * Fields are filled by the bind call; if a required view is missing from the activity's
     * layout, binding throws here before the listener is stored.
     */
    BicingRouteViewHolder(Activity root, Listener listener) {
        ButterKnife.bind(this, root);
        this.mListener = listener;
    }

    @OnClick(R.id.change_points)
    public void onChangePoints() {
        // The listener is required to be non-null, because each handler calls it without a check.
        mListener.onChangePoints();
    }

    @OnClick(R.id.mode_close)
    public void onClickModeClose() {
        mListener.onClickModeClose();
    }

    @OnClick(R.id.mode_combi)
    public void onClickModeCombi() {
        mListener.onClickModeCombi();
    }

    @OnClick(R.id.mode_elect)
    public void onClickModeElectric() {
        mListener.onClickModeElectric();
    }

    @OnClick(R.id.mode_mecanic)
    public void onClickModeMecanic() {
        mListener.onClickModeMecanic();
    }

    @OnClick(R.id.my_location)
    public void onClickAddMyLocation() {
        mListener.onClickAddMyLocation();
    }

    /**
     * Receives one call per tapped control: the four mode buttons, swapping origin and
     * destination, and adding the current location.
     */
    interface Listener {
        void onClickModeClose();

        void onClickModeCombi();

        void onClickModeElectric();

        void onClickModeMecanic();

        void onChangePoints();

        void onClickAddMyLocation();
    }
}
