/*
 * Hosts the poll web page fragment on a screen with a close button. onCreate sends an analytics
 * event and binds the holder, which routes taps on the close icon to close() so that the activity
 * finishes. It then keeps the soft keyboard hidden and places the web view fragment in the
 * fragment container.
 */
package cat.bsmsa.onaparcarminuts.ui.opinator;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.account.AccountAnalytics;
import cat.bsmsa.onaparcarminuts.ui.opinator.fragment.OpinatorWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;

public class OpinatorWebViewActivity extends BaseAppActivity implements OpinatorWebViewViewHolder.Listener {

    private OpinatorWebViewViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinator_webview);

        AnalyticsManager analyticsManager = AnalyticsManager.getInstance(this);
        AccountAnalytics accountAnalytics = new AccountAnalytics(analyticsManager);
        accountAnalytics.sendShowUserConfigurationView();

        mViewHolder = new OpinatorWebViewViewHolder(this, this);
        mViewHolder.close.setVisibility(View.VISIBLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved, at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, OpinatorWebViewFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled like the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onUserSignOut() {
        // Sign-out only calls updateUI, which is empty here, so nothing on this screen changes.
        updateUI();
    }
}
