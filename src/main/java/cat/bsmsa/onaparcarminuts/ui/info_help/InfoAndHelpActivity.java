/*
 * Hosts the info-and-help screen: it sets up a toolbar with an up arrow, puts a menu list fragment
 * in the fragment container, and reacts to the option picked in that list. The quick-start option
 * opens a separate activity. Any other option is turned into a URL by InfoAndHelpConfiguration and
 * shown in a web view fragment, which replaces the list and is added to the back stack, so going
 * back returns to the list. If the URL lookup throws a PreferencesException, a generic error is
 * shown and the list stays in place.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.configuration.info_help.InfoAndHelpConfiguration;
import cat.bsmsa.onaparcarminuts.helpers.info_help.InfoAndHelpHelper;
import cat.bsmsa.onaparcarminuts.ui.info_help.fragments.InfoAndHelpListFragment;
import cat.bsmsa.onaparcarminuts.ui.quick_start.list.QuickStartListActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

/**
 * Shows informative and help material menu
 */
public class InfoAndHelpActivity extends BaseAppActivity implements
        InfoAndHelpListFragment.Listener {
    private static final String TAG = InfoAndHelpActivity.class.getSimpleName();

    /**
     * Tags for fragment transactions; toString returns the given name, not the constant name, so
     * SUPPORT and FAQ both yield "FAQ".
     */
    public enum Fragments {
        LIST("LIST"),
        WEBVIEW("WEBVIEW"),
        SUPPORT("FAQ"),
        FAQ("FAQ"),
        QUICK_START("QUICK_START");

        private String name;

        Fragments(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }

    /**
     * View holder for the View
     */
    private InfoAndHelpViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cat.bsmsa.onaparcarminuts.R.layout.activity_info_and_help);
        setTitle(cat.bsmsa.onaparcarminuts.R.string.app_name);
        // Must follow setContentView, because the holder binds the toolbar and loading views from
        // the content just set.
        mViewHolder = new InfoAndHelpViewHolder(this);
        // Runs after the holder exists, since setUp reads mViewHolder.toolbar.
        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before going back, so it does not stay open over the list once
        // the web view is popped.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Set up views
     */
    private void setUp() {
        setSupportActionBar(mViewHolder.toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls depend on that order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        showlistFragment();
    }

    /**
     * Show the menu list
     */
    private void showlistFragment() {
        InfoAndHelpListFragment listFragment = new InfoAndHelpListFragment();
        // The list is not added to the back stack, so it is the base entry. Since onCreate always
        // calls this, a recreated activity replaces any restored fragment with a fresh list.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(cat.bsmsa.onaparcarminuts.R.id.fragment, listFragment, Fragments.LIST.toString())
                .commitAllowingStateLoss();
    }

    @Override
    public void goToOptionView(InfoAndHelpConfiguration.Options option) {
        // Called with the option chosen in the list; a null option throws here, because equals is
        // called on it.
        if (option.equals(InfoAndHelpConfiguration.Options.QUICK_START)) {
            openQuickStart();
        } else {
            openWebView(option);
        }
    }

    /**
     * Opens the Quick start guide carousel of images
     */
    private void openQuickStart() {
        Intent intent = new Intent(this, QuickStartListActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the webview to navigate
     *
     * @param option option to redirect
     */
    private void openWebView(InfoAndHelpConfiguration.Options option) {
        // url stays null when the configuration throws, and that null is what skips the fragment
        // transaction below.
        String url = null;
        try {
            InfoAndHelpConfiguration configuration = new InfoAndHelpConfiguration(this);
            url = configuration.getURL(option);
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "goToOptionView: " + e.getMessage(), e);
            showError(cat.bsmsa.onaparcarminuts.R.string.error_generic);
        }
        String chooseTab = getResources().getString(cat.bsmsa.onaparcarminuts.R.string.app_name);
        // The title comes from InfoAndHelpHelper's string resource for the option and is computed
        // even when url is null.
        String title = getResources().getString(InfoAndHelpHelper.getTitle(option));
        if (null != url) {
            // The third argument is true only for PRIVACY_POLICY, and the fourth is true only for
            // SUPPORT, through requestPermissions.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(cat.bsmsa.onaparcarminuts.R.id.fragment, InfoWebViewFragment.newInstance(url, title, option.equals(InfoAndHelpConfiguration.Options.PRIVACY_POLICY), requestPermissions(option)), Fragments.WEBVIEW.toString())
                    .addToBackStack(Fragments.WEBVIEW.toString())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Checks whether the option is SUPPORT
     *
     * @param option option to redirect
     * @return true if the option is SUPPORT
     */
    private boolean requestPermissions(InfoAndHelpConfiguration.Options option) {
        // Called on the constant, so a null option returns false instead of throwing.
        return (InfoAndHelpConfiguration.Options.SUPPORT.equals(option));
    }

    @Override
    public void onUserSignOut() {
        // updateUI has an empty body in this activity, so sign-out leaves the screen as it is.
        updateUI();
    }

    @Override
    public void updateUI() {
    }
}
