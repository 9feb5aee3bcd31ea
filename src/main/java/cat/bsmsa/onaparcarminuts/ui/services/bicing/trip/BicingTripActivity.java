/*
 * Shows a bike trip in progress. The screen seeds a TripViewModel with the trip passed as JSON in
 * the intent and hosts a BicingTripFragment that reads its data from that model. It observes the
 * trip and user LiveData and pushes every change into the fragment through updateUI. While a trip
 * is unfinished and still inside the configured automatic-lock window, it schedules a one-shot
 * delayed refetch for when that window ends, and onStop cancels it. The refresh flag is true at
 * creation and set again on every stop, so each start reloads the trip.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.ticket.TicketAnalytics;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingTripHelper;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.trip.fragment.BicingTripFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.concurrent.TimeUnit;

public class BicingTripActivity extends BaseAppActivity implements TripViewModel.Listener, BicingTripFragment.Listener {

    private static final String TAG = BicingTripActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    View loading;

    private TripViewModel mModel;
    /**
     * True whenever the next onStart should refetch the trip instead of only re-observing it.
     */
    private boolean refresh = false;
    private Menu menu;
    /**
     * Remembers the requested back-button state so that a menu created later can apply it.
     */
    private boolean showGoBack = false;
    /**
     * The handler and runnable are kept together so that onStop can remove the pending post.
     */
    private Handler refreshBicingTripByAutomaticLockHandler;
    private Runnable refreshBicingTripByAutomaticLockRunnable;
    /**
     * Guards against scheduling a second automatic-lock refresh while one is still pending.
     */
    private boolean refreshBicingTripByAutomaticLock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bicing_trip_activity);
        ButterKnife.bind(this);
        refresh = true;

        AnalyticsManager serviceAnalyticsManager = AnalyticsManager.getInstance(this);
        TicketAnalytics ticketAnalytics = new TicketAnalytics(serviceAnalyticsManager);
        ticketAnalytics.sendShowTicketCountUpView();


        mModel = new TripViewModel(this, this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Seeding the trip before onStart gives the model a trip id to fetch with. Without this
        // extra, the fetch reports onTripNull, which shows an error and leaves the screen.
        if (getIntent().hasExtra(Params.TRIP)) {
            mModel.setTrip(getIntent().getStringExtra(Params.TRIP));
        }
        setUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mModel.getTrip(refresh)
                .observe(this, trip -> updateTrip(trip));
        // Passing false still loads the profile the first time, because the model creates the
        // LiveData and forces a fetch on the first call.
        mModel.getUser(false)
                .observe(this, userProfile -> updateUser(userProfile));
        refresh = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        refresh = true;
        // Clearing the flag lets the next trip update after a restart schedule a new refresh.
        refreshBicingTripByAutomaticLock = false;
        if (refreshBicingTripByAutomaticLockHandler != null) {
            Crashlytics.logi(TAG, "refresh new trip by automatic lock CANCELED");
            refreshBicingTripByAutomaticLockHandler.removeCallbacks(refreshBicingTripByAutomaticLockRunnable);
            refreshBicingTripByAutomaticLockHandler = null;
            refreshBicingTripByAutomaticLockRunnable = null;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
        Crashlytics.logi(TAG, "updateUI() called");
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof BicingTripFragment)
            ((BicingTripFragment) currentFragment).updateData(mModel);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_count_up, menu);
        this.menu = menu;
        // The menu can be created after setUp has already called hideBackButton, so the stored
        // state is applied to the new menu here.
        if (showGoBack) {
            showBackButton();
        } else {
            hideBackButton();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Crashlytics.logi(TAG, "onOptionsItemSelected() called with: item = [" + item + "]");

        // The map item acts as a back action and returns to the previous screen.
        if (item.getItemId() == R.id.menu_option_map) {
            onBackPressed();
        } else
            return super.onOptionsItemSelected(item);


        return true;
    }

    /**
     * The fragment is replaced with commitAllowingStateLoss, and an IllegalStateException is
     * swallowed. A failed commit leaves the screen without the fragment rather than crashing it.
     */
    private void setUp() {
        hideBackButton();
        setTitle(R.string.bicing_trip_in_progress_title);
        if (activityIsActive()) {
            try {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment,
                        BicingTripFragment.newInstance(),
                        BicingTripFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignored) {

            }
        }
    }

    /**
     * This is the inverse of showBackButton. It disables the up arrow, shows the map menu item
     * instead, and records the state for a menu that has not been created yet.
     */
    private void hideBackButton() {
        showGoBack = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        if (this.menu != null) {
            MenuItem locationMenuItem = this.menu.findItem(R.id.menu_option_map);
            if (locationMenuItem != null) locationMenuItem.setVisible(true);
        }
    }

    public void showBackButton() {
        showGoBack = true;
        if (this.menu != null) {
            MenuItem locationMenuItem = this.menu.findItem(R.id.menu_option_map);
            if (locationMenuItem != null) locationMenuItem.setVisible(false);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void updateUser(UserProfile user) {
        Crashlytics.logi(TAG, "updateUser() called with: userProfile = [" + user + "]");
        updateUI();
    }

    private void updateTrip(CustomerTripBean trip) {
        Crashlytics.logi(TAG, "updateTrip() called with: trip = [" + trip + "]");
        updateUI();

        // Only an unfinished trip can still be inside the automatic-lock window.
        if (!BicingTripHelper.isFinished(trip))
            try {
                int secondsToAutomaticLock = new BicingConfiguration(this).getSecondsToAutomaticLock();
                // diff is the number of seconds elapsed from the trip's start to now.
                long diff = DateUtils.getDateDiff(trip.getStartTime(), DateUtils.now(), TimeUnit.SECONDS);
                // Worked example: with a 60-second lock window and a trip that started 45 seconds
                // ago, diff is 45. The delay is 60 − 45 = 15 seconds, posted as 15000 ms. A trip
                // 60 or more seconds old schedules nothing.
                if (!refreshBicingTripByAutomaticLock && diff < secondsToAutomaticLock) {
                    refreshBicingTripByAutomaticLock = true;
                    long refreshInSeconds = Math.abs((secondsToAutomaticLock - diff));
                    Crashlytics.logi(TAG, "refresh new trip by automatic lock delay = ['" + refreshInSeconds + "']");
                    refreshBicingTripByAutomaticLockHandler = new Handler();
                    // The refetch calls updateTrip again through the observer. By then diff has
                    // reached the window, so no further refresh is scheduled.
                    this.refreshBicingTripByAutomaticLockRunnable = () -> {
                        Crashlytics.logi(TAG, "refresh new trip by automatic lock callback");
                        mModel.getTrip(true);
                        refreshBicingTripByAutomaticLock = false;
                    };
                    refreshBicingTripByAutomaticLockHandler.postDelayed(refreshBicingTripByAutomaticLockRunnable, refreshInSeconds * 1000L);
                }

            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "updateTrip: " + e.getMessage(), e);
            }
    }

    @Override
    public void handleError(ApiBicingError error) {
        ErrorUtils.show(this, error);
    }

    /**
     * Called when the model has no trip, or no trip id, to fetch. The screen shows a generic error
     * and goes back.
     */
    @Override
    public void onTripNull() {
        showError(R.string.error_generic);
        onBackPressed();
    }

    /**
     * The fragment obtains the shared model through this listener method.
     */
    @Override
    public TripViewModel getModel() {
        return mModel;
    }

    @Override
    public void showTripTicket() {
        onBackPressed();
    }

    /**
     * Intent extra key whose value is the CustomerTripBean JSON parsed by TripViewModel.setTrip.
     */
    public static class Params {
        public static final String TRIP = "trip";
    }

}
