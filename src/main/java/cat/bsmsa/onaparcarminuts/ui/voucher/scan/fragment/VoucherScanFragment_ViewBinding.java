/*
 * Binds the scanner fragment's progress, preview, target image and graphic overlay views from its
 * inflated root, failing with an exception that names the field if any id is missing. There is no
 * click wiring, so unbind only nulls the fields after refusing a second call.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.CameraSourcePreview;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;

public class VoucherScanFragment_ViewBinding implements Unbinder {
  private VoucherScanFragment target;

  public VoucherScanFragment_ViewBinding(VoucherScanFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.mImageQR = Utils.findRequiredViewAsType(source, R.id.qr_target, "field 'mImageQR'", ImageView.class);
    // The overlay is looked up as a raw GraphicOverlay; its BarcodeGraphic type argument exists
    // only in the field declaration.
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
  }

  @Override
  public void unbind() {
    VoucherScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mPreview = null;
    target.mImageQR = null;
    target.mGraphicOverlay = null;
  }
}
