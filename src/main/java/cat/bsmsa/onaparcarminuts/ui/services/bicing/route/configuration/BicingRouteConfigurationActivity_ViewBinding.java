/*
 * Binds BicingRouteConfigurationActivity's toolbar and loading view. The one-argument constructor
 * searches from the window's decor view, and unbind clears both fields and refuses a second call.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingRouteConfigurationActivity_ViewBinding implements Unbinder {
    private BicingRouteConfigurationActivity target;

    @UiThread
    public BicingRouteConfigurationActivity_ViewBinding(BicingRouteConfigurationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BicingRouteConfigurationActivity_ViewBinding(BicingRouteConfigurationActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The view with id loading is stored in the progressBar field as a plain View, with no
        // cast.
        view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
        target.progressBar = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        BicingRouteConfigurationActivity target = this.target;
        // Throws on a repeated unbind, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.progressBar = null;
    }
}
