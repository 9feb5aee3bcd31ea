/*
 * Binds the confirmation fragment's text, selection and progress views from its inflated root, and
 * routes clicks on the confirm button to onConfirmClicked. unbind clears every reference and
 * detaches the click listener. Each required lookup fails with an exception naming the field or
 * method if the layout lacks its id.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherScanConfirmationFragment_ViewBinding implements Unbinder {
  private VoucherScanConfirmationFragment target;

  private View confirmButton;

  public VoucherScanConfirmationFragment_ViewBinding(final VoucherScanConfirmationFragment target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.parking = Utils.findRequiredViewAsType(source, R.id.parking, "field 'parking'", TextView.class);
    target.cumulative = Utils.findRequiredViewAsType(source, R.id.cumulative, "field 'cumulative'", TextView.class);
    target.caducity = Utils.findRequiredViewAsType(source, R.id.caducity, "field 'caducity'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", TextView.class);
    target.voucherNum = Utils.findRequiredViewAsType(source, R.id.ticket_number, "field 'voucherNum'", TextView.class);
    target.selectedView = Utils.findRequiredView(source, R.id.selected_view, "field 'selectedView'");
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirmClicked'");
    // Kept so that unbind can remove the click listener.
    confirmButton = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already passed
    // on. This adds to the progress-bar guard in onConfirmClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirmClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VoucherScanConfirmationFragment target = this.target;
    // A second unbind throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.parking = null;
    target.cumulative = null;
    target.caducity = null;
    target.serviceName = null;
    target.voucherNum = null;
    target.selectedView = null;
    target.mProgressBar = null;

    // Detaching the listener stops the button from calling into a fragment whose views have been
    // released.
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
