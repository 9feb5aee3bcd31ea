/*
 * Fills and clears the view fields of a VoucherViewHolder for ButterKnife. The constructor looks
 * up each view by id inside the source view and casts it to the field's type. unbind sets those
 * fields back to null.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.tabs.TabLayout;

public class VoucherViewHolder_ViewBinding implements Unbinder {
  private VoucherViewHolder target;

  @UiThread
  public VoucherViewHolder_ViewBinding(VoucherViewHolder target, View source) {
    this.target = target;

    // Each findRequired call fails at once when its id is missing from the layout, instead of
    // leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCouponsView = Utils.findRequiredView(source, R.id.coupons_views, "field 'mCouponsView'");
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoucherViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCouponsView = null;
    target.mPager = null;
    target.mTabLayout = null;
  }
}
