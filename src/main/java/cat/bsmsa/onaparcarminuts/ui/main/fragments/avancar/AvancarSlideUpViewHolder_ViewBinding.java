/*
 * Does the lookups behind ButterKnife.bind for AvancarSlideUpViewHolder. The constructor finds
 * each required view in the source, casts it and assigns the holder's field; for the three
 * clickable views it also installs a listener that calls the matching holder method. References to
 * those three views are kept so unbind can clear both the holder's fields and the listeners. A
 * binding is single-use: once unbound, the instance cannot bind again.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class AvancarSlideUpViewHolder_ViewBinding implements Unbinder {
    private AvancarSlideUpViewHolder target;

    private View view7f0a00d1;

    private View view7f0a03ac;

    private View view7f0a03ad;

    public AvancarSlideUpViewHolder_ViewBinding(final AvancarSlideUpViewHolder target, View source) {
        this.target = target;

        View view;
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mViewPagerVehicles = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPagerVehicles'", ViewPager.class);
        // findRequiredView fails when the id is missing, and castView fails when the view is not
        // an ImageView; the description string names the field and method for that error. The view
        // is kept in view7f0a03ac so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.show_back, "field 'mImageBack' and method 'onShowBackClicked'");
        target.mImageBack = Utils.castView(view, R.id.show_back, "field 'mImageBack'", ImageView.class);
        view7f0a03ac = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive within a very short time
        // of each other, so a quick double tap on back is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowBackClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_next, "field 'mImageNext' and method 'onShowNextClicked'");
        target.mImageNext = Utils.castView(view, R.id.show_next, "field 'mImageNext'", ImageView.class);
        view7f0a03ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowNextClicked(p0);
            }
        });
        target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnMoreInformation' and method 'onOpenAppClicked'");
        target.btnMoreInformation = view;
        view7f0a00d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenAppClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AvancarSlideUpViewHolder target = this.target;
        // A second unbind throws, since the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddress = null;
        target.mViewPagerVehicles = null;
        target.mImageBack = null;
        target.mImageNext = null;
        target.mIndicatorLayout = null;
        target.btnMoreInformation = null;

        // Listeners are removed from the stored views so those views no longer hold the holder
        // after unbinding.
        view7f0a03ac.setOnClickListener(null);
        view7f0a03ac = null;
        view7f0a03ad.setOnClickListener(null);
        view7f0a03ad = null;
        view7f0a00d1.setOnClickListener(null);
        view7f0a00d1 = null;
    }
}
