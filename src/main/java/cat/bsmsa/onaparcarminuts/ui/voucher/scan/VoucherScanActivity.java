/*
 * Hosts a two-step voucher flow in one fragment container. It starts with the scanning fragment,
 * swaps in the confirmation fragment when the scanner reports a coupon, and closes itself when the
 * confirmation reports success. It implements both fragment listener interfaces, which the
 * fragments reach by casting their host activity, and it records a scan screen view on creation.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.scan;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.voucher.VoucherAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment.VoucherScanConfirmationFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment.VoucherScanFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

public class VoucherScanActivity extends BaseAppActivity implements VoucherScanFragment.Listener, VoucherScanConfirmationFragment.Listener {

    private static final String TAG = VoucherScanActivity.class.getSimpleName();


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress)
    View mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voucher_scan_activity);
        ButterKnife.bind(this);

        // The scan view event is sent on every onCreate, so a recreated activity sends it again.
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance(this);
        VoucherAnalytics voucherAnalytics = new VoucherAnalytics(analyticsManager);
        voucherAnalytics.sendVoucherScanView();

        // Runs after ButterKnife.bind because it needs mToolbar.
        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void setUp() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar-backed bar only once setSupportActionBar has run
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.scan_voucher_title);

        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        VoucherScanFragment fragment = VoucherScanFragment.newInstance();
        // Tagged with the fragment's simple class name. commitAllowingStateLoss lets the commit go
        // through even after the activity state has been saved.
        tr.replace(R.id.fragment, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onUserSignOut() {
        // updateUI has an empty body, so sign-out changes nothing on screen here.
        updateUI();
    }

    @Override
    public void showConfirmationView(Coupon coupon) {
        Log.d(TAG,"showConfirmationView() called with: coupon = ["+coupon+"]");
        FragmentTransaction tr = getSupportFragmentManager().beginTransaction();
        VoucherScanConfirmationFragment fragment = VoucherScanConfirmationFragment.newInstance(coupon);
        // Replaces the scanner in the same container without adding to the back stack, so Back
        // from the confirmation view leaves the activity.
        tr.replace(R.id.fragment, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();    }

    @Override
    public void onVoucherScannedSuccess(Coupon coupon) {
        // The confirmed coupon is not used; success simply closes the flow.
        finish();
    }
}
