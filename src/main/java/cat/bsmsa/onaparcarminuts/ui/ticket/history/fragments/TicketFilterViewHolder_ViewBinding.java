/*
 * Binds a TicketFilterViewHolder to its views. It finds every view the holder names, stores each
 * one in the holder's field, and connects the five clickable views to the holder's click methods.
 * unbind undoes this, clearing the fields and removing those listeners. It can run only once per
 * binding.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class TicketFilterViewHolder_ViewBinding implements Unbinder {
  private TicketFilterViewHolder target;

  /**
   * The five clickable views are kept here so unbind can remove their listeners later; the
   * check-mark views need no such field.
   */
  private View view7f0a00b3;

  private View view7f0a01c7;

  private View view7f0a01c5;

  private View view7f0a01cb;

  private View view7f0a01c9;

  @UiThread
  public TicketFilterViewHolder_ViewBinding(final TicketFilterViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source, and the quoted text names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClickApply'");
    target.btnApply = view;
    view7f0a00b3 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // apply reaches onClickApply only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApply(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_by_apparkb, "field 'btnApparkB' and method 'onClickApparkB'");
    target.btnApparkB = view;
    view7f0a01c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApparkB(p0);
      }
    });
    // Check marks only get stored, with no click listener, because the holder only changes their
    // visibility.
    target.btnApparkBCheck = Utils.findRequiredView(source, R.id.filter_by_apparkb_check, "field 'btnApparkBCheck'");
    view = Utils.findRequiredView(source, R.id.filter_by_agilpark, "field 'btnAgilPark' and method 'onClickAgilPark'");
    target.btnAgilPark = view;
    view7f0a01c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgilPark(p0);
      }
    });
    target.btnAgilParkCheck = Utils.findRequiredView(source, R.id.filter_by_agilpark_check, "field 'btnAgilParkCheck'");
    view = Utils.findRequiredView(source, R.id.filter_by_endolla, "field 'btnEndolla' and method 'onClickEndolla'");
    target.btnEndolla = view;
    view7f0a01cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndolla(p0);
      }
    });
    target.btnEndollaCheck = Utils.findRequiredView(source, R.id.filter_by_endolla_check, "field 'btnEndollaCheck'");
    view = Utils.findRequiredView(source, R.id.filter_by_bicing, "field 'btnBicing' and method 'onClickBicing'");
    target.btnBicing = view;
    view7f0a01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBicing(p0);
      }
    });
    target.btnBicingCheck = Utils.findRequiredView(source, R.id.filter_by_bicing_check, "field 'btnBicingCheck'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketFilterViewHolder target = this.target;
    // A second unbind fails here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeat call is rejected by the check above.
    this.target = null;

    target.btnApply = null;
    target.btnApparkB = null;
    target.btnApparkBCheck = null;
    target.btnAgilPark = null;
    target.btnAgilParkCheck = null;
    target.btnEndolla = null;
    target.btnEndollaCheck = null;
    target.btnBicing = null;
    target.btnBicingCheck = null;

    // Removing each listener drops the views' reference to the holder held by the anonymous
    // listener, then the view reference itself is cleared.
    view7f0a00b3.setOnClickListener(null);
    view7f0a00b3 = null;
    view7f0a01c7.setOnClickListener(null);
    view7f0a01c7 = null;
    view7f0a01c5.setOnClickListener(null);
    view7f0a01c5 = null;
    view7f0a01cb.setOnClickListener(null);
    view7f0a01cb = null;
    view7f0a01c9.setOnClickListener(null);
    view7f0a01c9 = null;
  }
}
