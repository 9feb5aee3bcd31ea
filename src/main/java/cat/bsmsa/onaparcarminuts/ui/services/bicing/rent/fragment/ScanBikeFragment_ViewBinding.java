/*
 * Wires ScanBikeFragment to its layout. Each annotated field is looked up in the source view and
 * cast to its declared type. The light and manual-entry buttons get debounced click listeners that
 * call openLight and onUserClickWriteQRCode. Both clickable views are kept in fields so that
 * unbind can detach their listeners and clear every reference, including the target's fields.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.rent.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.CameraSourcePreview;
import cat.bsmsa.onaparcarminuts.ui.utils.camera.GraphicOverlay;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ScanBikeFragment_ViewBinding implements Unbinder {
    private ScanBikeFragment target;

    /**
     * Holds the light button so unbind can remove its click listener.
     */
    private View view7f0a0269;
    /**
     * Holds the manual-entry button, which is bound only for its click and never stored on the
     * target.
     */
    private View view7f0a0481;

    @UiThread
    public ScanBikeFragment_ViewBinding(final ScanBikeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when an id is absent, and the description string names the field
        // in that error. A layout missing any of these ids therefore stops binding.
        view = Utils.findRequiredView(source, R.id.progress, "field 'progressBar'");
        target.progressBar = view;
        view = Utils.findRequiredView(source, R.id.preview, "field 'mPreview'");
        target.mPreview = Utils.castView(view, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
        view = Utils.findRequiredView(source, R.id.graphicOverlay, "field 'mGraphicOverlay'");
        target.mGraphicOverlay = Utils.castView(view, R.id.graphicOverlay, "field 'mGraphicOverlay'", GraphicOverlay.class);
        view = Utils.findRequiredView(source, R.id.qr_target, "field 'mImageQR'");
        target.mImageQR = Utils.castView(view, R.id.qr_target, "field 'mImageQR'", ImageView.class);
        // The light view is both assigned to mLight and given the openLight click listener, which
        // is why its description names the field and the method.
        view = Utils.findRequiredView(source, R.id.light, "field 'mLight' and method 'openLight'");
        target.mLight = Utils.castView(view, R.id.light, "field 'mLight'", FloatingActionButton.class);
        view7f0a0269 = view;
        // DebouncingOnClickListener ignores clicks that arrive too close together, so rapid taps
        // do not toggle the torch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openLight();
            }
        });
        view = Utils.findRequiredView(source, R.id.write_qr_code, "method 'onUserClickWriteQRCode'");
        view7f0a0481 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClickWriteQRCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanBikeFragment target = this.target;
        // A second unbind throws, since the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.mPreview = null;
        target.mGraphicOverlay = null;
        target.mImageQR = null;
        target.mLight = null;

        view7f0a0269.setOnClickListener(null);
        view7f0a0269 = null;
        view7f0a0481.setOnClickListener(null);
        view7f0a0481 = null;
    }
}
