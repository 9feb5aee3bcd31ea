/*
 * Binds the fragment's progress bar, camera preview, target image and graphic overlay from the
 * inflated layout, and clears those fields again on unbind.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.CameraSourcePreview;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;

public class KnotScanFragment_ViewBinding implements Unbinder {
  private KnotScanFragment target;

  public KnotScanFragment_ViewBinding(KnotScanFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is missing from the layout, or if the view
    // has the wrong type.
    target.progressBar = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.mImageQR = Utils.findRequiredViewAsType(source, R.id.qr_target, "field 'mImageQR'", ImageView.class);
    target.mGraphicOverlay = Utils.findRequiredViewAsType(source, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
  }

  @Override
  public void unbind() {
    KnotScanFragment target = this.target;
    // A second unbind throws, because the target reference was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails the check
    // above.
    this.target = null;

    target.progressBar = null;
    target.mPreview = null;
    target.mImageQR = null;
    target.mGraphicOverlay = null;
  }
}
