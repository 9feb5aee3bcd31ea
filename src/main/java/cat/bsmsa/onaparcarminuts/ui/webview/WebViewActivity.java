/*
 * Shows a web page in an InfoWebViewFragment, set up from intent extras that are read once in
 * onCreate. The URL, title, redirect flag and permissions flag go to the fragment, and the
 * full-screen flag swaps the toolbar for a floating close button. WebViewViewHolder binds those
 * two views and calls back close(), which finishes the activity. Each onCreate also sends the
 * user-configuration-view analytics event.
 */
package cat.bsmsa.onaparcarminuts.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.account.AccountAnalytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;

public class WebViewActivity extends BaseAppActivity implements WebViewViewHolder.Listener {

    private WebViewViewHolder mViewHolder;

    /**
     * Keys for the launching intent. Boolean extras that are absent read as false, and string
     * extras that are absent read as null.
     */
    public final class Params {
        public static final String EXTRA_FULL_SCREEN = "FULL_SCREEN";
        public static final String EXTRA_URL = "URL";
        public static final String EXTRA_ENABLE_REDIRECT = "EXTRA_ENABLE_REDIRECT";
        public static final String EXTRA_TITLE = "TITLE";
        public static final String REQUEST_PERMISSIONS = "REQUEST_PERMISSIONS";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        AccountAnalytics accountAnalytics = new AccountAnalytics(AnalyticsManager.getInstance(this));
        accountAnalytics.sendShowUserConfigurationView();

        // This must come after setContentView, because binding looks up the toolbar and close
        // button in the inflated layout.
        mViewHolder = new WebViewViewHolder(this, this);

        setSupportActionBar(mViewHolder.toolbar);
        // This is non-null only because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final boolean fullScreen = getIntent().getBooleanExtra(Params.EXTRA_FULL_SCREEN, false);
        final boolean extraEnableRedirect = getIntent().getBooleanExtra(Params.EXTRA_ENABLE_REDIRECT, false);
        final boolean extraPermissions = getIntent().getBooleanExtra(Params.REQUEST_PERMISSIONS, false);
        final String url = getIntent().getStringExtra(Params.EXTRA_URL);
        final String title = getIntent().getStringExtra(Params.EXTRA_TITLE);

        // Hiding the toolbar also hides its up arrow, so the close button becomes the in-page
        // exit.
        if (fullScreen) {
            mViewHolder.toolbar.setVisibility(View.GONE);
            mViewHolder.close.show();
        }
        setTitle(title);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The fragment is swapped in with commitAllowingStateLoss, which commits even after the
        // state has been saved instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, InfoWebViewFragment.newInstance(url, title, extraEnableRedirect, extraPermissions)).commitAllowingStateLoss();
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled like back, and the super result is still returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void close() {
        finish();
    }
}
