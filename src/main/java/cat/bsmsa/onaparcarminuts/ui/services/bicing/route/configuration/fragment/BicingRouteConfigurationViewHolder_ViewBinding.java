/*
 * Connects BicingRouteConfigurationViewHolder to its views. Each of the six fields is found by id
 * and cast, and the three route buttons each get a checked-change listener that forwards the
 * button and its new state to onRouteTypeSelected. The buttons are also kept in the view7f0a0370,
 * view7f0a036e and view7f0a036f fields, so unbind can detach those listeners after clearing the
 * target's fields.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingRouteConfigurationViewHolder_ViewBinding implements Unbinder {
  private BicingRouteConfigurationViewHolder target;

  /**
   * Optimal route button, kept so unbind can remove its listener.
   */
  private View view7f0a0370;
  /**
   * Flat route button, kept so unbind can remove its listener.
   */
  private View view7f0a036e;
  /**
   * Friendly route button, kept so unbind can remove its listener.
   */
  private View view7f0a036f;

  @UiThread
  public BicingRouteConfigurationViewHolder_ViewBinding(final BicingRouteConfigurationViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.route_type, "field 'radioGroup'");
    target.radioGroup = Utils.castView(view, R.id.route_type, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.route_type_optimal, "field 'radioButtonOptimal' and method 'onRouteTypeSelected'");
    target.radioButtonOptimal = Utils.castView(view, R.id.route_type_optimal, "field 'radioButtonOptimal'", RadioButton.class);
    // The listener is not debounced, so every check and uncheck reaches onRouteTypeSelected, which
    // filters on isChecked.
    view7f0a0370 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRouteTypeSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.route_type_flat, "field 'radioButtonFlat' and method 'onRouteTypeSelected'");
    target.radioButtonFlat = Utils.castView(view, R.id.route_type_flat, "field 'radioButtonFlat'", RadioButton.class);
    view7f0a036e = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRouteTypeSelected(p0, p1);
      }
    });
    // Same pattern as the other two buttons, so all three share onRouteTypeSelected and are told
    // apart by the button's id.
    view = Utils.findRequiredView(source, R.id.route_type_friendly, "field 'radioButtonFriendly' and method 'onRouteTypeSelected'");
    target.radioButtonFriendly = Utils.castView(view, R.id.route_type_friendly, "field 'radioButtonFriendly'", RadioButton.class);
    view7f0a036f = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onRouteTypeSelected(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.meters, "field 'maxWalkDistance'");
    target.maxWalkDistance = Utils.castView(view, R.id.meters, "field 'maxWalkDistance'", TextView.class);
    // The seek bar is only bound here; the holder's setUp attaches its change listener.
    view = Utils.findRequiredView(source, R.id.meters_seekbar, "field 'maxWalkDistanceSeekBar'");
    target.maxWalkDistanceSeekBar = Utils.castView(view, R.id.meters_seekbar, "field 'maxWalkDistanceSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BicingRouteConfigurationViewHolder target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listeners capture target, so detaching them below drops the views' last references to
    // the holder after its fields are cleared.
    target.radioGroup = null;
    target.radioButtonOptimal = null;
    target.radioButtonFlat = null;
    target.radioButtonFriendly = null;
    target.maxWalkDistance = null;
    target.maxWalkDistanceSeekBar = null;

    ((CompoundButton) view7f0a0370).setOnCheckedChangeListener(null);
    view7f0a0370 = null;
    ((CompoundButton) view7f0a036e).setOnCheckedChangeListener(null);
    view7f0a036e = null;
    ((CompoundButton) view7f0a036f).setOnCheckedChangeListener(null);
    view7f0a036f = null;
  }
}
