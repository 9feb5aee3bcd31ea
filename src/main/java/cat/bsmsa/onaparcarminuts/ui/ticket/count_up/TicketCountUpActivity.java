/*
 * Hosts a parking ticket's live screen, swapping fragments in one container as the ticket moves
 * from counting up to finished, and as the user opens the voucher list or a scan. The ticket is
 * held as a JSON string, taken from the launching intent or fetched by id, and parsed again
 * whenever a typed ticket is needed. The intent action picks the first screen: the finished view,
 * the count-up view, or the count-up view with the voucher selector stacked on top. The fragment
 * field tracks which screen is showing, so network refreshes, menu taps and fragment callbacks
 * reach the right one. It must be reassigned after each replace or back-stack pop. The activity
 * also starts related screens: ticket detail, the rating prompt, knot scan, web help pages and
 * vehicle location.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.ticket.TicketAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Coupon;
import cat.bsmsa.onaparcarminuts.api.model.KnotServiceConditions;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.configuration.services.agilpark.AgilParkConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketTask;
import cat.bsmsa.onaparcarminuts.task.ticket.ShowRateMeTask;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.rate.RateMeActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_knot.KnotScanActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_agilpark.CountUpAgilParkFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_apparkb.CountUpApparkbFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_endolla.CountUpEndollaFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.parking_finish.ParkingFinishedFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.TrackNetworkActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle_location.VehicleLocationActicity;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.adapter.Voucher;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherAvailableListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.VoucherListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments.WalletFilterFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment.VoucherScanConfirmationFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.scan.fragment.VoucherScanFragment;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TicketCountUpActivity extends BaseAppActivity implements
        TicketCountUpViewHolder.Listener,
        CountUpApparkbFragment.Listener,
        CountUpEndollaFragment.Listener,
        CountUpAgilParkFragment.Listener,
        ParkingFinishedFragment.ParkingFinishedFragmentListener,
        TrackNetworkActivity.Listener,
        VoucherAvailableListFragment.Listener,
        VoucherScanFragment.Listener,
        VoucherScanConfirmationFragment.Listener,
        VoucherListFragment.Listener,
        WalletFilterFragment.Listener {

    private static final String TAG = TicketCountUpActivity.class.getSimpleName();

    private TicketCountUpViewModel mModel;
    private TicketCountUpViewHolder mViewHolder;
    /**
     * Screen now in the container. It stays null until setUp or a voucher screen assigns it, and
     * it is read again from the fragment manager after back navigation.
     */
    private BaseAppFragment fragment;
    /**
     * Ticket as JSON. It is null when neither intent extra is present, and also until the fetch by
     * id succeeds.
     */
    private String ticket;
    /**
     * Time of the last network-triggered refresh, null until the first onNetworkAvailable call.
     */
    private Date lastUpdateNetworkAvailable;
    /**
     * Remembers the back-button state so onCreateOptionsMenu can apply it again once the menu
     * exists, because hideBackButton or showBackButton may run before the menu is inflated.
     */
    private boolean showGoBack = true;
    /**
     * Cleared once the user answers the service question, so later back or detail navigation no
     * longer starts the rate-me task.
     */
    private boolean goToRateMe = true;
    /**
     * Set in onCreateOptionsMenu and null before then, which is why every menu update checks it.
     */
    private Menu menu;

    /**
     * Intent action values compared in setUp. Any action other than FINISH_TICKET and
     * VOUCHER_LIST, null included, takes the plain count-up path.
     */
    public static class FragmentName {
        public static final String COUNT_UP = "COUNT_UP";
        public static final String FINISH_TICKET = "FINISH_TICKET";
        public static final String VOUCHER_LIST = "VOUCHER_LIST";
    }

    /**
     * Intent extra keys. When both TICKET and TICKET_ID are present, TICKET wins and no fetch is
     * made.
     */
    public static class Params {
        public static final String TICKET = "ticket";
        public static final String TICKET_ID = "ticketId";
        public static final String CITY_ID = "cityId";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.count_up_activity);

        // The action is captured once and handed to setUp, which may run later from the fetch
        // callback.
        final String action = getIntent().getAction();
        (new TicketAnalytics(AnalyticsManager.getInstance(this))).sendShowTicketCountUpView();

        mModel = new TicketCountUpViewModel(this);
        mViewHolder = new TicketCountUpViewHolder(this, this);
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Ticket JSON passed in the intent is shown at once. Otherwise a ticket id starts a fetch.
        // With neither extra, no fragment is placed.
        if (getIntent().hasExtra(Params.TICKET)) {
            ticket = getIntent().getStringExtra(Params.TICKET);
        } else {
            if (getIntent().hasExtra(Params.TICKET_ID)) {
                // A missing id reads as -1, which fetchTicket rejects by finishing the activity.
                int ticketId = getIntent().getIntExtra(Params.TICKET_ID, -1);
                fetchTicket(action, ticketId);
            }
        }

        // Skipped when no ticket JSON is available yet, because the fetch callback calls setUp
        // itself.
        if (ticket != null) {
            setUp(action);
        }
    }

    /**
     * The Up arrow goes through onBackPressed, so the finished screen's rate-me check applies to
     * it too.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void fetchTicket(String action, int ticketId) {
        // Ids of zero or below, including the -1 default, close the screen without making a
        // request.
        if (ticketId <= 0) {
            finish();
            return;
        }
        // Each failure goes to the shared error helpers. Only a successful response stores the
        // ticket and builds the screen.
        new GetTicketTask(TicketCountUpActivity.this, ticketId, null) {
            @Override
            public void ticket(TicketDetailed t) {
                // Stored back as JSON so later readers parse it the same way as the intent extra.
                ticket = GsonUtils.toJson(t);
                setUp(action);
            }

            @Override
            protected void noUserLogged() {
                ErrorUtils.showErrorUserNotLogged(TicketCountUpActivity.this);
            }

            @Override
            public void onError(VolleyError volleyError) {
                ErrorUtils.show(TicketCountUpActivity.this, volleyError, true);
            }

            @Override
            public void onNetworkError() {
                ErrorUtils.showError500(TicketCountUpActivity.this, true);
            }

            @Override
            public void onCredentialsError(SignInListener listener) {
                TicketCountUpActivity.this.onCredentialsError(listener);
            }
        }.execute();
    }

    @Override
    public void onNetworkAvailable() {
        // Refresh the ticket status at most once a minute
        boolean refresh = false;
        // The first call always refreshes and starts the clock.
        if (this.lastUpdateNetworkAvailable == null) {
            this.lastUpdateNetworkAvailable = DateUtils.now();
            refresh = true;
        } else {
            // Example: stamped at second 0, a call at second 45 gives 45 and is skipped, while a
            // call at second 61 refreshes and moves the stamp to now. abs means the order of the
            // two dates does not matter.
            long secondsDiff = DateUtils.getDateDiff(this.lastUpdateNetworkAvailable, DateUtils.now(), TimeUnit.SECONDS);
            if (Math.abs(secondsDiff) > 60) {
                refresh = true;
                this.lastUpdateNetworkAvailable = DateUtils.now();
            }
        }

        // The stamp moves even when no count-up fragment is visible, so that refresh is lost until
        // another minute has passed.
        if (refresh && fragment != null && fragment.isVisible()) {
            if (fragment instanceof CountUpApparkbFragment) {
                ((CountUpApparkbFragment) fragment).refreshTicketStatus();
            } else if (fragment instanceof CountUpEndollaFragment) {
                ((CountUpEndollaFragment) fragment).refreshTicketStatus();
            } else if (fragment instanceof CountUpAgilParkFragment) {
                ((CountUpAgilParkFragment) fragment).refreshTicketStatus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Crashlytics.logi(TAG, "onBackPressed() called");
        // Leaving the finished screen starts the rate-me check before the normal back handling,
        // unless the user already answered the service question. A parse failure is only logged,
        // and back still proceeds.
        if (fragment instanceof ParkingFinishedFragment && StringUtils.isNotEmpty(ticket) && goToRateMe) {
            try {
                TicketDetailed ticket = GsonUtils.fromJson(this.ticket, TicketDetailed.class);
                if (ticket != null) {
                    goToRateMeView(ticket);
                }
            } catch (Exception e) {
                Crashlytics.logException(getBaseContext(), TAG, e);
            }
        }
        super.onBackPressed();
        // After the pop, an earlier fragment may be on top, so the tracked screen is read again.
        fragment = (BaseAppFragment) getCurrentFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_count_up, menu);
        this.menu = menu;
        // Filter and info start hidden. onShowVoucherList reveals them for the voucher list.
        menu.findItem(R.id.menu_option_filter).setVisible(false);
        menu.findItem(R.id.menu_option_info).setVisible(false);
        // Applies the back-button state chosen before the menu existed, which also sets whether
        // the map item is visible.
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
        switch (item.getItemId()) {
            case R.id.menu_option_info:
                // Info and filter act only on the voucher list, but the tap is consumed on any
                // screen.
                if (fragment instanceof VoucherListFragment) {
                    showVoucherQuickStart();
                }
                return true;

            case R.id.menu_option_filter:
                if (fragment instanceof VoucherListFragment) {
                    ((VoucherListFragment) fragment).onClickFilter();
                }
                return true;
            // The map item is visible only while Up is hidden, and it leaves through the same back
            // path.
            case R.id.menu_option_map:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showVoucherQuickStart() {
        Intent i = new Intent(this, QuickStartActivity.class);
        i.putExtra("extra.TYPE", QuickStartActivity.Type.WALLET);
        startActivity(i);
    }

    /**
     * Refreshes the current count-up fragment with no once-a-minute limit and no visibility check,
     * unlike onNetworkAvailable. Any other screen is ignored.
     */
    public void refreshTicketStatus() {
        if (fragment instanceof CountUpApparkbFragment) {
            ((CountUpApparkbFragment) fragment).refreshTicketStatus();
        } else if (fragment instanceof CountUpEndollaFragment) {
            ((CountUpEndollaFragment) fragment).refreshTicketStatus();
        } else if (fragment instanceof CountUpAgilParkFragment) {
            ((CountUpAgilParkFragment) fragment).refreshTicketStatus();
        }
    }

    /**
     * A FINISH_TICKET action shows the finished view even for an ended ticket. Otherwise an ended
     * ticket closes the screen with a toast. Any other ticket gets the count-up view, and a
     * VOUCHER_LIST action also stacks the voucher selector above it.
     */
    private void setUp(String action) {
        TicketDetailed detailed = GsonUtils.fromJson(ticket, TicketDetailed.class);
        if (
                action != null &&
                        action.equals(FragmentName.FINISH_TICKET)
        ) {
            showParkingFinishedFragment(detailed);
        } else if (TicketHelper.isFinished(detailed)) {
            finish();
            Toast.makeText(this, R.string.ticket_finished, Toast.LENGTH_LONG).show();
        } else {
            showParkingCountUpFragment();
            if (
                    action != null &&
                            action.equals(FragmentName.VOUCHER_LIST)
            ) {
                showSelectAgilparkVouchersView();
            }
        }
    }

    private void showParkingCountUpFragment() {
        // Skips when the activity is no longer active. commitAllowingStateLoss and the caught
        // IllegalStateException keep a late call from crashing.
        if (!activityIsActive()) {
            return;
        }
        try {
            if (ticket != null) {
                fragment = getFragmentCountUp();
            }
            // Not added to the back stack, so back from this view leaves the activity.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            if (fragment instanceof CountUpEndollaFragment) {
                setTitle(R.string.parking_lot);
            } else {
                setTitle(R.string.parking_in_process);
            }
            // The count-up view hides Up and shows the map item in its place.
            hideBackButton();
        } catch (IllegalStateException ignored) {
        }
    }

    private BaseAppFragment getFragmentCountUp() {
        // Endolla is checked before AgilPark, so a ticket matching both gets the Endolla view.
        // Every other ticket gets the Apparkb view.
        if (isEndollaTicket()) {
            return CountUpEndollaFragment.newInstance(ticket);
        } else if (isAgilParkTicket()) {
            return CountUpAgilParkFragment.newInstance(ticket);
        } else {
            return CountUpApparkbFragment.newInstance(ticket);
        }
    }

    private boolean isEndollaTicket() {
        return TicketHelper.isEndollaTicket(GsonUtils.fromJson(ticket, TicketDetailed.class));
    }

    private boolean isAgilParkTicket() {
        return TicketHelper.isAgilParkTicket(GsonUtils.fromJson(ticket, TicketDetailed.class));
    }

    private void showParkingFinishedFragment(TicketDetailed detailed) {
        if (!activityIsActive()) {
            return;
        }
        try {
            // Replaces the container without a back-stack entry, under a fixed tag rather than the
            // class-name tags used by the other screens.
            fragment = ParkingFinishedFragment.newInstance(detailed);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, fragment, "ParkingCountUp")
                    .commitAllowingStateLoss();
            setTitle(R.string.parking_lot);
            // The finished view shows Up and hides the map item.
            showBackButton();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void parkingFinished(TicketDetailed detailed) {
        // Listener callback that reuses the same path as the FINISH_TICKET action.
        showParkingFinishedFragment(detailed);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        this.updateUI();
    }

    @Override
    public void goBack() {
        // Skips when the activity is already closing, for example when a dialog's OK arrives late.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        onBackPressed();
    }

    @Override
    public void showSelectAgilparkVouchersView() {
        if (!activityIsActive()) {
            return;
        }
        try {
            // The selector is scoped to the current ticket id and parking name. Both are null when
            // no ticket is loaded, and the name is also null when the ticket has no AgilPark
            // parking.
            VoucherAvailableListFragment fragment =
                    VoucherAvailableListFragment.getInstance(
                            VoucherAvailableListFragment.TypeView.Selector,
                            VoucherAvailableListFragment.TypeVouchers.SMOU,
                            getTicketId(),
                            getLocationName()
                    );
            this.fragment = fragment;
            // Added to the back stack, so back returns to the count-up view beneath it.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
        }
    }

    @SuppressWarnings("all")
    @Override
    public void showScanKnotView() {

        if (!activityIsActive()) {
            return;
        }
        try {
            Intent intent = new Intent(this, KnotScanActivity.class);
            // The id may be null when no ticket is loaded.
            intent.putExtra("TICKET_ID", this.getTicketId());
            startActivity(intent);
        } catch (IllegalStateException ignored) {
        }
    }

    @SuppressWarnings("all")
    @Override
    public void showScanKnotInfoView() {

        if (!activityIsActive()) {
            return;
        }
        try {
            String url = (new AgilParkConfiguration(this)).getKnotFaqs();
            // A missing FAQ address shows a toast instead of an empty page. Any exception is
            // swallowed.
            if (url == null) {
                Toast.makeText(this, R.string.unavailable, Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", getString(R.string.help_info));
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    @SuppressWarnings("all")
    @Override
    public void showServiceConditionsUrl(KnotServiceConditions conditions) {

        if (!activityIsActive()) {
            return;
        }
        try {
            // A missing conditions object or URL shows a toast instead of opening the web view.
            if (conditions == null || conditions.getUrl() == null) {
                Toast.makeText(this, R.string.unavailable, Toast.LENGTH_LONG).show();
            } else {
                String url = conditions.getUrl();
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", getString(R.string.knot_service_conditions_title));
                startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    private String getLocationName() {
        // Walks from the ticket to its AgilPark details to the parking, returning null at the
        // first missing link.
        TicketDetailed t = this.getTicket();
        return t != null
                && t.getAgilparkDetails() != null
                && t.getAgilparkDetails().getParking() != null ? t.getAgilparkDetails().getParking().getName() : null;
    }

    @Override
    public void showTicketDetails(TicketDetailed detailed) {
        // Opens the detail screen, may start the rating check, then finishes, so back from the
        // details does not return here.
        Intent intent = new Intent(this, TicketDetailActivity.class);
        intent.putExtra("TICKET_ID", detailed.getTicketId());
        startActivity(intent);
        if (goToRateMe) {
            goToRateMeView(detailed);
        }
        finish();
    }

    private void goToRateMeView(TicketDetailed detailed) {
        // The task decides whether the rating screen is due and reports back through showRateMe.
        // Nothing opens when it answers false.
        new ShowRateMeTask(this, detailed) {
            @Override
            protected void showRateMe(boolean showRateMe) {
                if (showRateMe) {
                    Intent intent = new Intent(TicketCountUpActivity.this, RateMeActivity.class);
                    startActivity(intent);
                }
            }
        }.execute();
    }

    @Override
    public void onReplyServiceQuestion(boolean goToStore, TicketDetailed detailed) {

        AnalyticsManager.getInstance(this).ticket().sendUserQuestionary(goToStore);
        Toast.makeText(this, R.string.thanks_for_your_feedback, Toast.LENGTH_LONG).show();
        // Clearing the flag stops back and detail navigation from asking again. Only a yes to the
        // store still leads to the rating check.
        goToRateMe = false;

        if (goToStore) {
            goToRateMeView(detailed);
        }
    }

    @Override
    public void showCarLocation(Vehicle vehicle, LatLng location) {
        // Needs both a vehicle and a location, otherwise nothing opens.
        if (vehicle == null || location == null) {
            return;
        }
        Intent i = new Intent(this, VehicleLocationActicity.class);
        i.putExtra("VEHICLE", vehicle);
        i.putExtra("VEHICLE_LOCATION", location);
        startActivity(i);
    }

    @Override
    public void hideBackButton() {
        // Hides Up and shows the map item as the way out. The flag lets a later menu inflation
        // repeat this.
        showGoBack = false;
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_option_map);
            if (item != null) {
                item.setVisible(true);
            }
        }
    }

    @Override
    public void showBackButton() {
        // Mirror of hideBackButton: Up is shown and the map item is hidden.
        showGoBack = true;
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.menu_option_map);
            if (item != null) {
                item.setVisible(false);
            }
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public Integer getTicketId() {
        // Parses the JSON on each call, and returns null when no ticket is loaded.
        TicketDetailed t = this.getTicket();
        return t != null ? t.getTicketId() : null;
    }

    public TicketDetailed getTicket() {
        if (this.ticket != null) {
            return GsonUtils.fromJson(this.ticket, TicketDetailed.class);
        }
        return null;
    }

    public void onEndAngilParkTicket() {
        // Forwarded only when the AgilPark count-up view is the visible screen. Otherwise the
        // event is dropped.
        if (fragment != null && fragment.isVisible()) {
            if (fragment instanceof CountUpAgilParkFragment) {
                ((CountUpAgilParkFragment) fragment).onTicketEnd();
            }
        }
    }

    public void onStopEndollaTicket(String title, String body) {
        // Forwarded only when the Endolla count-up view is the visible screen. Otherwise the event
        // is dropped.
        if (fragment != null && fragment.isVisible()) {
            if (fragment instanceof CountUpEndollaFragment) {
                ((CountUpEndollaFragment) fragment).onTicketEnd(title, body);
            }
        }
    }

    public void onCancellationTicket(String title, String body) {
        // Shows the info dialog, and navigates back once it is acknowledged.
        showDialog(title, body, true);
    }

    private void showDialog(String title, String body, boolean goBack) {
        Crashlytics.logi(TAG, "showDialog() called with: title = [" + title + "], body = [" + body + "], goBack = [" + goBack + "]");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through OK, which triggers goBack when asked
        // to.
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (goBack) {
                        goBack();
                    }
                });
        AlertDialog dialog = builder.create();
        // Texts are filled in on show, once the dialog's layout views can be found.
        dialog.setOnShowListener(dialogInterface -> {
            try {
                AlertDialog d = (AlertDialog) dialogInterface;
                // With both texts, title and body go to their own views. With only one, the title
                // view is hidden and that text goes into the body view. With neither, the layout's
                // own texts stay.
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(body)) {
                    ((TextView) d.findViewById(R.id.title)).setText(title);
                    ((TextView) d.findViewById(R.id.text)).setText(body);
                } else {
                    if (!StringUtils.isEmpty(title)) {
                        d.findViewById(R.id.title).setVisibility(View.GONE);
                        ((TextView) d.findViewById(R.id.text)).setText(title);
                    } else if (!StringUtils.isEmpty(body)) {
                        d.findViewById(R.id.title).setVisibility(View.GONE);
                        ((TextView) d.findViewById(R.id.text)).setText(body);
                    }
                }
                // Any failure while filling or styling the dialog is logged and the dialog stays
                // up.
                DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
            } catch (Exception ex) {
                Log.e(TAG, "onShow: " + ex.getMessage(), ex);
            }
        });
        // Shown through the current screen when there is one. The result is only
        // logged.
        if (fragment == null) {
            dialog.show();
            return;
        }
        boolean showed = fragment.show(dialog, false);
        Log.d(TAG, "fragment.show(Dialog) returned: " + showed);
    }

    @Override
    public void onItemSelected(Voucher selected) {
        // Only logs the selection. No navigation follows.
        Crashlytics.logi(TAG, "onTicketSelected() called with: selected = [" + selected + "]");
    }

    @Override
    public void showScanView() {
        Crashlytics.logi(TAG, "showScanView() called");
        if (!activityIsActive()) {
            return;
        }
        try {
            // Stacked above the current screen, so back or a later pop returns there.
            this.fragment = VoucherScanFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            showBackButton();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onVouchersUsedSelected() {
        // Run at once, like in the methods below, so the screen read next is the one on top.
        getSupportFragmentManager().popBackStackImmediate();
        // Without this, the tracked screen would still be the one just popped.
        fragment = (BaseAppFragment) getCurrentFragment();
    }

    @Override
    public void showConfirmationView(Coupon coupon) {
        Crashlytics.logi(TAG, "showConfirmationView() called with: coupon = [" + coupon + "]");
        if (!activityIsActive()) {
            return;
        }
        try {
            // Pops the scan view first, so the confirmation takes its place instead of stacking on
            // it. Back from the confirmation then returns to the screen below the scan.
            getSupportFragmentManager().popBackStackImmediate();
            fragment = VoucherScanConfirmationFragment.newInstance(coupon);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
            showBackButton();
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void onVoucherScannedSuccess(Coupon coupon) {
        Crashlytics.logi(TAG, "onVoucherScannedSuccess() called with: coupon = [" + coupon + "]");
        // Pops the confirmation. If the voucher selector is on top again, its list is refreshed.
        getSupportFragmentManager().popBackStackImmediate();
        fragment = (BaseAppFragment) getCurrentFragment();
        if (fragment instanceof VoucherAvailableListFragment) {
            ((VoucherAvailableListFragment) fragment).refresh();
        }
    }

    @Override
    public void onShowVoucherList(boolean valid) {
        // Posted to the main looper because the caller may run on another thread. When valid, it
        // shows the vouchers title with Up plus the filter and info items. Otherwise it restores
        // the count-up title and hides those items, but leaves the Up arrow as it was.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (valid) {
                setTitle(R.string.vouchers);
                showBackButton();
            } else {
                setTitle(R.string.parking_in_process);
            }
            if (menu != null) {
                // The filter item is checked as a sign that this activity's menu has been
                // inflated.
                if (menu.findItem(R.id.menu_option_filter) != null) {
                    menu.findItem(R.id.menu_option_filter).setVisible(valid);
                    menu.findItem(R.id.menu_option_info).setVisible(valid);
                }
            }
        });
    }

    @Override
    public void onChangeOrderByValue(VoucherListFragment.OrderBy order) {
        // Passed on only while the voucher list is the tracked screen.
        if (fragment instanceof VoucherListFragment) {
            ((VoucherListFragment) fragment).onChangeOrderByValue(order);
        }
    }
}
