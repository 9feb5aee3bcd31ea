/*
 * Holds the route configuration widgets and turns their events into Listener calls. Checking one
 * of the three route buttons reports its route type. The seek bar reports each user drag step,
 * plus the final progress when the touch ends. Binding runs in the constructor before setUp, so
 * the seek bar field is already set when its listener is attached.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;

public class BicingRouteConfigurationViewHolder implements SeekBar.OnSeekBarChangeListener {
    private static final String TAG = BicingRouteConfigurationViewHolder.class.getSimpleName();

    @BindView(R.id.route_type)
    RadioGroup radioGroup;
    @BindView(R.id.route_type_optimal)
    RadioButton radioButtonOptimal;
    @BindView(R.id.route_type_flat)
    RadioButton radioButtonFlat;
    @BindView(R.id.route_type_friendly)
    RadioButton radioButtonFriendly;
    @BindView(R.id.meters)
    TextView maxWalkDistance;
    @BindView(R.id.meters_seekbar)
    SeekBar maxWalkDistanceSeekBar;
    /**
     * Receives every route and distance event, and is fixed at construction.
     */
    private final Listener mListener;

    protected BicingRouteConfigurationViewHolder(View source, Listener mListener) {
        ButterKnife.bind(this, source);
        this.mListener = mListener;
        setUp();
    }

    private void setUp() {
        maxWalkDistanceSeekBar.setOnSeekBarChangeListener(this);
    }

    @OnCheckedChanged({R.id.route_type_flat, R.id.route_type_friendly, R.id.route_type_optimal})
    protected void onRouteTypeSelected(CompoundButton button, boolean isChecked) {
        Crashlytics.logi(TAG, "onRouteTypeSelected() called with: button = [" + button.getText() + "], checked = [" + isChecked + "]");
        // When the selection moves, the radio group also reports the button that was unchecked, so
        // only the newly checked one is forwarded.
        if (isChecked) {
            switch (button.getId()){
                case R.id.route_type_flat:
                    mListener.onChangeTypeSelected(BicingHelper.RouteType.FLAT);
                    break;
                case R.id.route_type_friendly:
                    mListener.onChangeTypeSelected(BicingHelper.RouteType.FRIENDLY);
                    break;
                case R.id.route_type_optimal:
                    mListener.onChangeTypeSelected(BicingHelper.RouteType.OPTIMAL);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic changes, such as setProgress in the fragment's update, are ignored, so they
        // do not re-run the label update.
        if (fromUser) {
            mListener.onChangeMaxWalkDistance(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sends the final position whatever the source of the change. The fragment uses this call
        // to save the distance.
        mListener.onStopChangeMaxWalkDistance(seekBar.getProgress());
    }

    interface Listener {
        void onChangeTypeSelected(BicingHelper.RouteType type);

        void onChangeMaxWalkDistance(int progress);

        void onStopChangeMaxWalkDistance(int progress);
    }
}
