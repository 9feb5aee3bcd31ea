/*
 * Wires a BicingRouteViewHolder to a view tree by finding each required view by id, storing it in
 * the holder's fields, and attaching click listeners that call the holder's handler methods. The
 * six clickable views are kept here so unbind can detach their listeners later. unbind clears the
 * holder's view fields and those listeners in one pass, and it may run only once per binding.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BicingRouteViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as spent.
     */
    private BicingRouteViewHolder target;

    /**
     * Kept only so unbind can remove the listener from the same view it was set on.
     */
    private View closeModeView;
    private View mecanicModeView;
    private View electricModeView;
    private View combiModeView;
    private View changePointsView;
    private View myLocationView;

    /**
     * Any id that cannot be found or has the wrong type throws an IllegalStateException here, and
     * its message names the field or method described in the string argument.
     */
    public BicingRouteViewHolder_ViewBinding(BicingRouteViewHolder target, View view) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAutoCompleteTextViewOrigin = Utils.findRequiredViewAsType(view, R.id.autocomplete_origin, "field 'mAutoCompleteTextViewOrigin'", AutoCompleteTextView.class);
        target.mAutoCompleteTextViewDestination = Utils.findRequiredViewAsType(view, R.id.autocomplete_destination, "field 'mAutoCompleteTextViewDestination'", AutoCompleteTextView.class);
        target.mRuteInfoStepWalk1 = Utils.findRequiredViewAsType(view, R.id.text_walk_step1, "field 'mRuteInfoStepWalk1'", TextView.class);
        target.mRuteInfoStepBike = Utils.findRequiredViewAsType(view, R.id.text_bike_step, "field 'mRuteInfoStepBike'", TextView.class);
        target.mRuteInfoStepWalk2 = Utils.findRequiredViewAsType(view, R.id.text_walk_step2, "field 'mRuteInfoStepWalk2'", TextView.class);
        target.mRuteInfoStepTotal = Utils.findRequiredViewAsType(view, R.id.text_total_steps, "field 'mRuteInfoStepTotal'", TextView.class);
        // These two are kept as plain View, so only their presence is checked, not their type.
        target.mRouteOverview = Utils.findRequiredView(view, R.id.route_overview, "field 'mRouteOverview'");
        target.mRouteStations = Utils.findRequiredView(view, R.id.route_stations, "field 'mRouteStations'");
        target.mRouteStationsNameStep1 = Utils.findRequiredViewAsType(view, R.id.station_name_step1, "field 'mRouteStationsNameStep1'", TextView.class);
        target.mRouteStationsNameStep2 = Utils.findRequiredViewAsType(view, R.id.station_name_step2, "field 'mRouteStationsNameStep2'", TextView.class);

        // One lookup serves both the field and the click handler, so the description string names
        // both.
        View view2 = Utils.findRequiredView(view, R.id.mode_close, "field 'mFabModeClose' and method 'onClickModeClose'");
        target.mFabModeClose = Utils.castView(view2, R.id.mode_close, "field 'mFabModeClose'", FloatingActionButton.class);
        closeModeView = view2;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a double tap runs the mode handler once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickModeClose();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.mode_mecanic, "field 'mFabModeMecanic' and method 'onClickModeMecanic'");
        target.mFabModeMecanic = Utils.castView(view2, R.id.mode_mecanic, "field 'mFabModeMecanic'", FloatingActionButton.class);
        mecanicModeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickModeMecanic();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.mode_elect, "field 'mFabModeElectric' and method 'onClickModeElectric'");
        target.mFabModeElectric = Utils.castView(view2, R.id.mode_elect, "field 'mFabModeElectric'", FloatingActionButton.class);
        electricModeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickModeElectric();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.mode_combi, "field 'mFabModeCobi' and method 'onClickModeCombi'");
        target.mFabModeCobi = Utils.castView(view2, R.id.mode_combi, "field 'mFabModeCobi'", FloatingActionButton.class);
        combiModeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickModeCombi();
            }
        });

        // This button and the location button have no field in the holder; only their click
        // handler is bound, so no cast is needed.
        view2 = Utils.findRequiredView(view, R.id.change_points, "method 'onChangePoints'");
        changePointsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onChangePoints();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.my_location, "method 'onClickAddMyLocation'");
        myLocationView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickAddMyLocation();
            }
        });
    }

    /**
     * After this call the holder's view fields are null, so code that reads them afterwards must
     * be able to handle null.
     */
    @Override
    public void unbind() {
        // The field is read into a local first, because it is cleared before the holder's fields
        // are reset.
        BicingRouteViewHolder target = this.target;
        // A second call finds the target already null and throws, so each binding is unbound only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mToolbar = null;
            target.mAutoCompleteTextViewOrigin = null;
            target.mAutoCompleteTextViewDestination = null;
            target.mRuteInfoStepWalk1 = null;
            target.mRuteInfoStepBike = null;
            target.mRuteInfoStepWalk2 = null;
            target.mRuteInfoStepTotal = null;
            target.mRouteOverview = null;
            target.mRouteStations = null;
            target.mRouteStationsNameStep1 = null;
            target.mRouteStationsNameStep2 = null;
            target.mFabModeClose = null;
            target.mFabModeMecanic = null;
            target.mFabModeElectric = null;
            target.mFabModeCobi = null;

            // The anonymous listeners hold the holder, so removing them stops these views from
            // keeping it reachable after unbind.
            closeModeView.setOnClickListener(null);
            closeModeView = null;
            mecanicModeView.setOnClickListener(null);
            mecanicModeView = null;
            electricModeView.setOnClickListener(null);
            electricModeView = null;
            combiModeView.setOnClickListener(null);
            combiModeView = null;
            changePointsView.setOnClickListener(null);
            changePointsView = null;
            myLocationView.setOnClickListener(null);
            myLocationView = null;
        }
    }
}
