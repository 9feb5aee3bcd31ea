/*
 * Binds RentActivity's five annotated views. The one-argument constructor searches the window's
 * decor view; the two-argument one searches the given view. Each field is filled by a required
 * lookup that names the field, so a missing view fails at bind time. unbind nulls those fields and
 * drops the target, and a second unbind throws IllegalStateException.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.rent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class RentActivity_ViewBinding implements Unbinder {
    private RentActivity target;

    public RentActivity_ViewBinding(RentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RentActivity_ViewBinding(RentActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
        target.loadingGif = Utils.findRequiredView(source, R.id.loading_gif, "field 'loadingGif'");
        target.loadingGifImage = Utils.findRequiredViewAsType(source, R.id.loading_gif_img, "field 'loadingGifImage'", ImageView.class);
        target.loadingGifCount = Utils.findRequiredViewAsType(source, R.id.loading_gif_count, "field 'loadingGifCount'", TextView.class);
    }

    @Override
    public void unbind() {
        RentActivity target = this.target;
        // target doubles as the bound flag: once cleared, any further unbind is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.progressBar = null;
        target.loadingGif = null;
        target.loadingGifImage = null;
        target.loadingGifCount = null;
    }
}
