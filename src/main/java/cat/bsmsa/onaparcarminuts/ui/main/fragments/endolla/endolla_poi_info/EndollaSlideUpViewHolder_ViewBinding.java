/*
 * Finds each view the view holder needs in the given root, stores it in the holder's field, and
 * attaches debounced click listeners that call the holder's click methods. A required lookup
 * throws when an id is missing or the view has the wrong type; the quoted field names are used
 * only in that message. The five clickable views are kept here as well, so unbind can detach their
 * listeners. unbind clears the holder's fields and these listeners, and works only once: a second
 * call throws IllegalStateException.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.endolla_poi_info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class EndollaSlideUpViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private EndollaSlideUpViewHolder target;

  private View carInfoLayoutClickTarget;

  private View motoInfoLayoutClickTarget;

  private View reserveClickTarget;

  private View startChargeClickTarget;

  private View openAppClickTarget;

  public EndollaSlideUpViewHolder_ViewBinding(EndollaSlideUpViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view, which is needed both as a field and as a listener target.
    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mDescription = Utils.findRequiredView(source, R.id.desc, "field 'mDescription'");
    // The car row is both a field and a click target, so it is found once and used for both.
    view = Utils.findRequiredView(source, R.id.info_car_layout, "field 'mCarInfoLayout' and method 'onClickInfoChargePointsCar'");
    target.mCarInfoLayout = view;
    carInfoLayoutClickTarget = view;
    // Debouncing ignores a click that arrives before the listener re-enables, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInfoChargePointsCar(clickedView);
      }
    });
    target.mCarInfoValue = Utils.findRequiredViewAsType(source, R.id.info_car_value, "field 'mCarInfoValue'", TextView.class);
    target.mCarInfoMennekes = Utils.findRequiredViewAsType(source, R.id.info_car_mennekes, "field 'mCarInfoMennekes'", ImageView.class);
    target.mCarInfoSchuko = Utils.findRequiredViewAsType(source, R.id.info_car_schuko, "field 'mCarInfoSchuko'", ImageView.class);
    target.mCarInfoCombo = Utils.findRequiredViewAsType(source, R.id.info_car_combo, "field 'mCarInfoCombo'", ImageView.class);
    target.mCarInfoChademo = Utils.findRequiredViewAsType(source, R.id.info_car_chademo, "field 'mCarInfoChademo'", ImageView.class);
    target.mCarInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_car_information_icon, "field 'mCarInfoIcon'", ImageView.class);
    // The motorbike row follows the car row: one lookup feeds the field and the click target.
    view = Utils.findRequiredView(source, R.id.info_moto_layout, "field 'mMotoInfoLayout' and method 'onClickInfoChargePointsMoto'");
    target.mMotoInfoLayout = view;
    motoInfoLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickInfoChargePointsMoto(clickedView);
      }
    });
    target.mMotoInfoValue = Utils.findRequiredViewAsType(source, R.id.info_moto_value, "field 'mMotoInfoValue'", TextView.class);
    target.mMotoInfoMennekes = Utils.findRequiredViewAsType(source, R.id.info_moto_mennekes, "field 'mMotoInfoMennekes'", ImageView.class);
    target.mMotoInfoSchuko = Utils.findRequiredViewAsType(source, R.id.info_moto_schuko, "field 'mMotoInfoSchuko'", ImageView.class);
    target.mMotoInfoIcon = Utils.findRequiredViewAsType(source, R.id.info_moto_information_icon, "field 'mMotoInfoIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'btnReserve' and method 'onReserveClicked'");
    // The view already found is cast to Button so the field gets its type checked while the
    // listener stays on the same view.
    target.btnReserve = Utils.castView(view, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    reserveClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReserveClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_charge, "field 'btnStartCharge' and method 'onStartChargeClicked'");
    // Same cast for the start-charge button, whose text and colour the fragment changes.
    target.btnStartCharge = Utils.castView(view, R.id.btn_start_charge, "field 'btnStartCharge'", Button.class);
    startChargeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onStartChargeClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnMoreInformation' and method 'onOpenAppClicked'");
    // Kept as a plain View because only its visibility is changed.
    target.btnMoreInformation = view;
    openAppClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOpenAppClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EndollaSlideUpViewHolder target = this.target;
    // Reads target into a local before clearing it, so the holder's fields can still be nulled
    // after the guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mDescription = null;
    target.mCarInfoLayout = null;
    target.mCarInfoValue = null;
    target.mCarInfoMennekes = null;
    target.mCarInfoSchuko = null;
    target.mCarInfoCombo = null;
    target.mCarInfoChademo = null;
    target.mCarInfoIcon = null;
    target.mMotoInfoLayout = null;
    target.mMotoInfoValue = null;
    target.mMotoInfoMennekes = null;
    target.mMotoInfoSchuko = null;
    target.mMotoInfoIcon = null;
    target.btnReserve = null;
    target.btnStartCharge = null;
    target.btnMoreInformation = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the holder.
    carInfoLayoutClickTarget.setOnClickListener(null);
    carInfoLayoutClickTarget = null;
    motoInfoLayoutClickTarget.setOnClickListener(null);
    motoInfoLayoutClickTarget = null;
    reserveClickTarget.setOnClickListener(null);
    reserveClickTarget = null;
    startChargeClickTarget.setOnClickListener(null);
    startChargeClickTarget = null;
    openAppClickTarget.setOnClickListener(null);
    openAppClickTarget = null;
  }
}
