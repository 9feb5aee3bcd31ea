/*
 * Wires VoucherScanActivity's toolbar and progress views from a root view and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherScanActivity_ViewBinding implements Unbinder {
  private VoucherScanActivity target;

  public VoucherScanActivity_ViewBinding(VoucherScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoucherScanActivity_ViewBinding(VoucherScanActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks the id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
  }

  @Override
  public void unbind() {
    VoucherScanActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
