/*
 * Hosts the Bicing settings screen. It creates one BicingConfigurationViewModel, hands it to the
 * BicingConfigurationFragment in the fragment container, and swaps in the route settings fragment
 * on the back stack when asked. On each start it forces a profile fetch and shows the loading
 * overlay while the model reports a first load; a profile arriving or an API error hides it again.
 * The toolbar's info item opens QuickStartActivity, and up navigation hides the keyboard and goes
 * back.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.fragment.BicingConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.fragment.BicingRouteConfigurationFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.UserProfile;

public class BicingConfigurationActivity extends BaseAppActivity implements BicingConfigurationFragment.Listener,
        BicingConfigurationViewModel.Listener {

    private static final String TAG = BicingConfigurationActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    protected View progressBar;

    private BicingConfigurationViewModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bicing_configuration_activity);
        ButterKnife.bind(this);

        // The activity is both context and listener, so API errors from the fetch reach
        // handleError; the model must exist before setUp, which passes it to the fragment.
        mModel =  new BicingConfigurationViewModel(this, this);

        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The loading view covers the screen until a profile arrives or the fetch fails; update() or
        // handleError() hides it again.
        if(mModel.isFirstLoading()) {
            showLoading(true);
        }

        // Passing true starts a new fetch on every start, even when a profile is already cached;
        // this observer only hides the loader, since the fragment draws the profile.
        mModel.getUserProfile(true).observe(this, (userProfile -> {
            update(userProfile);
        }));
    }

    @Override
    protected void onStop() {
        super.onStop();

        // false here avoids launching another request just to reach the LiveData whose observers
        // are dropped.
        mModel.getUserProfile(false).removeObservers(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_info, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_option_info) {
            onClickMoreInfo();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void onClickMoreInfo() {
        Intent intent = new Intent(this, QuickStartActivity.class);
        intent.putExtra("extra.TYPE", 4);
        startActivity(intent);
    }

    private void update(UserProfile userProfile) {
        Crashlytics.logi(TAG,"update() called with: userProfile = [" + userProfile + "]");

        showLoading(false);
    }

    private void showLoading(boolean type) {
        progressBar.setVisibility(type? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        // Back pops the route fragment if it is on the back stack, otherwise it leaves the screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setUp() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(R.string.bicing);

        // commitAllowingStateLoss lets the transaction run even after state has been saved, though
        // it may then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, BicingConfigurationFragment.newInstance(mModel))
                .commitAllowingStateLoss();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void showRouteConfiguration() {
        Crashlytics.logi(TAG,"showRouteConfiguration() called");

        // Put on the back stack so back returns to the main settings fragment instead of closing
        // the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, BicingRouteConfigurationFragment.newInstance())
                .addToBackStack(BicingRouteConfigurationFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void handleError(ApiBicingError e) {
        // The overlay is hidden before the error is shown so the screen is not left covered.
        showLoading(false);
        ErrorUtils.show(this, e, false, null);
    }

    /**
     * Binding a click handler makes the overlay clickable, so taps on it are consumed instead of
     * reaching the views beneath.
     */
    @OnClick(R.id.loading)
    protected void onClickLoading() {
    }
}
