/*
 * Does the view lookup and click wiring that ButterKnife.bind performs for StationViewHolder. The
 * constructor finds each annotated view by id inside the source view, checks its type and assigns
 * it to the holder's field. It also attaches click listeners that call the holder's handler
 * methods. unbind reverses this by clearing every field and listener, and it may run only once.
 * The three clicked views get their own fields here so their listeners can be removed later, since
 * update_view and btn_map have no field in the holder.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.station;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class StationViewHolder_ViewBinding implements Unbinder {
  private StationViewHolder target;

  private View btnBookingView;
  private View updateInfoView;
  private View mapView;

  /**
   * Every lookup is required. If an id is missing from the layout or the view has the wrong type,
   * findRequiredView or findRequiredViewAsType throws. The description string, such as "field
   * 'toolbar'", names the affected member in the error message.
   */
  @UiThread
  public StationViewHolder_ViewBinding(final StationViewHolder target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
    target.mStationImage = Utils.findRequiredViewAsType(source, R.id.img, "field 'mStationImage'", ImageView.class);
    target.mStationName = Utils.findRequiredViewAsType(source, R.id.station_name, "field 'mStationName'", TextView.class);
    target.mStationAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mStationAddress'", TextView.class);
    target.promoLayout = Utils.findRequiredView(source, R.id.promo_layout, "field 'promoLayout'");
    target.promoDockLayout = Utils.findRequiredView(source, R.id.promo_dock, "field 'promoDockLayout'");
    target.promoUndoLayout = Utils.findRequiredView(source, R.id.promo_undo, "field 'promoUndoLayout'");
    target.promoDockText = Utils.findRequiredViewAsType(source, R.id.promo_dock_text, "field 'promoDockText'", TextView.class);
    target.promoUndoText = Utils.findRequiredViewAsType(source, R.id.promo_undo_text, "field 'promoUndoText'", TextView.class);
    target.ebiciLayout = Utils.findRequiredView(source, R.id.bici_e_layout, "field 'ebiciLayout'");
    target.ebiciValue = Utils.findRequiredViewAsType(source, R.id.bici_e_value, "field 'ebiciValue'", TextView.class);
    target.ebiciText = Utils.findRequiredViewAsType(source, R.id.bici_e_text, "field 'ebiciText'", TextView.class);
    target.biciLayout = Utils.findRequiredView(source, R.id.bici_layout, "field 'biciLayout'");
    target.biciValue = Utils.findRequiredViewAsType(source, R.id.bici_value, "field 'biciValue'", TextView.class);
    target.biciText = Utils.findRequiredViewAsType(source, R.id.bici_text, "field 'biciText'", TextView.class);
    target.slotsLayout = Utils.findRequiredView(source, R.id.slots_layout, "field 'slotsLayout'");
    target.slotsValue = Utils.findRequiredViewAsType(source, R.id.slots_value, "field 'slotsValue'", TextView.class);
    target.slotsText = Utils.findRequiredViewAsType(source, R.id.slots_text, "field 'slotsText'", TextView.class);
    target.mAltitude = Utils.findRequiredViewAsType(source, R.id.altitude, "field 'mAltitude'", TextView.class);
    // btn_booking is both a field and a click target. The view is fetched once, cast to Button for
    // the field, and the same view is kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btnBooking' and method 'onClickButtonBooking'");
    target.btnBooking = Utils.castView(view, R.id.btn_booking, "field 'btnBooking'", Button.class);
    btnBookingView = view;
    // DebouncingOnClickListener drops clicks that arrive before the click already in progress has
    // been released on the main thread. A fast double tap therefore reaches onClickButtonBooking
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonBooking(p0);
      }
    });
    // update_view and btn_map are only click targets, so their descriptions name just the method.
    view = Utils.findRequiredView(source, R.id.update_view, "method 'onClickButtonUpdateInfo'");
    updateInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonUpdateInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_map, "method 'onClickShowLocation'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowLocation(p0);
      }
    });
  }

  /**
   * The first call clears the target. A second call finds it null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    StationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.mStationImage = null;
    target.mStationName = null;
    target.mStationAddress = null;
    target.promoLayout = null;
    target.promoDockLayout = null;
    target.promoUndoLayout = null;
    target.promoDockText = null;
    target.promoUndoText = null;
    target.ebiciLayout = null;
    target.ebiciValue = null;
    target.ebiciText = null;
    target.biciLayout = null;
    target.biciValue = null;
    target.biciText = null;
    target.slotsLayout = null;
    target.slotsValue = null;
    target.slotsText = null;
    target.mAltitude = null;
    target.btnBooking = null;

    // Removing the listeners stops the views from calling into the holder after unbinding.
    btnBookingView.setOnClickListener(null);
    btnBookingView = null;
    updateInfoView.setOnClickListener(null);
    updateInfoView = null;
    mapView.setOnClickListener(null);
    mapView = null;
  }
}
