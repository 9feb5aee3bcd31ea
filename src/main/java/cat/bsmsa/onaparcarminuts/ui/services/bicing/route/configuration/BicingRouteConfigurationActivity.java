/*
 * Activity with a toolbar and up button that shows the route configuration fragment and leaves
 * through the back action when up is pressed.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.fragment.BicingRouteConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

/**
 * Hosts the route preferences (route type and maximum walk) opened from the route planner's
 * settings menu.
 */
public class BicingRouteConfigurationActivity extends BaseAppActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    protected View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ButterKnife.bind looks views up in the inflated layout, so it must follow
        // setContentView, and the toolbar is only usable after it.
        setContentView(R.layout.bicing_configuration_activity);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, which a new replace would discard along with its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, BicingRouteConfigurationFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden first so it does not stay open over the screen left behind.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Left empty, so onUserSignOut below has no visible effect on this screen.
     */
    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }
}
