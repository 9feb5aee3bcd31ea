/*
 * Looks up the view holder's recycler view and five text views in the given root, wires the two
 * buttons to the holder's click methods through debounced listeners, and undoes all of it in
 * unbind.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingConfigurationViewHolder_ViewBinding implements Unbinder {
  private BicingConfigurationViewHolder target;

  private View view7f0a0105;

  private View view7f0a00ff;

  @UiThread
  public BicingConfigurationViewHolder_ViewBinding(final BicingConfigurationViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so
    // layout and fields must match.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.subscriptionName = Utils.findRequiredViewAsType(source, R.id.subscription_name, "field 'subscriptionName'", TextView.class);
    target.subscriptionActive = Utils.findRequiredViewAsType(source, R.id.subscription_active_text, "field 'subscriptionActive'", TextView.class);
    target.subscriptionFinish = Utils.findRequiredViewAsType(source, R.id.subscription_finish_date, "field 'subscriptionFinish'", TextView.class);
    target.routeConfigurationType = Utils.findRequiredViewAsType(source, R.id.route_configuration_name, "field 'routeConfigurationType'", TextView.class);
    target.routeConfigurationMaxWalk = Utils.findRequiredViewAsType(source, R.id.route_configuration_walk_distance_value, "field 'routeConfigurationMaxWalk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_route_configuration, "method 'onClickRouteConfiguration'");
    // The buttons are not stored in the holder; these fields keep the views only so unbind can
    // reach their listeners.
    view7f0a0105 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRouteConfiguration();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_information_phone, "method 'onClickInfoPhone'");
    view7f0a00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfoPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BicingConfigurationViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.subscriptionName = null;
    target.subscriptionActive = null;
    target.subscriptionFinish = null;
    target.routeConfigurationType = null;
    target.routeConfigurationMaxWalk = null;

    // Listeners are removed so the buttons no longer hold the holder, and through it the fragment.
    view7f0a0105.setOnClickListener(null);
    view7f0a0105 = null;
    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
  }
}
