/*
 * Connects a UbeeqoSlideUpViewHolder to its layout. The constructor looks up each required view by
 * id, casts it to the field's type and stores it. It also attaches debounced click listeners that
 * call the holder's handler methods for the back, next and open-app views. unbind reverses this
 * once, clearing fields and listeners, and throws if called again.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class UbeeqoSlideUpViewHolder_ViewBinding implements Unbinder {
  private UbeeqoSlideUpViewHolder target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * holder's fields are set to null.
   */
  private View showBackView;

  private View showNextView;

  private View openAppView;

  @UiThread
  public UbeeqoSlideUpViewHolder_ViewBinding(final UbeeqoSlideUpViewHolder target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception raised when the id is absent from
    // source or the view has another type.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mViewPagerVehicles = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPagerVehicles'", ViewPager.class);
    target.mNoCarAvailable = Utils.findRequiredView(source, R.id.no_cars_available, "field 'mNoCarAvailable'");
    // show_back is both a field and a click source, so it is looked up once as a plain view, then
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.show_back, "field 'mImageBack' and method 'onShowBackClicked'");
    target.mImageBack = Utils.castView(view, R.id.show_back, "field 'mImageBack'", ImageView.class);
    showBackView = view;
    // The debouncing listener collapses clicks that arrive in immediate succession into one, so a
    // quick double tap reaches onShowBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowBackClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_next, "field 'mImageNext' and method 'onShowNextClicked'");
    target.mImageNext = Utils.castView(view, R.id.show_next, "field 'mImageNext'", ImageView.class);
    showNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowNextClicked(p0);
      }
    });
    target.mIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'mIndicatorLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnMoreInformation' and method 'onOpenAppClicked'");
    target.btnMoreInformation = view;
    openAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAppClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UbeeqoSlideUpViewHolder target = this.target;
    // A null target marks bindings already cleared, which limits unbind to one call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mViewPagerVehicles = null;
    target.mNoCarAvailable = null;
    target.mImageBack = null;
    target.mImageNext = null;
    target.mIndicatorLayout = null;
    target.btnMoreInformation = null;

    showBackView.setOnClickListener(null);
    showBackView = null;
    showNextView.setOnClickListener(null);
    showNextView = null;
    openAppView.setOnClickListener(null);
    openAppView = null;
  }
}
