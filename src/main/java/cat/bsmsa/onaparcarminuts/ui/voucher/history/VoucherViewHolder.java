/*
 * Binds the voucher screen's toolbar, container view, pager and tab layout from the activity with
 * ButterKnife, for VoucherActivity to use in setUp. Its Listener interface declares no callbacks.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.tabs.TabLayout;

public class VoucherViewHolder {
    private final Listener mListener;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.coupons_views) View mCouponsView;
    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.tabLayout) TabLayout mTabLayout;

    protected VoucherViewHolder(Activity activity, Listener listener) {
        ButterKnife.bind(this, activity);
        mListener = listener;
    }

    interface Listener {

    }

}
