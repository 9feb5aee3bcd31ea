/*
 * Lets the user choose a bike route type and a maximum walking distance, reading and writing both
 * through the stored Bicing config. An analytics event is sent on each creation. The view holder
 * is built in onViewCreated, and onStart refreshes the radio buttons and seek bar from
 * preferences. The holder reports changes through its Listener: the route type is saved at once,
 * while the walk distance label follows the drag and is saved only when the drag stops.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

public class BicingRouteConfigurationFragment extends BaseAppFragment
        implements BicingRouteConfigurationViewHolder.Listener {
    private static final String TAG = BicingRouteConfigurationFragment.class.getSimpleName();
    private BicingRouteConfigurationViewHolder mViewHolder;

    public static BicingRouteConfigurationFragment newInstance() {
        return new BicingRouteConfigurationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BicingAnalytics analytics = new BicingAnalytics(AnalyticsManager.getInstance(getContext()));
        analytics.sendShowRouteConfigurationView();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.bicing_route_configuration_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder must exist before onStart, because update reads its widgets.
        mViewHolder = new BicingRouteConfigurationViewHolder(view, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.route_configuration);
        update();
    }

    private void update() {
        try {
            BicingPreferences.BicingConfig bicingConfig = BicingPreferences.getInstance(getContext()).getBicingConfig();

            BicingConfiguration configuration = new BicingConfiguration(getContext());

            // Any type other than FLAT or FRIENDLY falls through to checking the optimal button.
            switch (BicingHelper.getRouteType(bicingConfig.getRouteType())) {
                case FLAT:
                    // Checking a button here also fires the holder's checked-change listener,
                    // which writes the same type back to preferences.
                    mViewHolder.radioButtonFlat.setChecked(true);
                    break;
                case FRIENDLY:
                    mViewHolder.radioButtonFriendly.setChecked(true);
                    break;
                case OPTIMAL:
                default:
                    mViewHolder.radioButtonOptimal.setChecked(true);
                    break;
            }

            // A stored value of zero or less means no user choice, so the configuration default is
            // used. For example, a stored 0 with a default of 500 shows 500m.
            Integer maxWalkGlobal = bicingConfig.getMaxWalk() > 0 ?
                    bicingConfig.getMaxWalk() :
                    configuration.getMaxWalkDistance();

            mViewHolder.maxWalkDistance.setText(maxWalkGlobal + "m");
            // The seek bar works in offsets from the minimum. With a range of 100 to 2000 its max
            // is 1900, and a distance of 500 sets progress 400.
            mViewHolder.maxWalkDistanceSeekBar.setMax(
                    configuration.getMaxMaxWalkValue() - configuration.getMinMaxWalkValue()
            );
            mViewHolder.maxWalkDistanceSeekBar.setProgress(
                    maxWalkGlobal - configuration.getMinMaxWalkValue()
            );
        } catch (Preferences.PreferencesException e) {
            // If reading preferences fails, the error is logged and the widgets keep their current
            // state.
            Crashlytics.loge(TAG, "update: " + e.getMessage(), e);
        }
    }

    @Override
    public void onChangeTypeSelected(BicingHelper.RouteType type) {
        Crashlytics.logi(TAG, "onChangeTypeSelected() called with: type = [" + type + "]");
        BicingPreferences.getInstance(getContext()).getBicingConfig().edit().setRouteType(type.id()).apply();
    }

    @Override
    public void onChangeMaxWalkDistance(int progress) {
        Crashlytics.logi(TAG, "onChangeMaxWalkDistance() called");
        // Clears any earlier error before recomputing, so a successful drag removes the Error
        // marker.
        mViewHolder.maxWalkDistance.setError(null);
        try {
            // Turns seek bar progress back into metres by adding the minimum. For example,
            // progress 400 with minimum 100 shows 500m. Nothing is saved here.
            Integer maxWalk = progress + new BicingConfiguration(getContext()).getMinMaxWalkValue();
            mViewHolder.maxWalkDistance.setText(maxWalk + "m");
        } catch (Exception e) {
            mViewHolder.maxWalkDistance.setError("Error");
        }
    }

    @Override
    public void onStopChangeMaxWalkDistance(int progress) {
        Crashlytics.logi(TAG, "onStopChangeMaxWalkDistance() called");
        mViewHolder.maxWalkDistance.setError(null);
        try {
            Integer maxWalk = progress + new BicingConfiguration(getContext()).getMinMaxWalkValue();
            mViewHolder.maxWalkDistance.setText(maxWalk + "m");
            // The distance is saved only when a drag is released, using the same
            // progress-to-metres conversion as the label.
            BicingPreferences.getInstance(getContext()).getBicingConfig().edit().setMaxWalk(maxWalk).apply();
        } catch (Exception e) {
            mViewHolder.maxWalkDistance.setError("Error");
        }
    }
}
