/*
 * Hosts the voucher wallet: a toolbar, a tab layout and a pager with an available-vouchers page
 * and a history page. onCreate sets the layout, binds the views through VoucherViewHolder and
 * wires the pager adapter to the tabs. Menu actions and page callbacks are forwarded to the page
 * on screen when it is a VoucherListFragment; others open the quick-start, scan or ticket-detail
 * screens. The pages control whether the filter menu item is visible through onShowVoucherList.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherAvailableListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherHistoryListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.WalletFilterFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.scan.VoucherScanActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

public class VoucherActivity extends BaseAppActivity implements VoucherAvailableListFragment.Listener, VoucherHistoryListFragment.Listener,
                                                            VoucherViewHolder.Listener, VoucherListFragment.Listener,
                                                            WalletFilterFragment.Listener {
    private static final String TAG = VoucherActivity.class.getSimpleName();
    VoucherViewHolder mViewHolder;
    private CouponsPagerAdapter mPagerAdapter;
    /**
     * Kept from onCreateOptionsMenu so that onShowVoucherList can toggle the filter item. It is
     * null until the menu is created.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_activity);
        // Has to come after setContentView, because the holder binds its views from the activity's
        // layout.
        mViewHolder = new VoucherViewHolder(this, this);
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateUI();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        // The keyboard is hidden first and then back navigation runs; the superclass result is
        // still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_option_filter:
                // The filter is forwarded only when the current page is a VoucherListFragment, but
                // the menu item is reported as handled either way.
                if (getCurrentSliderFragment() instanceof VoucherListFragment)
                    ((VoucherListFragment) getCurrentSliderFragment()).onClickFilter();
                return true;
            case R.id.menu_option_info:
                showWalletQuickStart();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showWalletQuickStart() {
        Intent intent = new Intent(this, QuickStartActivity.class);
        // Opens the quick-start screen with the WALLET type.
        intent.putExtra("extra.TYPE", QuickStartActivity.Type.WALLET);
        startActivity(intent);
    }

    private void setUp() {
        setSupportActionBar(mViewHolder.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.vouchers_list);

        // Both pages are created once, in the adapter's constructor.
        mPagerAdapter = new CouponsPagerAdapter(getSupportFragmentManager());
        mViewHolder.mPager.setAdapter(mPagerAdapter);
        mViewHolder.mTabLayout.setupWithViewPager(mViewHolder.mPager);
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void onVouchersUsedSelected() {
    }

    @Override
    public void onShowVoucherList(boolean shown) {
        // Posted to the main looper so that the menu change runs on the UI thread whichever thread
        // the page calls from. If the menu is still null or lacks the filter item, nothing
        // changes.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (menu != null && menu.findItem(R.id.menu_option_filter) != null)
                menu.findItem(R.id.menu_option_filter).setVisible(shown);
        });
    }

    private Fragment getCurrentSliderFragment() {
        if (mPagerAdapter != null) {
            // Looks up the pager's page instance at its current index, including one restored by the
            // fragment manager. Returns null before setUp has created the adapter.
            return (Fragment) mPagerAdapter.instantiateItem(mViewHolder.mPager, mViewHolder.mPager.getCurrentItem());
        }
        return null;
    }

    @Override
    public void onItemSelected(Voucher selected) {
        Log.d(TAG, "onItemSelected() called with: selected = [" + selected + "]");
    }

    @Override
    public void showScanView() {
        Log.i(TAG, "showScanView() called");
        startActivity(new Intent(this, VoucherScanActivity.class));
    }

    @Override
    public void showTicket(Integer ticketId) {
        Crashlytics.logi(TAG, "showTicket() called with: ticketId = [" + ticketId + "]");
        Intent intent = new Intent(this, TicketDetailActivity.class);
        // The parameter is an Integer, so the extra can carry null.
        intent.putExtra("TICKET_ID", ticketId);
        startActivity(intent);
    }

    @Override
    public void onChangeOrderByValue(VoucherListFragment.OrderBy orderBy) {
        // Uses the same forwarding rule as the filter menu item.
        if (getCurrentSliderFragment() instanceof VoucherListFragment)
            ((VoucherListFragment) getCurrentSliderFragment()).onChangeOrderByValue(orderBy);
    }

    public class CouponsPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page instances, created once and returned as they are by getItem. Index 0 is the
         * available vouchers in list mode, and index 1 is the history.
         */
        Fragment[] fragments;
        /**
         * Tab titles by page index. There must be an entry for every page, because getCount uses
         * fragments.length and getPageTitle indexes this array with the same position.
         */
        int[] titles = new int[]{
                R.string.availables,
                R.string.history
        };

        public CouponsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[]{
                    VoucherAvailableListFragment.getInstance(VoucherAvailableListFragment.TypeView.List),
                    VoucherHistoryListFragment.getInstance()
            };
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(titles[position]);
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }
}
