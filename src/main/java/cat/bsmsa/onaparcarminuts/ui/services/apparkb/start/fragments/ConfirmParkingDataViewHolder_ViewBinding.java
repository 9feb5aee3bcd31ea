/*
 * Connects a ConfirmParkingDataViewHolder to its layout. The constructor looks up each view by
 * resource id inside the given source view, stores it in the holder's fields, and attaches click
 * handlers that forward to three holder methods. The three clickable views are also kept here so
 * unbind can detach their listeners. A second unbind throws IllegalStateException because the
 * target is already null.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ConfirmParkingDataViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ConfirmParkingDataViewHolder target;

  /**
   * Modify-card button, kept so unbind can remove its click listener. The next two view fields
   * play the same role for the start button and the loading view.
   */
  private View view7f0a00ce;

  private View view7f0a00e7;

  private View view7f0a0271;

  public ConfirmParkingDataViewHolder_ViewBinding(final ConfirmParkingDataViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the quoted text names the
    // field in that error. The AsType form also checks the class, so a layout whose vehicle view
    // is not a TextView fails here rather than later.
    target.vehicle = Utils.findRequiredViewAsType(source, R.id.vehicle, "field 'vehicle'", TextView.class);
    target.carPlateNumber = Utils.findRequiredViewAsType(source, R.id.car_plate_number, "field 'carPlateNumber'", TextView.class);
    target.initDateParking = Utils.findRequiredViewAsType(source, R.id.parking_init_date, "field 'initDateParking'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.timetable = Utils.findRequiredViewAsType(source, R.id.timetable, "field 'timetable'", TextView.class);
    target.maxTime = Utils.findRequiredViewAsType(source, R.id.max_time_value, "field 'maxTime'", TextView.class);
    target.maxTimeWrapper = Utils.findRequiredView(source, R.id.max_time_value_wrapper, "field 'maxTimeWrapper'");
    target.zoneType = Utils.findRequiredViewAsType(source, R.id.zone_type_value, "field 'zoneType'", TextView.class);
    target.basePrice = Utils.findRequiredViewAsType(source, R.id.base_price_value, "field 'basePrice'", TextView.class);
    target.mBonus = Utils.findRequiredView(source, R.id.bonus, "field 'mBonus'");
    target.mBonusList = Utils.findRequiredViewAsType(source, R.id.bonus_list, "field 'mBonusList'", RecyclerView.class);
    target.rateApplied = Utils.findRequiredViewAsType(source, R.id.rate_applied_value, "field 'rateApplied'", TextView.class);
    target.rateAppliedWrapper = Utils.findRequiredView(source, R.id.rate_applied_value_wrapper, "field 'rateAppliedWrapper'");
    target.creditCardInfo = Utils.findRequiredViewAsType(source, R.id.credit_card_info, "field 'creditCardInfo'", TextView.class);
    target.creditCardNumber = Utils.findRequiredViewAsType(source, R.id.credit_card_number, "field 'creditCardNumber'", TextView.class);
    target.creditCardExpiredDate = Utils.findRequiredViewAsType(source, R.id.credit_card_expired, "field 'creditCardExpiredDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnCreditCardModify' and method 'onModifyCreditCardButtonPressed'");
    target.btnCreditCardModify = view;
    view7f0a00ce = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not call the holder method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyCreditCardButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_parking, "field 'btnStartParking' and method 'onStartParkingButtonPressed'");
    // The view is found as a plain View and then cast to Button for the field. The uncast
    // reference is the one that gets the listener.
    target.btnStartParking = Utils.castView(view, R.id.btn_start_parking, "field 'btnStartParking'", Button.class);
    view7f0a00e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartParkingButtonPressed();
      }
    });
    // Taps on the loading view are forwarded to onClickLoading. Registering the listener also
    // makes the view clickable, so it consumes those touches.
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClickLoading'");
    target.progressBar = view;
    view7f0a0271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLoading();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmParkingDataViewHolder target = this.target;
    // The local copy lets the fields be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vehicle = null;
    target.carPlateNumber = null;
    target.initDateParking = null;
    target.city = null;
    target.timetable = null;
    target.maxTime = null;
    target.maxTimeWrapper = null;
    target.zoneType = null;
    target.basePrice = null;
    target.mBonus = null;
    target.mBonusList = null;
    target.rateApplied = null;
    target.rateAppliedWrapper = null;
    target.creditCardInfo = null;
    target.creditCardNumber = null;
    target.creditCardExpiredDate = null;
    target.btnCreditCardModify = null;
    target.btnStartParking = null;
    target.progressBar = null;

    // Listeners are removed as well as references dropped, because each anonymous listener holds
    // the holder and would keep it reachable from its view.
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
    view7f0a00e7.setOnClickListener(null);
    view7f0a00e7 = null;
    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
  }
}
