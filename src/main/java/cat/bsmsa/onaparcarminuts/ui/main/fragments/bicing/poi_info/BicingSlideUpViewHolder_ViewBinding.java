/*
 * Looks up each view of BicingSlideUpViewHolder in the source hierarchy and writes it into the
 * holder's fields, throwing at construction if a required view is missing or has the wrong type.
 * The four buttons also get debouncing click listeners that forward to the holder's click methods.
 * Each button is also kept in a private field of this binding so that unbind can detach its
 * listener. unbind nulls every holder field and listener and may run only once per binding.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.poi_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingSlideUpViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks a binding that has already been unbound.
   */
  private BicingSlideUpViewHolder target;

  /**
   * The four button fields exist only so unbind can remove the click listeners it set, even after
   * the holder's own fields are nulled.
   */
  private View view7f0a00b4;

  private View view7f0a00da;

  private View view7f0a00c3;

  private View view7f0a00d0;

  public BicingSlideUpViewHolder_ViewBinding(final BicingSlideUpViewHolder target, View source) {
    this.target = target;

    // Reused temporary for each clickable view, which is stored both in the holder and in this
    // binding.
    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.title, "field 'mName'", TextView.class);
    target.ebiciLayout = Utils.findRequiredView(source, R.id.bici_e_layout, "field 'ebiciLayout'");
    target.ebiciValue = Utils.findRequiredViewAsType(source, R.id.bici_e_value, "field 'ebiciValue'", TextView.class);
    target.ebiciText = Utils.findRequiredViewAsType(source, R.id.bici_e_text, "field 'ebiciText'", TextView.class);
    target.biciLayout = Utils.findRequiredView(source, R.id.bici_layout, "field 'biciLayout'");
    target.biciValue = Utils.findRequiredViewAsType(source, R.id.bici_value, "field 'biciValue'", TextView.class);
    target.biciText = Utils.findRequiredViewAsType(source, R.id.bici_text, "field 'biciText'", TextView.class);
    target.slotsLayout = Utils.findRequiredView(source, R.id.slots_layout, "field 'slotsLayout'");
    target.slotsValue = Utils.findRequiredViewAsType(source, R.id.slots_value, "field 'slotsValue'", TextView.class);
    target.slotsText = Utils.findRequiredViewAsType(source, R.id.slots_text, "field 'slotsText'", TextView.class);
    // The description names both the field and the click method; it appears in the exception
    // message if the view is absent.
    view = Utils.findRequiredView(source, R.id.btn_booking, "field 'btnBooking' and method 'onClickBooking'");
    target.btnBooking = view;
    view7f0a00b4 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not call onClickBooking twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the holder can tell which view fired.
        target.onClickBooking(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rent_bike, "field 'btnRentBike' and method 'onClickRentBike'");
    target.btnRentBike = view;
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRentBike(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extra_time, "field 'btnAddExtraTime' and method 'onClickAddExtratime'");
    target.btnAddExtraTime = view;
    view7f0a00c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddExtratime(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_information, "field 'btnMoreInfo' and method 'onClickMoreInformation'");
    target.btnMoreInfo = view;
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreInformation(v);
      }
    });
    // Promo views are plain fields with no listener, so unbind only has to null them.
    target.promoLayout = Utils.findRequiredView(source, R.id.promo_layout, "field 'promoLayout'");
    target.promoDockLayout = Utils.findRequiredView(source, R.id.promo_dock, "field 'promoDockLayout'");
    target.promoUndoLayout = Utils.findRequiredView(source, R.id.promo_undo, "field 'promoUndoLayout'");
    target.promoDockText = Utils.findRequiredViewAsType(source, R.id.promo_dock_text, "field 'promoDockText'", TextView.class);
    target.promoUndoText = Utils.findRequiredViewAsType(source, R.id.promo_undo_text, "field 'promoUndoText'", TextView.class);
  }

  @Override
  public void unbind() {
    BicingSlideUpViewHolder target = this.target;
    // A second unbind fails here with a clear message instead of a NullPointerException on the
    // already cleared button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mName = null;
    target.ebiciLayout = null;
    target.ebiciValue = null;
    target.ebiciText = null;
    target.biciLayout = null;
    target.biciValue = null;
    target.biciText = null;
    target.slotsLayout = null;
    target.slotsValue = null;
    target.slotsText = null;
    target.btnBooking = null;
    target.btnRentBike = null;
    target.btnAddExtraTime = null;
    target.btnMoreInfo = null;
    target.promoLayout = null;
    target.promoDockLayout = null;
    target.promoUndoLayout = null;
    target.promoDockText = null;
    target.promoUndoText = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the holder.
    view7f0a00b4.setOnClickListener(null);
    view7f0a00b4 = null;
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
    view7f0a00c3.setOnClickListener(null);
    view7f0a00c3 = null;
    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
  }
}
