/*
 * Connects a VirtuoSlideUpViewHolder to its layout. The constructor finds each required view by id
 * in source, casts it to the field's type and assigns it, and attaches debouncing click listeners
 * to the back, next and open-app views that call the holder's three click methods. unbind reverses
 * this by clearing the fields and listeners, and it may run only once.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VirtuoSlideUpViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private VirtuoSlideUpViewHolder target;

  /**
   * Kept so unbind can remove the click listener attached to it; the two fields below serve the
   * same purpose.
   */
  private View view2131362732;

  private View view2131362733;

  private View view2131362001;

  public VirtuoSlideUpViewHolder_ViewBinding(final VirtuoSlideUpViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from source; the quoted text names the
    // field in that error.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mViewPagerVehicles = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPagerVehicles'", ViewPager.class);
    target.mNoCarAvailable = Utils.findRequiredView(source, R.id.no_cars_available, "field 'mNoCarAvailable'");
    // One lookup serves both the mImageBack field and the click listener.
    view = Utils.findRequiredView(source, R.id.show_back, "field 'mImageBack' and method 'onShowBackClicked'");
    target.mImageBack = Utils.castView(view, R.id.show_back, "field 'mImageBack'", ImageView.class);
    view2131362732 = view;
    // Taps go through a debouncing listener to the holder's method, which forwards to its
    // Listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_next, "field 'mImageNext' and method 'onShowNextClicked'");
    target.mImageNext = Utils.castView(view, R.id.show_next, "field 'mImageNext'", ImageView.class);
    view2131362733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowNextClicked(p0);
      }
    });
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    // The open-app view is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnMoreInformation' and method 'onOpenAppClicked'");
    target.btnMoreInformation = view;
    view2131362001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAppClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VirtuoSlideUpViewHolder target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mViewPagerVehicles = null;
    target.mNoCarAvailable = null;
    target.mImageBack = null;
    target.mImageNext = null;
    target.mIndicatorLayout = null;
    target.btnMoreInformation = null;

    // Removing the listeners drops the holder references kept by the anonymous listeners.
    view2131362732.setOnClickListener(null);
    view2131362732 = null;
    view2131362733.setOnClickListener(null);
    view2131362733 = null;
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
  }
}
