/*
 * Connects BicingTripActivity's toolbar and loading fields to views found by id under a root view,
 * which defaults to the window's decor view. unbind nulls both fields and throws if it is called a
 * second time.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingTripActivity_ViewBinding implements Unbinder {
    private BicingTripActivity target;

    public BicingTripActivity_ViewBinding(BicingTripActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BicingTripActivity_ViewBinding(BicingTripActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails here instead of leaving a
        // null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind() {
        BicingTripActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.loading = null;
    }
}
