/*
 * Assigns KnotScanActivity's toolbar and progress fields from a root view, failing if either id is
 * missing. unbind nulls them again and may be called once.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class KnotScanActivity_ViewBinding implements Unbinder {
    private KnotScanActivity target;

    public KnotScanActivity_ViewBinding(KnotScanActivity target) {
        // Uses the window's decor view as the root, so ids anywhere in the activity layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public KnotScanActivity_ViewBinding(KnotScanActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    }

    @Override
    public void unbind() {
        KnotScanActivity target = this.target;
        // A second unbind throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mProgressBar = null;
    }
}
