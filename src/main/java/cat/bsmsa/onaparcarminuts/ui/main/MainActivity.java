/*
 * Runs the main map screen. It wires the search bar, navigation drawer, bottom service tabs and
 * slide-up info panels on top of the map behaviour inherited from MainMapActivity, and sends user
 * actions on to other screens. Live state comes from the MainViewModel as LiveData: tickets,
 * charging reservation, bike reservation, trip and profile, payment status, unread notifications
 * and service status. onStart registers most observers and onStop removes them, and each observer
 * callback redraws its widgets or dialogs. Actions that need an enabled service go through
 * checkActiveService, which checks sign-in and then the cached or fetched status before it runs a
 * callback.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.map.AddressAnalytics;
import cat.bsmsa.onaparcarminuts.analytics.map.MapAnalytics;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.analytics.voucher.VoucherAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.BuildConfig;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.configuration.opinator.OpinatorConfiguration;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.AppConfigDao;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingDialogHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingTripHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.nfc.VirtualKeyBikeUnlockingService;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.properties.Properties;
import cat.bsmsa.onaparcarminuts.task.fines.GetFinesCitiesTask;
import cat.bsmsa.onaparcarminuts.task.services.GetAllServiceStatusTask;
import cat.bsmsa.onaparcarminuts.task.services.GetServiceStatusTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.services.endolla.CancelReservationTask;
import cat.bsmsa.onaparcarminuts.task.startup.StartupCheckTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketByServiceTask;
import cat.bsmsa.onaparcarminuts.task.user.SignOutTask;
import cat.bsmsa.onaparcarminuts.ui.account.settings.SettingsActivity;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.SignUpActivity;
import cat.bsmsa.onaparcarminuts.ui.account.unpaid.UnpaidInfoActivity;
import cat.bsmsa.onaparcarminuts.ui.info_help.InfoAndHelpActivity;
import cat.bsmsa.onaparcarminuts.ui.main.data.DataHelper;
import cat.bsmsa.onaparcarminuts.ui.main.data.NoResultsItem;
import cat.bsmsa.onaparcarminuts.ui.main.data.SearchItem;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.FilterFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.aparcaments.ParkingSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.apparkb.SegmentSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar.AvancarSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.poi_info.BicingSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.reserve.BicingReserveFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.drivy.DrivySlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.advice_reserve.AdviceReserveFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.endolla_poi_info.EndollaSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.muving.MuvingSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.sharings.SharingPoiInfoSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo.UbeeqoSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo.VirtuoSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.notification.NotificationActivity;
import cat.bsmsa.onaparcarminuts.ui.opinator.OpinatorWebViewActivity;
import cat.bsmsa.onaparcarminuts.ui.parking.ParkingActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.ScanTicketActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation.TicketAnnulationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.ApparkBActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.StartParkingActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations.FavouriteStationsActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.rent.RentActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map.BicingRouteActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.trip.BicingTripActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.ChargePointsListActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve.EndollaReserveActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.start.EndollaStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.wifi_connection.WifiConnector;
import cat.bsmsa.onaparcarminuts.ui.services.list.Service;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.CountUpManager;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.StopTicketManager;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.HistoryActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.TrackNetworkActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle.VehicleSelectorActivity;
import cat.bsmsa.onaparcarminuts.ui.vehicle_location.fragments.vehicle_info.VehicleInfoFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.VoucherActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.CheckInternetConnection;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.ImageUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.DevicePreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.model.Category;

import com.android.volley.VolleyError;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.geojson.GeoJsonPoint;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Implements many listener interfaces so that the view holder, search view, startup checks,
 * slide-up fragments, ticket adapter and bottom navigation all call back into this one activity.
 * The fields below hold the state that those callbacks share, so most methods read or change flags
 * that other callbacks depend on.
 */
public class MainActivity extends MainMapActivity implements
        MainStartUp.Listener,
        TrackNetworkActivity.Listener,
        DrawerArrayAdapter.DrawerArrayAdapterListener,
        FloatingSearchView.OnQueryChangeListener,
        FloatingSearchView.OnSearchListener,
        FloatingSearchView.OnFocusChangeListener,
        FloatingSearchView.OnMenuItemClickListener,
        FloatingSearchView.OnHomeActionClickListener,
        SearchSuggestionsAdapter.OnBindSuggestionCallback,
        DataHelper.OnFindSuggestionsListener,
        StartupCheckTask.Listener,
        ParkingSlideUpFragment.Listener,
        BicingSlideUpFragment.Listener,
        EndollaSlideUpFragment.Listener,
        VehicleInfoFragment.Listener,
        AdviceReserveFragment.Listener,
        TicketCountUpAdapter.Listener,
        BottomNavigationView.OnNavigationItemSelectedListener,
        BicingReserveFragment.Listener {
    /**
     * Minimum gap, in seconds, between ticket reloads triggered by onNetworkAvailable. For
     * example, a reconnect 30 s after the last reload is ignored, while one 61 s after it reloads
     * the current tickets.
     */
    public static final int TIME_NETWORK_AVAILABLE_BETWEEN_UPDATES = 60; // SECONDS

    /**
     * Intent extra flag. When it is true, onCreate removes it from the intent and then calls
     * recreate(). The new instance gets the same intent without the flag, so it does not recreate
     * again.
     */
    public static final String EXTRA_RECREATE_ACTIVITY = "EXTRA_RE_OPEN_ACTIVITY";
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Number of taps on the version label, in dev mode, that opens the environment picker.
     * versionPressed counts towards it.
     */
    public static final int CHANGE_ENV_TIMES_PRESSED = 7;

    /**
     * Holds the full-screen panel fragment (the filter view) while it is shown, or null. Its
     * observer redraws the toolbar icon, and onBackPressed clears it. A non-null value switches
     * the toolbar from the burger to a back arrow.
     */
    private MutableLiveData<Fragment> fragment = new MutableLiveData<>();
    /**
     * Wi-Fi connector created when a network call fails during a charging flow. It is kept in a
     * field so that permission results can be forwarded to it and so that a previous attempt can
     * be cancelled before a new one starts.
     */
    private WifiConnector mWifiConnector;
    /**
     * Tracks whether putBackIcon has already installed its back-arrow click listener, so the
     * listener is set once per back-arrow state. updateHomeIcon clears it when it replaces the
     * listener with the drawer opener.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    /**
     * Last list handed to the suggestion view, including the single "no results" placeholder when
     * the search found nothing. onSearchAction uses its first entry as the default pick when the
     * user submits without tapping a suggestion.
     */
    private List<SearchSuggestion> mResults;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Startup helper from MainStartUp.getInstance. The matching lifecycle methods of this activity
     * drive it through onCreate, onStart, onResume, onStop and onDestroy.
     */
    private MainStartUp mStartUpTask;
    /**
     * Count of version-label taps. onStart resets it, and so does onVersionPressed when the
     * environment dialog opens.
     */
    private int versionPressed = 0;
    /**
     * Set when the user closes the out-of-regulation-hours advice. showNoRegulationAdviseMessage
     * keeps the banner hidden while it is true. It goes back to false only when
     * updateParkingInformationUI runs with no ticket adapter.
     */
    private boolean standByAdviseClosed = false;
    /**
     * True between onStart and onStop. The unpaid, success and ticket-finished dialogs check it so
     * that they are not shown while the activity is in the background.
     */
    private boolean isActive = false;
    /**
     * Set when the drawer opens the notifications screen, so that the next onStart passes true
     * when it asks the model for unread notifications. updateNotificationsMenu clears it once data
     * arrives.
     */
    private boolean refreshNotifications = false;
    /**
     * Environment key picked in the dev environment dialog. When it is null, pressing OK does
     * nothing, and Cancel sets it back to null.
     */
    private String enviromentSelected;
    /**
     * Ticket count-up adapter. When it is null, no ticket list is shown. updateTickets creates it
     * lazily. onStop and stopTicketAdapter discard it after calling its onStop, so the next start
     * builds a fresh one.
     */
    private TicketCountUpAdapter mAdapterTickets = null;
    /**
     * Created once by initSetUpCheckTask. Its results come back through the
     * StartupCheckTask.Listener overrides, such as updateVersion and termsAndConditions.
     */
    private StartupCheckTask startupCheckTask;
    /**
     * Becomes true when the unpaid dialog is actually shown, so repeated payment or profile
     * updates do not show it again. It is reset on sign-out, in refreshPaymentStatus, and at start
     * when an unpaid notification is pending.
     */
    private boolean dialogUnpaidShowed = false;
    /**
     * Time of the last ticket reload triggered by the network coming back. It is null until the
     * first reload, which makes the first reconnection always reload.
     */
    private Date lastUpdateNetworkAvailable;
    /**
     * Bike reservation panel fragment currently attached. It is kept so that
     * onBicingReservationUpdated can remove exactly this fragment when the reservation ends.
     */
    private BicingReserveFragment mFragmentReserveBicing;
    /**
     * Kept so that a second unpaid dialog is not stacked on top of a visible one, and so that it
     * can be dismissed when a later payment status has no unpaid items.
     */
    private AlertDialog ticketUnpaidDialog;

    /**
     * Shared by both reservation-finished dialogs, for charging and for bikes. While one of them
     * is showing, the other is not created.
     */
    private AlertDialog mReservationFinishMaxTimeDialog;
    /**
     * Max-parking-time dialog. It is also used as a guard so that only one of these dialogs is
     * visible at a time.
     */
    private AlertDialog mTicketFinishMaxTimeDialog;
    /**
     * Loading dialog shown during the delayed sign-out. The completion callback in finishSignOut
     * dismisses and clears it.
     */
    private AlertDialog mSignOutInProgressDialog;
    /**
     * Shared by the automatic-lock and normal trip-finished dialogs. A visible one is dismissed
     * before either method builds a new one, so the two never stack.
     */
    private AlertDialog mBicingTripFinishedDialog;
    /**
     * True while a delayed trip reload for the automatic lock is scheduled. It stops
     * showBicingTrip from scheduling a second one each time the trip LiveData fires.
     */
    private boolean refreshbicingTripByAutomaticLock = false;
    /**
     * Handler and runnable for the delayed trip reload. onStop removes the pending callback and
     * sets both back to null.
     */
    private Handler refreshbicingTripByAutomaticLockHandler;
    /**
     * Charging reservation advice panel. It is null when no panel is attached, which makes
     * hideAdiveChargeReservation do nothing.
     */
    private BaseAppFragment mFragmentReserveEndolla;
    private Runnable refreshbicingTripByAutomaticLockRunnable;
    /**
     * Fragment currently placed in the slide-up feature panel. Several paths check it together
     * with the panel's visibility before they slide the panel down.
     */
    private Fragment featureSliderUpfragment;
    /**
     * Moment the progress bar was last shown. showProgressBar uses it to keep the bar on screen
     * for about a second.
     */
    private Date startedShowLoading;

    /**
     * True only after bindService succeeded. doUnbindService checks it so that it does not unbind
     * a connection that was never made.
     */
    private boolean mShouldUnbind;
    /**
     * Binds to the virtual key unlocking service with BIND_AUTO_CREATE, which creates the service
     * if needed and keeps it running while it is bound. A false return value is only logged and
     * leaves mShouldUnbind false.
     */
    void doBindService() {
        if(bindService(new Intent(this, VirtualKeyBikeUnlockingService.class), mConnection, Context.BIND_AUTO_CREATE)) {
            mShouldUnbind = true;
        } else {
            Log.e("MY_APP_TAG", "Error: The requested service doesn't exist, or this client isn't allowed access to it.");
        }
    }

    /**
     * Called from onDestroy. It unbinds once and clears the flag, so a second call does nothing.
     */
    void doUnbindService() {
        if (mShouldUnbind) {
            // Release information about the service's state.
            unbindService(mConnection);
            mShouldUnbind = false;
        }
    }

    /**
     * Both callbacks are empty, so the returned binder is never used here. The object is still
     * kept in a field because unbindService must receive the same ServiceConnection instance that
     * was passed to bindService.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        // Called when the connection with the service is established
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) { }

        // Called when the connection with the service disconnects unexpectedly
        @Override
        public void onServiceDisconnected(ComponentName className) { }
    };

    /**
     * Handles the base class's permission results first, then forwards them to the pending Wi-Fi
     * connector if there is one. The connector only exists while a charging flow is trying to join
     * a network.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (mWifiConnector != null) {
            mWifiConnector.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Sets up in a fixed order. First the view holder and model, then the recreate flag, service
     * binding and notification extras. Then the toolbar, drawer, startup checks and listeners. The
     * sign-in, survey and Play Services checks come last, because they may open other screens or
     * dialogs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        // The view holder and view model must exist before setUp and the checks below, because all
        // of them read mViewHolder or mModel.
        mViewHolder = new MainViewHolder(this, this);
        mModel = new MainViewModel(this, this);

        setTitle(null);

        // When the launching intent asks for a rebuild, the flag is removed first so that the
        // recreated instance does not loop. The rest of onCreate still runs for this instance.
        if(reCreateActivity()){
            Crashlytics.logi(TAG, "onCreate() | recreate activity");
            getIntent().removeExtra(EXTRA_RECREATE_ACTIVITY);
            recreate();
        }

        new MapAnalytics(AnalyticsManager.getInstance(this)).sendMapView();

        doBindService();

        checkNotificationInfo();

        setSupportActionBar(mViewHolder.toolbar);

        // Clears any pending "show station" location on a fresh create. onStart's showMapLocation
        // then only centres on a location stored after this point, for example by another screen.
        try {
            UserPreferences.getInstance(this).getUser().edit().showStationLocation(null).apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onCreate: " + e.getMessage(), e);
        }

        // The drawer toggle draws the burger in the toolbar. syncState makes its icon match the
        // drawer's current open or closed state before the first draw.
        mDrawerToggle = new ActionBarDrawerToggle(this, mViewHolder.mDrawerLayout, mViewHolder.toolbar/* nav drawer icon to replace 'Up' caret */, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mViewHolder.mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // First drawer menu, built without the unread marker. updateNotificationsMenu replaces it
        // once notification data arrives.
        mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(false), this));

        // Creates the startup check task once. Its listener callbacks may later show update, terms
        // or mail-validation dialogs.
        initSetUpCheckTask();


        // Obtains the shared startup helper before its onCreate runs. onStart, onStop and the
        // other lifecycle methods below use it without a null check, while onResume checks for
        // null.
        mStartUpTask = MainStartUp.getInstance(this);

        mStartUpTask.onCreate();

        setUp();


        // Handles the action sent after sign-in. When it names the parking service, that service's
        // configuration screen opens directly.
        checkActiveServiceAfterSignIn();

        checkOpinator();
        checkPlayServices();
    }

    /**
     * Returns true only when the intent carries the recreate extra set to true. A missing intent,
     * missing extras or an absent key all give false.
     */
    private boolean reCreateActivity(){
        return getIntent() != null
                && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey(EXTRA_RECREATE_ACTIVITY)
                && getIntent().getExtras().getBoolean(EXTRA_RECREATE_ACTIVITY, false);
    }

    /**
     * Registers the observers that belong to the started state, reloads the service status, and
     * redraws tickets and the UI from the values already cached in the model. onStop removes these
     * observers again.
     */
    @Override
    protected void onStart() {
        Crashlytics.logi(TAG, "onStart() called");
        super.onStart();

        mStartUpTask.onStart();

        isActive = true;

        showMapLocation();

        checkLocationSettings(false);

        // Resets the version tap counter and rebuilds the drawer, so sign-in changes made on other
        // screens show up when the user returns.
        versionPressed = 0;
        mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(false), this));

        mModel.getServicesStatus(true);
        // refreshNotifications is true only when the notifications screen was opened from the
        // drawer. This is how the unread marker is refreshed after returning from it.
        mModel.getNotificationsNotReaded(refreshNotifications).observe(this, notifications -> updateNotificationsMenu(notifications));
        mModel.getCurrentTickets(false).observe(this, tickets -> onUserTicketsUpdated(tickets));
        mModel.getEndollaReservation(false).observe(this, reservation -> onEndollaReservationUpdated(reservation));
        // The inherited hasUnpaidNotification flag is passed as the payment-status argument. It
        // also re-enables the unpaid dialog below.
        mModel.getUserPaymentStatus(hasUnpaidNotification).observe(this, status -> onUserPaymentStatusUpdated(status));
        // The bicing reservation and trip observers are registered only once. They are guarded by the model's init
        // flags and removed in onDestroy, unlike the observers above, which are added on every
        // start and removed in onStop. Registering them on each start would add duplicate
        // observers.
        if (!mModel.isInitBicingReservation()) {
            mModel.initBicingReservation().observe(this, reserve -> onBicingReservationUpdated(reserve));
        }
        if (!mModel.isInitLastBicingTrip()) {
            mModel.initLastBicingTrip().observe(this, trip -> onBicingTripsUpdated(trip));
        }
        // The argument is true only when the model holds no bike profile yet, so an existing
        // profile is shown without asking for a new one.
        mModel.getBicingUserProfile(!mModel.hasBicingUserProfile()).observe(this, userProfile -> onBicingUserProfileUpdated(userProfile));
        // A pending unpaid notification lets the unpaid dialog appear again, even if this instance
        // has already shown it once.
        if (hasUnpaidNotification) {
            this.dialogUnpaidShowed = false;
        }


        // This observer is added on every start and removed in onStop. Each change of the panel
        // fragment redraws the toolbar's home icon.
        fragment.observe(this, f -> {
            updateHomeIcon();
        });

        // Redraws from the values already cached in the model, so the screen is consistent before
        // any of the reloads requested above complete.
        updateTickets();

        updateUI();

    }

    /**
     * Centres the map on a station location that another screen stored in user preferences, then
     * clears it, so each request recentres the map only once. With no stored location nothing
     * happens. A failure to clear it is only logged.
     */
    private void showMapLocation(){
        UserPreferences.User user = UserPreferences.getInstance(this).getUser();
        Location showStationLocation = user.getShowStationLocation();
        if(showStationLocation != null){
            center(new LatLng(showStationLocation.getLatitude(), showStationLocation.getLongitude()));
            try {
                user.edit().showStationLocation(null).apply();
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "showMapLocation: " + e.getMessage(), e);
            }

        }
    }

    /**
     * Forwards resume to the startup helper. Any exception from it is caught and ignored, so the
     * activity's resume still completes.
     */
    @Override protected void onResume() {
        super.onResume();
        if(mStartUpTask != null) {
            try {
                mStartUpTask.onResume();
            }catch (Exception e){

            }
        }
    }


    /**
     * Undoes onStart. It stops and drops the ticket adapter, cancels the pending automatic-lock
     * trip reload, and removes the observers added on start. The bike reservation and trip
     * observers stay until onDestroy.
     */
    @Override
    protected void onStop() {
        Crashlytics.logi(TAG, "onStop() called");
        super.onStop();
        mStartUpTask.onStop();
        isActive = false;
        fragment.removeObservers(this);
        // The adapter is stopped and set to null, so the next start builds a new one from the
        // model's tickets.
        if(mAdapterTickets != null){
            mAdapterTickets.onStop();
            mAdapterTickets = null;
        }

        // Clearing the flag together with the callbacks lets showBicingTrip schedule a fresh
        // reload after the next start.
        refreshbicingTripByAutomaticLock = false;
        if(refreshbicingTripByAutomaticLockHandler != null){
            refreshbicingTripByAutomaticLockHandler.removeCallbacks(refreshbicingTripByAutomaticLockRunnable);
            refreshbicingTripByAutomaticLockHandler = null;
            refreshbicingTripByAutomaticLockRunnable = null;
        }

        mModel.getCurrentTickets().removeObservers(this);
        mModel.getNotificationsNotReaded().removeObservers(this);
        mModel.getUserPaymentStatus(false).removeObservers(this);
        mModel.getEndollaReservation(false).removeObservers(this);
        mModel.getServicesStatus(false).removeObservers(this);
        mModel.getBicingUserProfile(false).removeObservers(this);
    }

    /**
     * Stops the startup helper, removes the bike observers that live for the whole instance, and
     * releases the service binding.
     */
    @Override
    protected void onDestroy() {
        Crashlytics.logi(TAG, "onDestroy() called");
        super.onDestroy();
        mStartUpTask.onDestroy();
        mModel.getBicingReservation(false).removeObservers(this);
        mModel.getLastBicingTrip(false).removeObservers(this);
        mModel.getBicingUserProfile(false).removeObservers(this);
        doUnbindService();
    }

    /**
     * Does not inflate a menu. It only shows the toolbar refresh button when the bike tab is
     * selected; otherwise the button is INVISIBLE, so it still takes up space. It returns true.
     */
    @Override public boolean onCreateOptionsMenu(android.view.Menu menu) {
        int serviceSelected = getServiceSelectedById(mViewHolder.mBottomNavigation.getSelectedItemId());
        mViewHolder.mMenuRefresh.setVisibility(isVisibleIf(serviceSelected == BottomNavigation.TAB_BICING, View.INVISIBLE));
        return true;
    }


    /**
     * Closes the innermost layer first: the feature slider, then an open drawer, then the filter
     * panel, then the SIU configuration panel. Only when none of these is open does the default
     * back action run.
     */
    @Override
    public void onBackPressed() {
        if(featureSliderUpfragment != null && mViewHolder.featuresDragViewFragment.getVisibility() == View.VISIBLE) {
            slideDown(mViewHolder.featuresDragViewFragment, mViewHolder.fabParkingNavigationLayout);
        } else if (mViewHolder.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mViewHolder.mDrawerLayout.closeDrawers();
        }else if (fragment.getValue() != null) {
            // Clearing the panel fragment before super lets the toolbar switch back to the burger.
            // super then pops the "filter_view" back-stack entry added in
            // onPoiMapFilterBtnPressed.
            fragment.setValue(null);
            updateHomeIcon();
            super.onBackPressed();
        } else if (mViewHolder.wrapperConfigureSiu.getVisibility() == View.VISIBLE) {
            onCloseConfigureSiuBtnPressed();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Only the parking service is handled; any other value of the extra does nothing. getExtras()
     * is read without a null check, so intents with this action must carry extras.
     */
    private void checkActiveServiceAfterSignIn(){
        if(getIntent().getAction() != null && "ACTIVE_SERVICE_AFTER_SIGN_IN".equalsIgnoreCase(getIntent().getAction())){
            if(StringUtils.equals(getIntent().getExtras().getString("ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA"), Service.Type.APPARKB.toString())){
                startActivity(new Intent(this, ApparkBActivity.class));
            }
        }
    }

    /**
     * A preferences error is printed and the survey prompt is skipped for this start.
     */
    private void checkOpinator(){
        try {
            if(showOpinator()){
                showOpinatorQuestion();
            }
        } catch (Preferences.PreferencesException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the configured start count is non-zero and equals the device's recorded number of
     * app starts. For example, with a count of 5 the prompt appears on the fifth start only. A
     * count of 0 turns it off.
     */
    private boolean showOpinator() throws Preferences.PreferencesException {
        OpinatorConfiguration configuration = new OpinatorConfiguration(this);
        int showInitCount = configuration.getOpinatorCount();
        return showInitCount != 0 && DevicePreferences.getInstance(this).getDevice().getAppStarts() == showInitCount;
    }

    /**
     * Shows an information dialog when Google Play Services is unavailable. Nothing else is
     * blocked here.
     */
    private void checkPlayServices(){
        if(!AndroidUtils.isGooglePlayServicesAvailable(this)){
            showSimpleInfoDialog(R.string.play_services_not_available_msg);
        }
    }

    /**
     * The texts are set in the show listener because the views of the custom layout can only be
     * found once the dialog is shown. A non-empty configured title or message replaces the
     * default. Any configuration error keeps the defaults.
     */
    private void showOpinatorQuestion(){
        if(!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.yes, (dialog, which) -> showOpinatorView())
                    .setNegativeButton(R.string.no, (dialog, which) -> { });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                String title = getString(R.string.opinator_question_title);
                String text = getString(R.string.opinator_question_desc);
                try {
                    OpinatorConfiguration configuration = new OpinatorConfiguration(this);
                    String opinatorTitle = configuration.getOpinatorTitle();
                    if(StringUtils.isNotEmpty(opinatorTitle)){
                        title = opinatorTitle;
                    }
                    String opinatorMsg = configuration.getOpinatorMsg();
                    if(StringUtils.isNotEmpty(opinatorMsg)){
                        text = opinatorMsg;
                    }
                } catch (Exception e){

                }

                ((TextView) dialog.findViewById(R.id.title)).setText(title);
                ((TextView) dialog.findViewById(R.id.title)).setVisibility(View.VISIBLE);
                ((TextView) dialog.findViewById(R.id.text)).setText(text);
                DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
            });

            dialog.show();
        }
    }

    private void showOpinatorView(){
        Crashlytics.logi(TAG, "showOpinatorView() called");
        startActivity(new Intent(this, OpinatorWebViewActivity.class));
    }


    /**
     * Creates and starts the startup check task only once per activity instance. Its results come
     * back through updateVersion, updateVersionForce, mailValidation and termsAndConditions.
     */
    private void initSetUpCheckTask() {
        if (startupCheckTask == null) {
            startupCheckTask = new StartupCheckTask(this);
            startupCheckTask.init(this);
        }
    }

    /**
     * Scans the launching intent's extras for known keys, ignoring case, and logs every key and
     * value. A coupons notification with a ticket id opens the coupons view; otherwise a sender or
     * Google message id goes to goToView. A cast error stops the scan but keeps the values read
     * before it.
     */
    private void checkNotificationInfo() {
        String from = null;
        String fromGoogle = null;
        String action = null;
        String title = null;
        String body = null;
        Integer ticketId = null;

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().keySet() != null) {
            try {
                for (String key : getIntent().getExtras().keySet()) {
                    Object value = getIntent().getExtras().get(key);
                    Crashlytics.logi(TAG, "Key: " + key + " Value: " + value);
                    // ticketId is expected as a string. A non-numeric or non-string value leaves
                    // it null, which turns off the coupons branch below.
                    if (key.equalsIgnoreCase("ticketId")) {
                        try {
                            ticketId = NumberUtils.convertToInt((String) value);
                        } catch (Exception e) {

                        }
                    } else if (key.equalsIgnoreCase("action")) {
                        action = (String) value;
                    } else if (key.equalsIgnoreCase("from")) {
                        from = (String) value;
                    } else if (key.equalsIgnoreCase("google.message_id")) {
                        // Only the presence of the Google message id matters. Its value is
                        // replaced by the key name so that the later non-null check succeeds.
                        fromGoogle = "google.message_id";
                    } else if (key.equalsIgnoreCase("title")) {
                        title = (String) getIntent().getExtras().get("title");
                    }else if (key.equalsIgnoreCase("body")) {
                        body = (String) getIntent().getExtras().get("body");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "checkNotificationInfo: " + e.getMessage(), e);
            }
        }
        Crashlytics.logi(TAG, "checkNotificationInfo params -> from: '" + from
                + "', fromGoogle: '" + fromGoogle
                + "', action: '" + action
                + "', ticketId: '" + ticketId
                + "', title: '" + title
                + "', body: '" + body
                + "', ");
        // The coupons branch needs both the coupons notification type and a parsed ticket id.
        // Without the id, it falls through to the sender check.
        if(isStartCuponsAviableNotification(getIntent())
                && ticketId != null){
            showCuponsView(ticketId);
        } else if(from != null || fromGoogle != null){
            goToView(from, fromGoogle, title, body);
        }
    }

    /**
     * Closes any open info panels, then after a 200 ms delay reloads the bike map layer and asks
     * the model for the bike profile, reservation and trip.
     */
    @Override
    public void onClickRefreshBicing() {
        Crashlytics.logi(TAG, "onClickRefreshBicing() called");
        hideInfoFeatureAndInfoServices();
        new Handler().postDelayed(() -> {
            refreshBicingLayer();
            refreshBicing();
        }, 200);

    }

    /**
     * Acts only when the current panel fragment is the filter view; otherwise the unfold press
     * does nothing.
     */
    @Override
    public void onClickUnfold() {
        Crashlytics.logi(TAG, "onClickUnfold() called");
        if(fragment.getValue() instanceof FilterFragment) {
            ((FilterFragment) fragment.getValue()).onClickUnfold();
        }

    }


    /**
     * Forces the three bike reloads. Their observers, registered in onStart, then redraw the
     * profile, the reservation panel and the trip banner.
     */
    public void refreshBicing() {
        Crashlytics.logi(TAG, "refreshBicing() called");
        mModel.getBicingUserProfile(true);
        mModel.getBicingReservation(true);
        mModel.getLastBicingTrip(true);
    }

    /**
     * Signed-in users get the notification screen for any Google message or "/topics" sender. A
     * sender equal to the count-up screen's class name does nothing here. Signed-out users see the
     * title and body in a plain dialog instead.
     */
    private void goToView(String from, String fromGoogle, String title, String body){
        Crashlytics.logi(TAG, "goToView() called with: from = [" + from + "], fromGoogle = [" + fromGoogle + "]");
        if(isUserLogged()){
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            if(fromGoogle != null){
                startActivity(intent);
            } else if(from != null) {
                if (from.startsWith("/topics")) {
                    startActivity(intent);
                } else if (from.equalsIgnoreCase(TicketCountUpActivity.class.getSimpleName())) {

                }
            }
        } else {
            Crashlytics.logi(TAG, "goToView() User Not loggedd");
            showInfoDialog(title, body);
        }

    }


    /**
     * For a null or empty list, the advice check runs before updateTickets. updateTickets then
     * reads the model's own value, not the argument, and redraws the list and the car markers.
     */
    private void onUserTicketsUpdated(List<TicketDetailed> tickets){
        Log.i(TAG, "onUserTicketsUpdated Ticket size: " + (tickets != null ? tickets.size() + "" : "null"));
        if(tickets == null || tickets.isEmpty()){
            showNoRegulationAdviseMessage();
        }
        updateTickets();
    }

    /**
     * A non-null reservation attaches a fresh advice panel, replacing any earlier one. Null
     * removes the attached panel, if there is one.
     */
    private void onEndollaReservationUpdated(Reservation reservation){
        Crashlytics.logi(TAG, "onEndollaReservationUpdated() called with: reservation = [" + reservation + "]");
        if (reservation != null) {
            showEndollaReservation();
        } else {
            hideAdiveChargeReservation();
        }
    }

    /**
     * Clears the pending-notification flag first, so the next onStart passes false for payment
     * status. An unpaid status shows the dialog once. Any other status, including null, dismisses
     * a dialog that is still visible.
     */
    private void onUserPaymentStatusUpdated(UserPaymentStatus status){
        Crashlytics.logi(TAG, "onUserPaymentStatusUpdated() called with: status = [" + status + "]");
        hasUnpaidNotification = false;
        if (status != null && status.getUnpaids()) {
            if (!dialogUnpaidShowed) {
                showTicketUnpaidDialog();
            }
        } else {
            if (ticketUnpaidDialog != null
                    && ticketUnpaidDialog.isShowing()) {
                ticketUnpaidDialog.dismiss();
            }
        }
    }

    /**
     * An open trip clears any cached bike reservation and shows the trip banner. A closed trip
     * hides the banner, checks whether the finished-trip dialog is due, and reloads the
     * reservation. Null just hides the banner.
     */
    private void onBicingTripsUpdated(CustomerTripBean trip){
        Crashlytics.logi(TAG, "onBicingTripsUpdated() called with: trip = [" + trip + "]");
        if (trip!= null) {
            Log.i(TAG, "success TRIP Main ID: '" + trip.getTripId() + "'");
            if (BooleanUtils.isTrue(trip.getOpen())) {
                if (mModel.hasBicingReservation()) {
                    mModel.clearBicingReservation();
                }
                showBicingTrip(trip);
            } else {
                mViewHolder.mActiveBicingTicketView.setVisibility(View.GONE);
                checkLastBicingTripClosed(trip);
                mModel.getBicingReservation(true);
            }
        } else {
            mViewHolder.mActiveBicingTicketView.setVisibility(View.GONE);
        }
    }

    /**
     * Each non-null profile stores the virtual key and then reloads the last trip. An unpaid
     * suspension shows the unpaid dialog unless it has already appeared.
     */
    private void onBicingUserProfileUpdated(UserProfile bicingUserProfile){
        Crashlytics.logi(TAG, "onBicingUserProfileUpdated() called with: userProfile = [" + bicingUserProfile + "]");
        if(bicingUserProfile != null) {
            updateBicingUserProfile(bicingUserProfile);
            mModel.getLastBicingTrip(true);
            if (BicingHelper.isUnpaidSuspension(bicingUserProfile) && !dialogUnpaidShowed) {
                showTicketUnpaidDialog();
            }
        }
    }
    
    /**
     * Stores the virtual key taken from the profile in user preferences. Any error while
     * extracting or saving it is logged, and the previously stored key stays.
     */
    private void updateBicingUserProfile(UserProfile userProfile){
        Crashlytics.logi(TAG, "updateBicingUserProfile() called with: userProfile = [" + (userProfile != null ? userProfile.getId() : null) + "]");
        if(userProfile != null) {
            try {
                UserPreferences.getInstance(this).getUser().edit().setBicingVirtualKey(BicingHelper.getVirtualKeyfromUserProfile(userProfile)).apply();
            } catch (Exception e) {
                Crashlytics.loge(TAG, "updateBicingUserProfile | error: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Shows the banner with the trip time; null hides it. For a trip without an end time that
     * started fewer seconds ago than the automatic-lock limit, it schedules one trip reload for
     * when the limit is reached. For example, with a limit of 120 s and a start 45 s ago, the
     * reload runs 75 s later.
     */
    private void showBicingTrip(CustomerTripBean trip) {
        Crashlytics.logi(TAG, "showBicingTrip() called with: trip = [" + trip + "]");
        mViewHolder.mActiveBicingTicketView.setVisibility(isVisibleIf(trip != null));
        if (trip != null) {
            mViewHolder.mActiveBicingTicketTime.setText(BicingTripHelper.getTime(trip));
            if(trip.getEndTime() == null) {
                try {
                    int secondsToAutomaticLock = new BicingConfiguration(this).getSecondsToAutomaticLock();
                    long seconds = DateUtils.getDateDiff(trip.getStartTime(), DateUtils.now(), TimeUnit.SECONDS);
                    if (!refreshbicingTripByAutomaticLock && seconds < (long) secondsToAutomaticLock) {
                        refreshbicingTripByAutomaticLock = true;
                        // Here seconds is always below the limit, so the difference is positive
                        // and Math.abs leaves it unchanged. It is converted to milliseconds when
                        // posted.
                        long delay = Math.abs(secondsToAutomaticLock - seconds);
                        Crashlytics.logi(TAG, "refresh new trip by automatic lock delay = ['" + delay + "']");
                        refreshbicingTripByAutomaticLockHandler = new Handler();
                        refreshbicingTripByAutomaticLockRunnable = () -> {
                            Crashlytics.logi(TAG, "refresh new trip by automatic lock callback");
                            mModel.getLastBicingTrip(true);
                            // Clearing the flag after the reload lets a later open-trip update
                            // schedule another one if the trip is still within the limit.
                            refreshbicingTripByAutomaticLock = false;
                        };
                        refreshbicingTripByAutomaticLockHandler.postDelayed(refreshbicingTripByAutomaticLockRunnable, delay * 1000);
                    }
                } catch (Preferences.PreferencesException e) {
                    Log.e(TAG, "showBicingTrip: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Rebuilding the adapter is how the drawer shows or hides the unread highlight on the
     * notifications entry. getMenus sets the highlight only for signed-in users.
     */
    private void updateNotificationsMenu(List<Notification> notifications){
        refreshNotifications = false;
        if (notifications != null && !notifications.isEmpty()) {
            mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(true), this));
        } else {
            mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(false), this));
        }
        updateHomeIcon();
    }





    /**
     * Reloads tickets at most once per TIME_NETWORK_AVAILABLE_BETWEEN_UPDATES seconds. Because the
     * time difference is taken as an absolute value, a clock that moved backwards also counts
     * towards the gap.
     */
    @Override
    public void onNetworkAvailable(){
        Log.d(TAG, "onNetworkAvailable: ");
        if(mModel != null) {
            if (lastUpdateNetworkAvailable == null || Math.abs(DateUtils.getDateDiff(lastUpdateNetworkAvailable, DateUtils.now(), TimeUnit.SECONDS)) > TIME_NETWORK_AVAILABLE_BETWEEN_UPDATES) {
                lastUpdateNetworkAvailable = DateUtils.now();
                mModel.getCurrentTickets(true);
            }
        }

    }


    /**
     * Shows a non-cancellable success message, but only while the activity is started and not
     * finishing. The text is set in the show listener, once the layout's views exist.
     */
    private void showSaveSuccessDialog() {
        if (!isFinishing() && !isDestroyed() && isActive) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_successfull)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.operation_success);
                DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
            });
            showDialog(dialog);
        }
    }



    /**
     * Builds the drawer entries in a fixed order. Menu values are enum constants, so setEnable and
     * setShowHighlighterIcon change state that is shared by every reader, and each call sets them
     * again from the current sign-in state. Services and help are never changed here and keep
     * their default of enabled.
     */
    private List<Menu> getMenus(boolean notificationsPending) {
        boolean logged = UserPreferences.getInstance(this).getUser().isLogged();
        List<Menu> menus = new ArrayList<>();

        Menu menuNotifications = Menu.NOTIFICATIONS;
        menuNotifications.setEnable(logged);
        menuNotifications.setShowHighlighterIcon(logged && notificationsPending);
        menus.add(menuNotifications);

        Menu menuCars = Menu.MY_CARS;
        menuCars.setEnable(logged);
        menus.add(menuCars);

        menus.add(Menu.SERVICES);

        Menu menuOperationHistory = Menu.OPERATIONS_HISTORY;
        menuOperationHistory.setEnable(logged);
        menus.add(menuOperationHistory);

        Menu menuCoupons = Menu.COUPONS;
        menuCoupons.setEnable(logged);
        menus.add(menuCoupons);

        menus.add(Menu.INFORMATION_AND_HELP);

        return menus;
    }

    /**
     * Extends the base setup. It keeps the soft keyboard from resizing the window, routes all
     * search view callbacks to this activity, and restores the last selected bottom tab.
     */
    @Override
    protected void setUp() {
        super.setUp();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mViewHolder.floatingSearchView.setOnQueryChangeListener(this);
        mViewHolder.floatingSearchView.setOnSearchListener(this);
        mViewHolder.floatingSearchView.setOnFocusChangeListener(this);
        mViewHolder.floatingSearchView.setOnMenuItemClickListener(this);
        mViewHolder.floatingSearchView.setOnHomeActionClickListener(this);
        mViewHolder.floatingSearchView.setOnBindSuggestionCallback(this);

        initBottomNavigation();
    }


    /**
     * Selects the tab saved in user preferences. It then makes the icon of the item at index 3 1.4
     * times wider; for example, a width of 24 px becomes 33 px after the int cast. This relies on
     * the internal child layout of the navigation view, so any exception is ignored and the icon
     * keeps its size.
     */
    private void initBottomNavigation() {
        mViewHolder.mBottomNavigation.setOnNavigationItemSelectedListener(this);
        mViewHolder.mBottomNavigation.setSelectedItemId(getItemIdByService(UserPreferences.getInstance(this).getUser().getBottomNavigationItemSelected()));
        try {
            ViewGroup bottomNavigationMenuView =
                    (ViewGroup) mViewHolder.mBottomNavigation.getChildAt(0);
            View view = bottomNavigationMenuView.getChildAt(3);
            BottomNavigationItemView itemView = (BottomNavigationItemView) view;
            ImageView imageView = (ImageView) itemView.getChildAt(0);
            ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
            int width = imageView.getLayoutParams().width;
            int  widthAux = (int) (width * 1.4);
            imageViewLayoutParams.width = widthAux;
            imageView.setLayoutParams(imageView.getLayoutParams());
        }catch (Exception e){

        }
    }


    /**
     * Reads the tickets from the model, not from a parameter. With tickets it updates or builds
     * the adapter; with none it clears and removes an existing adapter. The car markers follow the
     * filtered list in both cases, so an empty list removes them.
     */
    private void updateTickets() {
        Log.d(TAG, "updateTickets() called");
        List<TicketDetailed> tickets = mModel.getCurrentTickets().getValue();
        if(ArrayUtils.isNotEmpty(tickets)){
            updateTickets(tickets);
        } else {
            if (mAdapterTickets != null) {
                mAdapterTickets.clear();
                updateParkingInformationUI();
                stopTicketAdapter();
            }
        }
        showCarLocation(getCarTicket(tickets));

    }

    /**
     * Keeps only tickets whose vehicle has both a latitude and a longitude. Null input gives an
     * empty list.
     */
    private List<TicketDetailed> getCarTicket(List<TicketDetailed> tickets) {
        List<TicketDetailed> carTickets = new  ArrayList<>();
        if (tickets !=null) {
            for (TicketDetailed ticket : tickets) {
                if (ticket.getVehicleDetails() != null
                        && ticket.getVehicleDetails().getVehicleLatitude() != null
                        && ticket.getVehicleDetails().getVehicleLongitude() != null) {
                    carTickets.add(ticket);
                }

            }
        }
        return carTickets;
    }



    /**
     * Shows the list and updates the existing adapter when there is one. Otherwise it builds the
     * adapter and sets the layout manager, which happens only on that first build.
     */
    private void updateTickets(List<TicketDetailed> ticketDetailedList) {
        Crashlytics.logi(TAG, "updateTickets() called with: ticketDetailedList = [" + (ticketDetailedList != null ? ticketDetailedList.size() : "0") + "]");
        mViewHolder.recyclerViewTickets.setVisibility(View.VISIBLE);
        if(mAdapterTickets != null){
            mAdapterTickets.update(ticketDetailedList);
        } else {
            mViewHolder.recyclerViewTickets.setLayoutManager(new LinearLayoutManager(this));
            mAdapterTickets = new TicketCountUpAdapter(this, ticketDetailedList, this);
            mViewHolder.recyclerViewTickets.setAdapter(mAdapterTickets);
        }
    }


    /**
     * Shows the dialog only while the activity is started and no unpaid dialog is visible.
     * dialogUnpaidShowed is set in the show listener, so a dialog that never appears leaves it
     * false. Tapping outside does not close it, and the positive button opens the payment
     * management screen.
     */
    private void showTicketUnpaidDialog() {
        if (!isFinishing() && !isDestroyed() && isActive) {
            if (ticketUnpaidDialog == null || !ticketUnpaidDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(R.layout.dialog_error)
                        .setCancelable(false)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        })
                        .setPositiveButton(R.string.manage_payment,
                                (dialog, which) -> startActivity(new Intent(this, UnpaidInfoActivity.class)));
                ticketUnpaidDialog = builder.create();
                ticketUnpaidDialog.setOnShowListener(dialog -> {
                    dialogUnpaidShowed = true;
                    AlertDialog dialog1 = (AlertDialog) dialog;
                    ((ImageView) dialog1.findViewById(R.id.image)).setImageResource(R.mipmap.ic_ticket_x);
                    ((TextView) dialog1.findViewById(R.id.title)).setText(R.string.make_payment_title);
                    ((TextView) dialog1.findViewById(R.id.text)).setText(R.string.make_payment_description);
                    dialog1.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    DialogUtils.addButtonColors((Context) this, dialog, R.color.textTeal);
                });
                showDialog(ticketUnpaidDialog);
            }
        }
    }

    /**
     * A null ticket counts as finished, and so does any ticket that has a stop date.
     */
    private boolean isFinished(TicketDetailed tiquet) {
        return tiquet == null || (tiquet != null && tiquet.getStopDate() != null);
    }

    /**
     * With car tickets, it draws the markers and shows the recenter button, unless the SIU manager
     * is enabled. The same "SIU off" value is passed on to createCarLocationMarker. Without car
     * tickets, it hides the button and removes the markers.
     */
    private void showCarLocation(List<TicketDetailed> tickets){
        Crashlytics.logi(TAG, "showCarLocation() called with: tickets = [" + tickets + "]");
        if(tickets != null && !tickets.isEmpty()) {
            boolean isSiuEnabled = mSIUManager != null && mSIUManager.isEnable();
            if (!isSiuEnabled) {
                mViewHolder.fabRecenterOnCar.show();
            }
            createCarLocationMarker(getCarLocation(tickets), !isSiuEnabled);
        } else {
            mViewHolder.fabRecenterOnCar.hide();
            removeCarLocationMarker();
        }
    }

    /**
     * True when at least one current ticket has vehicle coordinates. A null ticket list gives
     * false.
     */
    @Override
    public boolean hasTicketCarLocation() {
        List<TicketDetailed> tickets = mModel.getCurrentTickets().getValue();
        return tickets != null && !getCarLocation(tickets).isEmpty();
    }

    @Override
    protected boolean checkTicketCarLocation(TicketDetailed ticket) {
        return ticket != null && !getCarLocation(ticket).isEmpty();
    }

    /**
     * Wraps the single ticket in a list so it can reuse the list version. A null ticket is not
     * added to the list here.
     */
    private Map<Integer, LatLng> getCarLocation(TicketDetailed ticket){
        List<TicketDetailed> tickets = new ArrayList<>();
        tickets.add(ticket);
        return getCarLocation(tickets);
    }

    /**
     * Maps ticket ids to vehicle positions, using only tickets that have both coordinates. If two
     * tickets share an id, the later one wins, and a null list gives an empty map.
     */
    private Map<Integer, LatLng> getCarLocation(List<TicketDetailed> tickets){
        Map<Integer, LatLng> latLng =  new HashMap<>();
        if(tickets != null) {
            for(TicketDetailed ticket : tickets) {
                if (ticket.getVehicleDetails() != null
                        && ticket.getVehicleDetails().getVehicleLatitude() != null
                        && ticket.getVehicleDetails().getVehicleLongitude() != null) {
                    latLng.put(ticket.getTicketId(), new LatLng(NumberUtils.convertDouble(ticket.getVehicleDetails().getVehicleLatitude()), NumberUtils.convertDouble(ticket.getVehicleDetails().getVehicleLongitude())));
                }
            }
        }
        return latLng;
    }




    /**
     * Acts only when an adapter exists. stopTicketAdapter sets it to null before
     * updateParkingInformationUI runs, so the advice banner is hidden and its closed flag reset.
     */
    private void stopCountUp() {
        if(mAdapterTickets != null) {
            stopTicketAdapter();
            updateParkingInformationUI();
        }
    }

    /**
     * The caller must make sure mAdapterTickets is not null. This lets the adapter stop, detaches
     * it from the list and hides the list.
     */
    private void stopTicketAdapter() {
        mAdapterTickets.onStop();
        mAdapterTickets = null;
        mViewHolder.recyclerViewTickets.setAdapter(null);
        mViewHolder.recyclerViewTickets.setVisibility(View.GONE);
    }

    /**
     * Shows a loading dialog and then waits 2 seconds on the main thread before the sign-out task
     * runs.
     */
    private void signOut() {
        Crashlytics.logi(TAG, "signOut() called");
        showSignOutInProgressDialog();
        new Handler().postDelayed(() -> finishSignOut(), 2000);
    }

    private void showSignOutInProgressDialog() {
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_loading);
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            mSignOutInProgressDialog = dialog;
            dialog.setOnShowListener(dialog1 -> ((TextView) dialog.findViewById(R.id.text)).setText(R.string.log_out_in_progress));
            showDialog(dialog);
        }
    }

    /**
     * When the task completes, resets the unpaid flags, drawer menu and burger icon, and clears
     * the cached tickets and charging reservation. It then hides every count-up banner and redraws
     * the UI. Finally it reloads the bike data so the bike views also reflect the signed-out
     * state.
     */
    private void finishSignOut() {
        new SignOutTask(this, () -> {
            dialogUnpaidShowed = false;
            hasUnpaidNotification = false;
            mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(false), this));
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            mModel.getCurrentTickets().setValue(null);
            mModel.getEndollaReservation(false).setValue(null);
            dissmisCountUp();
            updateUI();
            if (mSignOutInProgressDialog != null) {
                mSignOutInProgressDialog.dismiss();
                mSignOutInProgressDialog = null;
            }
            refreshBicing();
        }).execute();
    }

    /**
     * Hides the parking ticket list, the bike trip banner and the bike reservation panel in one
     * call. Passing null makes the bike methods take their hide paths.
     */
    public void dissmisCountUp() {
        stopCountUp();
        showBicingTrip(null);
        onBicingReservationUpdated(null);
    }


    /**
     * Keeps the bar visible for about a second. A hide that comes sooner is posted again after
     * diff minus 1 ms. For example, a hide 300 ms after showing retries at about 599 ms, then at
     * about 1197 ms, where it is hidden. A new show in between resets the start time.
     */
    @Override
    public void showProgressBar(boolean visible) {
        if(visible){
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            startedShowLoading = new Date();
        } else {
            if(startedShowLoading != null) {
                long diff = new Date().getTime() - startedShowLoading.getTime();
                if(diff < 1000) {
                    new Handler().postDelayed(() -> showProgressBar(visible), diff - 1);
                    return;
                }
            }
            mViewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the model to reload unread notifications. The observer registered in onStart then
     * redraws the drawer.
     */
    public void refreshNotificationNotReaded() {
        mModel.getNotificationsNotReaded(true);
    }

    /**
     * Reloads the parking tickets, charging reservation, bike reservation and last bike trip
     * together. Each one redraws through its own observer.
     */
    @Override
    public void refreshTicket() {
        mModel.getCurrentTickets(true);
        mModel.getEndollaReservation(true);
        mModel.getBicingReservation(true);
        mModel.getLastBicingTrip(true);
    }

    /**
     * Re-arms the unpaid dialog before the reload, so an unpaid result shows it again.
     */
    public void refreshPaymentStatus(){
        dialogUnpaidShowed = false;
        if (mModel != null) {
            mModel.getUserPaymentStatus(true);
        }
    }

    /**
     * With no panel fragment, restores the burger: the icon chosen by updateBurgerIcon, a toolbar
     * click handler that opens the drawer, and the refresh button when the bike tab is selected.
     * With a panel, it shows a back arrow and the unfold button instead.
     */
    private void updateHomeIcon() {
        if (fragment.getValue() == null) {
            updateBurgerIcon(mModel.getNotificationsNotReaded().getValue());
            // The indicator is enabled and then disabled, which leaves it off. The toolbar then
            // shows the home-as-up drawable set by updateBurgerIcon, and the custom listener below
            // handles taps on it.
            mDrawerToggle.setDrawerIndicatorEnabled(true);
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mDrawerToggle.setToolbarNavigationClickListener(view -> onClickToolbarNavigation(view));
            mDrawerToggle.syncState();
            // Reset because the line above replaced the back listener. putBackIcon must therefore
            // install its listener again the next time a panel opens.
            mToolBarNavigationListenerIsRegistered = false;

            mViewHolder.mMenuRefresh.setVisibility(isVisibleIf(getServiceSelected() == BottomNavigation.TAB_BICING, View.INVISIBLE));
            mViewHolder.mMenuUnfold.setVisibility(View.GONE);
        } else {
            putBackIcon();
            mViewHolder.mMenuRefresh.setVisibility(View.INVISIBLE);
            mViewHolder.mMenuUnfold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With unread notifications, rebuilds the drawer with the highlight and uses the
     * pending-notification burger icon. Otherwise it uses the plain burger and unlocks the drawer,
     * which putBackIcon had locked closed.
     */
    private void updateBurgerIcon(List<Notification> items){
        if (items != null && !items.isEmpty()) {
            mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(true), this));
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_notification_pending);
        } else {
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            mViewHolder.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Closes a visible filter panel through onBackPressed, and slides the feature panel away,
     * before opening the drawer. Each part has its own try block, so an error while closing does
     * not stop the drawer from opening.
     */
    private void onClickToolbarNavigation(View view){
        try {
            if(fragment.getValue() instanceof FilterFragment && fragment.getValue().isVisible()) {
                onBackPressed();
            }
            if(featureSliderUpfragment != null && mViewHolder.featuresDragViewFragment.getVisibility() == View.VISIBLE) {
                slideDown(mViewHolder.featuresDragViewFragment, mViewHolder.fabParkingNavigationLayout);
            }
        }catch (Exception e){
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
        try {
            mViewHolder.mDrawerLayout.openDrawer(GravityCompat.START);
        }catch (Exception e){
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }

    /**
     * Locks the drawer closed so that swiping cannot open it while a panel is shown. The back
     * listener is installed only once per panel session and goes to onBackPressed.
     */
    private void putBackIcon(){
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        mViewHolder.mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if(!mToolBarNavigationListenerIsRegistered) {
            mDrawerToggle.setToolbarNavigationClickListener(view -> {
                onBackPressed();
            });
            mToolBarNavigationListenerIsRegistered = true;
        }
    }

    /**
     * After the base class handles the sign-out, this closes panels, reloads bike data for the
     * signed-out state and redraws the whole UI.
     */
    @Override
    public void onUserSignOut() {
        super.onUserSignOut();
        Crashlytics.logi(TAG, "onUserSignOut() called");
        hideInfoFeatureAndInfoServices();
        refreshBicing();
        updateUI();
    }

    /**
     * Redraws the drawer, toolbar icon and user header from current data, styles the search cursor
     * and the search progress colour, and sets the version text. It then shows the parking tickets
     * for signed-in users or hides every count-up otherwise.
     */
    @Override
    public void updateUI() {
        mModel.getNotificationsNotReaded();
        if(mModel.getNotificationsNotReaded().getValue() != null){
            updateNotificationsMenu(mModel.getNotificationsNotReaded().getValue());
        } else {
            mViewHolder.mDrawerList.setAdapter(new DrawerArrayAdapter(this, getMenus(false), this));
        }


        updateHomeIcon();
        updateMenuUserInfo();
        if (mViewHolder.floatingSearchView != null) {
            try {
                // Sets the search field's cursor drawable through TextView's private
                // mCursorDrawableRes field using reflection. Where the platform does not expose
                // that field, the exception is logged and the default cursor stays.
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                int drawableResId = R.drawable.ic_cursor_black;
                field.set(mViewHolder.floatingSearchViewEditText, drawableResId);
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
            }
        }

        if(mViewHolder.floatingSearchViewProgressBar != null){
            try {
                // Tints the search bar's indeterminate progress drawable with the primary colour
                // using MULTIPLY. Any error is logged and the default colour stays.
                mViewHolder.floatingSearchViewProgressBar.getIndeterminateDrawable().setColorFilter(getResources()
                        .getColor((R.color.colorPrimary)), PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
           }
        }

        String finalVersion = putVersion();

        mViewHolder.version.setText(finalVersion);
        if(UserPreferences.getInstance(this).getUser().isLogged()){
            updateParkingInformationUI();
        } else {
            dissmisCountUp();
        }
    }

    /**
     * With an adapter, re-evaluates the advice banner. Without one, hides the banner and resets
     * the closed flag, so a later ticket outside regulated hours shows the advice again.
     */
    private void updateParkingInformationUI(){
        Log.d(TAG, "updateParkingInformationUI: ");
        if(mAdapterTickets != null) {
            showNoRegulationAdviseMessage();
        } else {
            Log.d(TAG, "updateParkingInformationUI: Posem a false per mostrar el seguent avis de horari no regulat.");
            standByAdviseClosed = false;
            mViewHolder.standByAdvise.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the banner when the adapter has tickets outside regulated hours and the user has not
     * closed it. The text comes from a "today" or "another day" template, with #TIME# replaced by
     * HH:mm and #DAY# by dd/MM/yyyy. For example, a restart at 09:00 today uses the today template
     * with 09:00. Errors are logged and leave the visibility unchanged.
     */
    private void showNoRegulationAdviseMessage() {
        Log.d(TAG, "showNoRegulationAdviseMessage: ");
        try {
            boolean showAdvise = mAdapterTickets != null
                    && !mAdapterTickets.getTicketOutOfRegulationTime().isEmpty()
                    && !standByAdviseClosed;
            if (showAdvise) {
                Date startDate = getNextStartDate();
                if (startDate != null) {
                    String text = getResources()
                            .getString(DateUtils.isToday(startDate)
                                    ? R.string.count_up_pause_info_message_today
                                    : R.string.count_up_pause_info_message)
                            .replace("#TIME#", DateUtils.getDateFormat("HH:mm").format(startDate))
                            .replace("#DAY#", DateUtils.getDateFormat("dd/MM/yyyy").format(startDate));
                    Log.d(TAG, "showNoRegulationAdviseMessage advice text: '" + text + "'");
                    mViewHolder.standByAdviseText.setText(text);
                } else {
                    // No ticket has a known next start date, so the banner is hidden rather than
                    // shown with an empty text.
                    showAdvise = false;
                }
            }
            mViewHolder.standByAdvise.setVisibility(isVisibleIf(showAdvise));
        }catch (Exception e){
            Crashlytics.loge(TAG, "showNoRegulationAdviseMessage: " + e.getMessage(), e);
        }
    }

    /**
     * Returns the earliest next start date among the out-of-regulation tickets, skipping null
     * dates. It returns null when every date is null, and it needs a non-null adapter.
     */
    private Date getNextStartDate() {
        Date startDate = null;
        for (TicketDetailed ticket : mAdapterTickets.getTicketOutOfRegulationTime()) {
            Date ticketStartDate = mAdapterTickets.getNextStartDate(ticket);
            if ((ticketStartDate != null && (startDate == null || startDate.after(ticketStartDate)))) {
                startDate = ticketStartDate;
            }
        }
        return startDate;
    }

    /**
     * Skips if one of these dialogs is already visible. For a charging ticket, EndollaHelper keeps
     * a per-ticket record so that the dialog appears only once for each ticket. The record is
     * written before the dialog is shown.
     */
    private void showTicketFinishMaxTimeDialog(TicketDetailed ticket) {
        if (!isFinishing() && !isDestroyed()) {
            if (mTicketFinishMaxTimeDialog == null || !mTicketFinishMaxTimeDialog.isShowing()) {

                if(TicketHelper.isEndollaTicket(ticket)){
                    if(EndollaHelper.isMaxTimeDialogShowed(this, ticket)){
                        return;
                    }
                    EndollaHelper.addMaxTimeDialogShowed(this, ticket);
                }
                iShowTicketFinishMaxTimeDialog(ticket);
            }
        }
    }

    /**
     * Adds a "show ticket" button except for charging tickets that are not yet finished. The
     * message depends on whether the ticket is a charging ticket, and errors while setting it are
     * logged.
     */
    private void iShowTicketFinishMaxTimeDialog(TicketDetailed ticket) {
        Integer ticketId = ticket.getTicketId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });
        if(!TicketHelper.isEndollaTicket(ticket)
                || EndollaHelper.isFinished(ticket)) {
            builder.setNeutralButton(R.string.show_ticket, (dialog, i) -> {
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("TICKET_ID", ticketId);
                startActivity(intent);
                dialog.dismiss();
            });
        }

        mTicketFinishMaxTimeDialog = builder.create();
        mTicketFinishMaxTimeDialog.setOnShowListener(dialog -> {
            try {
                DialogUtils.setText(dialog, R.id.text, TicketHelper.isEndollaTicket(ticket) ? R.string.notification_endolla_max_time : R.string.finished_parking_max_end_time);
                DialogUtils.addButtonColors((Context) this, dialog, R.color.textTeal);
            }catch (Exception e){
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        showDialog(mTicketFinishMaxTimeDialog);
    }

    /**
     * Shown only while the activity is started. The neutral button opens the detail screen for the
     * given ticket id.
     */
    private void showTicketFinishDialog(Integer ticketId) {
        if (!isFinishing() && !isDestroyed() && isActive) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
            }).setNeutralButton(R.string.show_ticket, (dialog, i) -> {
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("TICKET_ID", ticketId);
                startActivity(intent);
                dialog.dismiss();
            });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.finished_parking);
                DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
            });
            showDialog(dialog);
        }
    }

    /**
     * The header shows the name and a round avatar from the locally stored user record, with the
     * placeholder when there is no image. If a signed-in user has no local record, the name and
     * image keep their previous content. Sign-out is INVISIBLE when signed out, while sign-in and
     * sign-up appear only then.
     */
    private void updateMenuUserInfo() {
        UserPreferences.User user = UserPreferences.getInstance(this).getUser();
        boolean logged = user.isLogged();
        //Update menu
        if (logged) {
            User mUser = new UserDao().findByUserId(user.getId());
            if (mUser != null) {
                mViewHolder.tvUserName.setText(UserHelper.getFullName(mUser));
                Bitmap bitmap = getUserImage(mUser);
                if (bitmap != null) {
                    mViewHolder.profileImage.setVisibility(View.VISIBLE);
                    mViewHolder.profileImagePlaceHolder.setVisibility(View.GONE);
                    mViewHolder.profileImage.setImageBitmap(ImageUtils.getCircularBitmap(bitmap));
                } else {
                    mViewHolder.profileImage.setVisibility(View.GONE);
                    mViewHolder.profileImagePlaceHolder.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mViewHolder.profileImage.setVisibility(View.GONE);
            mViewHolder.profileImagePlaceHolder.setVisibility(View.VISIBLE);
        }
        mViewHolder.btnSettings.setVisibility(View.VISIBLE);

        mViewHolder.btnSignOut.setVisibility(isVisibleIf(logged, View.INVISIBLE));
        mViewHolder.btnSignIn.setVisibility(isVisibleIf(!logged));
        mViewHolder.btnSignUp.setVisibility(isVisibleIf(!logged));
        mViewHolder.tvUserName.setVisibility(isVisibleIf(logged));
    }

    /**
     * Decodes the base64 image. An out-of-memory error from the decoder gives null, so the caller
     * shows the placeholder.
     */
    private Bitmap getUserImage(User mUser) {
        Bitmap bitmap;
        try {
            bitmap = ImageUtils.base64ToBitmap(mUser.getImageData());
        } catch (ImageUtils.OutOfMemoryException e) {
            Log.e(TAG, "updateMenuUserInfo: " + e.getMessage(), e);
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * For signed-out users the settings screen is opened with the action
     * "show_application_settings"; signed-in users get it without an action.
     */
    @Override
    public void onSettingsBtnPressed() {
        Intent intent = new Intent().setClass(getApplicationContext(), SettingsActivity.class);
        if(!UserPreferences.getInstance(this).getUser().isLogged()){
            intent.setAction("show_application_settings");
        }
        startActivity(intent);
    }

    /**
     * Closes the drawer and asks for confirmation. Only the positive button starts the delayed
     * sign-out.
     */
    @Override
    public void onSignOutBtnPressed() {
        if (!isFinishing() && !isDestroyed()) {
            mViewHolder.mDrawerLayout.closeDrawers();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.sign_out_dialog_title)
                    .setPositiveButton(R.string.sign_out, (dialog, which) -> {
                        signOut();
                        dialog.dismiss();
                    }).setNegativeButton(R.string.cancel, ((dialog, which) -> {
                dialog.dismiss();
            }));
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * The prevision item is always at index 0. The annulment item at index 1 exists only when the
     * user has fine annulment permission, so case 1 can be reached only then.
     */
    public void onMoreOptionsApparkBPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String [] items;
        if(!hasAnullationPermissions()) {
            items = new String[]{ getResources().getString(R.string.configure_prevision)};
        } else {
            items = new String[]{ getResources().getString(R.string.configure_prevision), getResources().getString(R.string.annul_complaint)};
        }
        builder.setTitle(R.string.more_options_apparkb_title)
                .setItems(items, (dialog, which) -> {
                    switch (which){
                        case 0:
                            onConfigureSiuBtnPressed();
                            break;
                        case 1:
                            showAnullationView();
                            break;
                        default:
                            break;
                    }
                })
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
        showDialog(dialog);
    }

    private boolean hasAnullationPermissions(){
        return UserHelper.hasFineAnnulationPermissions(this);
    }

    /**
     * Offers two fixed items: index 0 opens the companion game app and index 1 opens favourite
     * stations.
     */
    public void onMoreOptionsBicingPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.more_options_bicing_title)
                .setItems(new String[]{getResources().getString(R.string.bicing_game), getResources().getString(R.string.bicing_fav_list)}, (dialog, which) -> {
                    switch (which){
                        case 0:
                            bicingActionShowGame();
                            break;
                        case 1:
                            bicingActionShowFavouriteStations();
                            break;
                        default:
                            break;
                    }
                })
                .setNegativeButton(R.string.cancel, ((dialog, which) -> dialog.dismiss()));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
        showDialog(dialog);
    }



    private void bicingActionShowFavouriteStations() {
        startActivity(new Intent(this, FavouriteStationsActivity.class));
    }

    /**
     * Launches the companion app if it is installed. Otherwise getLaunchIntentForPackage returns
     * null and starting that intent throws. The catch then opens the app store listing, and if no
     * store app handles that, the web store page.
     */
    private void bicingActionShowGame() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("cat.bcn.bicingjoc");
            startActivity(intent);
        } catch (Exception e) {
            Log.i(TAG, "onOpenAppClicked : " + e.getMessage(), e);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=cat.bcn.bicingjoc")));
            } catch (ActivityNotFoundException e1) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=cat.bcn.bicingjoc")));
            }
        }
    }


    /**
     * Does nothing. hasMoreOptionsService hides the "more" button on this tab, and the same holds
     * for the method below.
     */
    public void onMoreOptionsEndollaPressed() {

    }

    public void onMoreOptionsAgilParkPressed() {

    }

    /**
     * Shows the SIU information layout with a single OK button that only dismisses it.
     */
    @Override
    public void onInfoConfigureSiuBtnPressed() {
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info_siu)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * Removes the previous suggestion marker, swaps the map buttons for the search bar, and
     * focuses the text field with the keyboard. If the field is null, only the visibility changes.
     */
    @Override
    public void onSearchBtnPressed() {
        if (mMarkerSuggestion != null) {
            mMarkerSuggestion.remove();
            mMarkerSuggestion = null;
        }
        mViewHolder.mapButtonsWrapper.setVisibility(View.GONE);
        mViewHolder.floatingSearchView.setVisibility(View.VISIBLE);
        if (mViewHolder.floatingSearchViewEditText != null) {
            mViewHolder.floatingSearchViewEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mViewHolder.floatingSearchViewEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Reverses onSearchBtnPressed's visibility swap. onFocusCleared, a clicked suggestion and
     * onSearchAction all call it.
     */
    private void hideSearch() {
        mViewHolder.floatingSearchView.setVisibility(View.GONE);
        mViewHolder.mapButtonsWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the new filter fragment in the LiveData before the transaction, so its observer
     * switches the toolbar to the back arrow. The back-stack entry lets the super call in
     * onBackPressed pop it. commitAllowingStateLoss avoids a crash when state has already been
     * saved, and any error is ignored.
     */
    @Override
    public void onPoiMapFilterBtnPressed() {
        Crashlytics.logi(TAG, "onPoiMapFilterBtnPressed() called");

        try {
            fragment.setValue(new FilterFragment());
            getSupportFragmentManager().beginTransaction().replace(mViewHolder.fragment.getId(), fragment.getValue()).addToBackStack("filter_view").commitAllowingStateLoss();
            markAsSelected(null, null, null);
            if(featureSliderUpfragment != null && mViewHolder.featuresDragViewFragment.getVisibility() == View.VISIBLE) {
                slideDown(mViewHolder.featuresDragViewFragment, mViewHolder.fabParkingNavigationLayout);
            }
            mViewHolder.fragment.setVisibility(View.VISIBLE);
        }catch (Exception e){

        }
    }

    /**
     * Asks for location settings (with the true flag for this user action) and then centres on the
     * device position.
     */
    @Override
    public void onRecenterMapButtonPressed() {
        Crashlytics.logi(TAG, "onRecenterMapButtonPressed() called");

        checkLocationSettings(true);
        centerToMyLocation();
    }

    @Override
    public void onSignInBtnPressed() {
        Crashlytics.logi(TAG, "onSignInBtnPressed() called");
        startActivity(new Intent(this, SignInActivity.class));
        mViewHolder.mDrawerLayout.closeDrawers();
    }

    @Override
    public void onSignUpBtnPressed() {
        Crashlytics.logi(TAG, "onSignUpBtnPressed() called");
        startActivity(new Intent(this, SignUpActivity.class));
        mViewHolder.mDrawerLayout.closeDrawers();
    }

    /**
     * Opens the start-parking flow only after the parking service is confirmed active for a
     * signed-in user.
     */
    public void onStartParkingButtonPressed() {
        Crashlytics.logi(TAG, "onStartParkingButtonPressed() called");
        checkActiveService(ServicesHelper.Services.ApparkB.ID, () -> goToStartParking());
    }

    @Override
    public void noUserLogged() {
        Crashlytics.logi(TAG, "noUserLogged() called");
    }

    /**
     * A finished or null ticket triggers a ticket reload, plus a "finished" dialog when the ticket
     * is real. An active ticket opens the count-up screen with the ticket as JSON, after its
     * vehicle image data has been set to null.
     */
    @Override
    public void onTicketSelected(TicketDetailed ticket) {
        Crashlytics.logi(TAG, "onTicketSelected() called with: ticket = [" + (ticket != null ? ticket.getTicketId() : null) + "]");
        hideInfoFeatureAndInfoServices();
        if (ticket == null || isFinished(ticket)) {
            mModel.getCurrentTickets(true);
            if(ticket != null) {
                showTicketFinishDialog(ticket.getTicketId());
            }
        } else {
            Intent intent = new Intent(this, TicketCountUpActivity.class);
            if(ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null)
                ticket.getVehicleDetails().getVehicle().setImageData(null);
            intent.putExtra("ticket", GsonUtils.toJson(ticket));
            startActivity(intent);
        }
    }

    /**
     * The adapter calls this when a ticket enters or leaves regulated hours. It re-evaluates the
     * advice banner.
     */
    @Override
    public void updateOutOfRegulationTime(CountUpManager countUpManager) {
        Log.d(TAG, "updateOutOfRegulationTime | ticketId: " + countUpManager.getTicketId());
        updateParkingInformationUI();
    }

    /**
     * Skips charging tickets whose dialog has already been shown. Otherwise it shows the dialog,
     * marks the advice closed and reloads tickets. Any exception is logged.
     */
    @Override
    public void onMaxParkingTimeOvercome(CountUpManager countUpManager) {
        try {
            if(! (TicketHelper.isEndollaTicket(countUpManager.getTicket()) 
                    && EndollaHelper.isMaxTimeDialogShowed(this, countUpManager.getTicket()))){
                showTicketFinishMaxTimeDialog(countUpManager.getTicket());
                onCloseCountUpAdvisePressed();
                mModel.getCurrentTickets(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "doStop: " + e.getMessage(), e);
        }
    }

    /**
     * A charging ticket whose finish button is not enabled gets an explanatory dialog instead of
     * the stop confirmation. ticket.getTicketId() is logged first, so the ticket must not be null.
     */
    @Override
    public void onStopParkingButtonPressed(TicketDetailed ticket) {
        if (!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "onStopParkingButtonPressed() called with: ticket = [" + ticket.getTicketId() + "]");
            hideInfoFeatureAndInfoServices();
            if(TicketHelper.isEndollaTicket(ticket)
                    && !EndollaHelper.enableFinishBtn(ticket)){
                showDisabledButtonInformationDialog();
            } else {
                showEndTicketConfirmationDialog(ticket);
            }
        }
    }

    private void showDisabledButtonInformationDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialog, which) -> { });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            ((TextView) ((AlertDialog) dialog1).findViewById(R.id.text)).setText(R.string.msg_button_disabled_endolla_countup);
            DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
        });
        showDialog(dialog);
    }

    /**
     * Only the positive button stops the parking. Cancel just dismisses the dialog.
     */
    private void showEndTicketConfirmationDialog(TicketDetailed ticket){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.end_parking, (dialog, which) -> stopParking(ticket))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.confirm_end_parking_msg);
            DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
        });
        showDialog(dialog);
    }

    /**
     * A null ticket stops any count-up, reloads tickets and shows a generic error. Otherwise
     * StopTicketManager performs the stop. Its stop callback reloads tickets and opens the
     * count-up screen in FINISH_TICKET mode, with the ticket and city id.
     */
    private void stopParking(TicketDetailed ticket) {
        Crashlytics.logi(TAG, "stopParking() called with: ticket = [" + ticket + "]");
        showProgressBar(true);
        if (ticket == null) {
            showProgressBar(false);
            stopCountUp();
            mModel.getCurrentTickets(true);
            showError(R.string.error_generic);
        } else {
            Crashlytics.logi(TAG, "stopParking()");

            StopTicketManager stopTicketManager = new StopTicketManager(this, ticket, new Date()) {
                @Override
                public void stop() {
                    MainActivity.this.mModel.getCurrentTickets(true);
                    MainActivity.this.showProgressBar(false);
                    // -1 marks "no city" when the ticket has no city object.
                    Integer cityId = -1;
                    if (ticket != null && ticket.getCity() != null) {
                        cityId = ticket.getCity().getJuridicId();
                    }
                    Intent intent = new Intent(MainActivity.this, TicketCountUpActivity.class);
                    intent.setAction("FINISH_TICKET");
                    intent.putExtra("ticket", GsonUtils.toJson(ticket));
                    intent.putExtra("cityId", cityId);
                    MainActivity.this.startActivity(intent);
                }

                @Override
                public void onError(VolleyError error) {
                    MainActivity.this.showNoRegulationAdviseMessage();
                    MainActivity.this.showProgressBar(false);
                    ErrorUtils.show(MainActivity.this, error);
                }

                @Override
                public void noUserLogged() {
                    MainActivity.this.showProgressBar(false);
                    ErrorUtils.showErrorUserNotLogged(MainActivity.this);
                }

                @Override
                public void onNetworkError() {
                    MainActivity.this.showProgressBar(false);
                    MainActivity.this.onNetworkError();
                }

                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                    MainActivity.this.showProgressBar(false);
                    // Hides the bar again once sign-in completes, then resumes the original
                    // listener so the stop can continue.
                    MainActivity.this.onCredentialsError(() -> {
                        MainActivity.this.showProgressBar(false);
                        listener.onSignInSuccessFully();
                    });
                }
            };
            stopTicketManager.doStop();

        }
    }

    /**
     * Asks for the user's open ticket of service type 1. If there is none, it opens the
     * start-parking screen; otherwise it offers the existing ticket. Each error path hides the bar
     * and uses the activity's shared handling.
     */
    private void goToStartParking() {
        Crashlytics.logi(TAG, "goToStartParking() called");
        showProgressBar(true);
        new GetTicketByServiceTask(this, 1, new GetTicketByServiceTask.Listener() {
            @Override public void ticket(Integer serviceType, TicketDetailed ticketDetailed) {
                Crashlytics.logi(MainActivity.TAG, "goToStartParking::ticket() called with: serviceId = [" + serviceType + "], ticket = [" + (ticketDetailed != null ? ticketDetailed.getTicketId() : "null") + "]");
                showProgressBar(false);
                if(ticketDetailed == null) {
                    startActivity(new Intent(MainActivity.this, StartParkingActivity.class));
                    hideInfoFeatureAndInfoServices();
                } else {
                    showDialogHasTicketInProgress(ticketDetailed);
                }
            }

            @Override public void onError(VolleyError error) {
                Crashlytics.logi(MainActivity.TAG, "onError() called with: error = [" + error + "]");
                showProgressBar(false);
                ErrorUtils.show(MainActivity.this, error);
            }

            @Override public void onNetworkError() {
                Crashlytics.logi(MainActivity.TAG, "onNetworkError() called");
                showProgressBar(false);
                MainActivity.this.onNetworkError();
            }

            @Override public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(MainActivity.TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showProgressBar(false);
                MainActivity.this.onCredentialsError(listener);
            }
        }).execute();
    }


    /**
     * Same flow as goToStartParking, but with service type 2, and it opens the ticket scanning
     * screen when no ticket is open.
     */
    private void goToScanTicket() {
        Crashlytics.logi(TAG, "goToScanTicket() called");
        showProgressBar(true);
        new GetTicketByServiceTask(this, 2, new GetTicketByServiceTask.Listener() {
            @Override
            public void ticket(Integer serviceType, TicketDetailed ticketDetailed) {
                Crashlytics.logi(MainActivity.TAG, "goToScanTicket::ticket() called with: serviceId = [" + serviceType + "], ticket = [" + (ticketDetailed != null ? ticketDetailed.getTicketId() : "null") + "]");
                showProgressBar(false);
                if(ticketDetailed == null) {
                    startActivity(new Intent(MainActivity.this, ScanTicketActivity.class));
                    hideInfoFeatureAndInfoServices();
                } else {
                    showDialogHasTicketInProgress(ticketDetailed);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(MainActivity.TAG, "onError() called with: error = [" + error + "]");
                showProgressBar(false);
                ErrorUtils.show(MainActivity.this, error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(MainActivity.TAG, "onNetworkError() called");
                showProgressBar(false);
                MainActivity.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(MainActivity.TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showProgressBar(false);
                MainActivity.this.onCredentialsError(listener);
            }
        }).execute();
    }

    /**
     * Clears the map selection and slides the feature panel away if it is shown.
     */
    @Override
    public void hideInfoFeatureAndInfoServices(){
        markAsSelected(null, null, null);
        if(featureSliderUpfragment != null && mViewHolder.featuresDragViewFragment.getVisibility() == View.VISIBLE) {
            slideDown(mViewHolder.featuresDragViewFragment, mViewHolder.fabParkingNavigationLayout);
        }
    }
    /**
     * When fab is true and mViewHolder.fragment reports isInLayout, returns without doing
     * anything. Otherwise replaces the panel fragment. A hidden panel slides up, together with the
     * navigation FAB when fab is true. An already visible panel hides the FAB when fab is false.
     * Leftover parking or segment fragments are removed afterwards, and errors are ignored.
     */
    public void showsInfoSlider(Fragment fragment, boolean fab){
        if(fab && mViewHolder.fragment.isInLayout()){
            return;
        }
        try {
            featureSliderUpfragment = fragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.dragViewFeatures, featureSliderUpfragment).commitAllowingStateLoss();

            if (mViewHolder.featuresDragViewFragment.getVisibility() == View.GONE) {
                slideUp(mViewHolder.featuresDragViewFragment, fab ? mViewHolder.fabParkingNavigationLayout : null);
                mViewHolder.fabParkingNavigationLayout.setVisibility(isVisibleIf(fab));
            } else if (!fab) {
                mViewHolder.fabParkingNavigationLayout.setVisibility(View.GONE);
            }
            removeOtherFragments();
        } catch (Exception  e){

        }
    }

    /**
     * The single-argument form always shows the navigation FAB with the panel.
     */
    public void showsInfoSlider(Fragment fragment){
        showsInfoSlider(fragment, true);
    }

    /**
     * Removes leftover parking and segment panel fragments from the fragment manager, hiding their
     * views first so they disappear at once. The current panel fragment is kept.
     */
    private void removeOtherFragments(){
        for(Fragment f : getSupportFragmentManager().getFragments()){
            if(!f.equals(featureSliderUpfragment) && (f instanceof ParkingSlideUpFragment
                    || f instanceof SegmentSlideUpFragment)){
                f.getView().setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Reads the GeoJSON properties as strings and converts the numbers with getInteger and
     * getDouble. Geometry that is not a point gives 0.0 coordinates. Longitude is passed before
     * latitude.
     */
    @Override
    public void onParkingFeatureClicked(Feature feature) {
        Log.d(TAG, "onParkingFeatureClicked");
        showsInfoSlider(ParkingSlideUpFragment.newInstance(getInteger(feature, "PARKING_ID")
                , getInteger(feature, "ACCESS_ID")
                , feature.getProperty("PARKING_NAME")
                , feature.getProperty("ACCES_ADDRESS")
                , getDouble(feature, "RATE_CAR_HOUR")
                , feature.getProperty("OPEN")
                , feature.getProperty("CLOSE")
                , getInteger(feature, "OCCUPATION")
                , feature.getProperty("PARKING_OWNER")
                , feature.getGeometry() instanceof GeoJsonPoint ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().longitude : 0.0
                , feature.getGeometry() instanceof GeoJsonPoint ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().latitude : 0.0));
    }

    /**
     * Returns null when the property is missing or null. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    public Double getDouble(Feature feature, String property) {
        return feature.hasProperty(property) && feature.getProperty(property) != null ? Double.parseDouble(feature.getProperty(property)) : null;
    }

    /**
     * Returns null when the property is missing or null. A non-numeric value throws
     * NumberFormatException to the caller.
     */
    public Integer getInteger(Feature feature, String property) {
        return feature.hasProperty(property) && feature.getProperty(property) != null ? Integer.parseInt(feature.getProperty(property)) : null;
    }

    /**
     * Reads the marker tag as a ticket id. Vehicle info is shown only when that ticket is among
     * the current tickets and has a vehicle.
     */
    @Override
    protected void onCarLocationClicked(Marker marker){
        TicketDetailed ticket = getCurrentTickets((Integer) marker.getTag());
        if(ticket != null){
            if(ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null) {
                showsInfoSlider(VehicleInfoFragment.newInstance(ticket.getVehicleDetails().getVehicle(), marker.getPosition()));
            }
        }
    }

    /**
     * Returns the first current ticket with a matching id, or null when there is none or no list.
     */
    private TicketDetailed getCurrentTickets(Integer ticketId) {
        List<TicketDetailed> tiquets = mModel.getCurrentTickets().getValue();
        if(tiquets != null) {
            for (TicketDetailed tiquet : tiquets) {
                if (tiquet.getTicketId().equals(ticketId)) {
                    return tiquet;
                }
            }
        }
        return null;
    }

    /**
     * SEGMENT_ID goes through Integer.parseInt, so it must be present and numeric. The other
     * numbers go through NumberUtils, and geometry that is not a point gives 0.0 coordinates.
     */
    @Override
    protected void onSegmentFeatureClicked(Feature feature) {
        Log.d(TAG, "onSegmentFeatureClicked");
        showsInfoSlider(SegmentSlideUpFragment.newInstance(
                Integer.parseInt(feature.getProperty("SEGMENT_ID"))
                , feature.getProperty("SEGMENT_TYPE")
                , feature.getProperty("MAXIMUM_TIME")
                , NumberUtils.convertToInt(feature.getProperty("MAX_TIME"))
                , feature.getProperty("SEGMENT")
                , NumberUtils.convertToInt(feature.getProperty("PLACES"))
                , NumberUtils.convertToDouble(feature.getProperty("FRACTION_AMOUNT"))
                , feature.getProperty("RATE")
                , feature.getProperty("SCHEDULE")
                , feature.getGeometry() instanceof GeoJsonPoint ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().longitude : 0.0
                , feature.getGeometry() instanceof GeoJsonPoint ? ((GeoJsonPoint) feature.getGeometry()).getCoordinates().latitude : 0.0
                , NumberUtils.convertToInt(feature.getProperty("CITY_ID"))));
    }

    /**
     * Passes the category name and the raw feature to the charging-station panel.
     */
    @Override
    protected void onEndollsFeatureClicked(Category category, Feature feature) {
        Log.d(TAG, "onEndollsFeatureClicked");
        showsInfoSlider(EndollaSlideUpFragment.newInstance(category.getName(), feature));
    }


    /**
     * Passes the category and feature unchanged to the shared-vehicle panel.
     */
    @Override protected void onSharingFeatrueClicked(Category category, Feature feature) {
        Log.i(TAG, "onSharingFeatrueClicked()");
        showsInfoSlider(SharingPoiInfoSlideUpFragment.newInstance(category, feature));
    }

    /**
     * The panel receives only the feature's JSON_DATA property.
     */
    @Override
    protected void onUbeeqoFeatureClicked(Category category, Feature feature) {
        Log.i(TAG, "onUbeeqoFeatureClicked()");
        showsInfoSlider(UbeeqoSlideUpFragment.newInstance(feature.getProperty("JSON_DATA")));
    }


    /**
     * Also passes the category's APP_ANDROID_PACKAGE property to the panel.
     */
    @Override protected void onVirtuoFeatureClicked(Category category, Feature feature) {
        Log.i(TAG, "onVirtuoFeatureClicked() called with: category = [" + category + "], feature = [" + feature + "]");
        showsInfoSlider(VirtuoSlideUpFragment.newInstance(feature.getProperty("JSON_DATA"), category.getProperties().get("APP_ANDROID_PACKAGE")));
    }

    /**
     * After 50 ms, closes the panels and fits the map to the city's bounding box, built from its
     * max and min corner properties. A missing or non-numeric value is logged and the map stays
     * where it is.
     */
    @Override
    protected void onCitiesFeatrueClicked(Category category, Feature feature) {
        Log.i(TAG, "onCitiesFeatrueClicked() called with: category = [" + category + "], feature = [" + feature + "]");
        new Handler().postDelayed(() -> {
            try {
                hideInfoFeatureAndInfoServices();
                List<LatLng> latLngs = new ArrayList<>();
                latLngs.add(new LatLng(Double.parseDouble(feature.getProperty("BBOX_LAT_MAX")), Double.parseDouble(feature.getProperty("BBOX_LON_MAX"))));
                latLngs.add(new LatLng(Double.parseDouble(feature.getProperty("BBOX_LAT_MIN")), Double.parseDouble(feature.getProperty("BBOX_LON_MIN"))));
                center(latLngs, 0, true);
            } catch (Exception e) {
                Crashlytics.loge(TAG, "ERROR ON CENTER TO CITY: " + e.getMessage(), e);
            }
        }, 50);
    }

    /**
     * The panel receives only the feature's JSON_DATA property.
     */
    @Override
    protected void onDrivyFeatureClicked(Feature feature) {
        Log.d(TAG, "onDrivyFeatureClicked");
        showsInfoSlider(DrivySlideUpFragment.newInstance(feature.getProperty("JSON_DATA")));
    }

    /**
     * The panel receives only the feature's JSON_DATA property.
     */
    @Override
    protected void onMuvingFeatureClicked(Feature feature) {
        Log.d(TAG, "onMuvingFeatureClicked");
        showsInfoSlider(MuvingSlideUpFragment.newInstance(feature.getProperty("JSON_DATA")));
    }

    /**
     * The panel receives only the feature's JSON_DATA property.
     */
    @Override
    protected void onAvancarFeatureClicked(Feature feature) {
        Log.d(TAG, "onAvancarFeatureClicked");
        showsInfoSlider(AvancarSlideUpFragment.newInstance(feature.getProperty("JSON_DATA")));
    }

    /**
     * Bike stations open their panel with fab false, so the navigation FAB is hidden.
     */
    @Override protected void onBicingFeatureClicked(Category category, Feature feature) {
        Log.d(TAG, "onSegmentFeatureClicked");
        showsInfoSlider(BicingSlideUpFragment.newInstance(feature), false);
    }

    /**
     * Same as onBicingFeatureClicked: the bike station panel, without the navigation FAB.
     */
    @Override
    protected void onBicing20FeatureClicked(Feature feature) {
        Log.d(TAG, "onSegmentFeatureClicked");
        showsInfoSlider(BicingSlideUpFragment.newInstance(feature), false);
    }

    @Override
    public void onClickMoreInformation(ParkingSlideUpFragment fragment, Integer parkingId, String parkingOwner) {
        showParkingInformation(parkingId, parkingOwner);
        // metodo para mostrar la tab de más información del parking
    }

    /**
     * With an active charging reservation, it first shows the start_will_cancel_booking notice,
     * and confirming continues with the same check. Otherwise it goes straight to the connectivity
     * check.
     */
    @Override
    public void onStartChargeClicked(String stationId) {
        if (hasReserve()){
            showReserveAdvice(stationId);
        } else {
            startChargeCheckInternetConnection(stationId);
        }
    }

    /**
     * If online, checks that the charging service is active and then starts. If offline, replaces
     * any previous Wi-Fi connector with a new one. Once that connects, the whole flow reruns from
     * onStartChargeClicked, and the connector is then cancelled and cleared.
     */
    private void startChargeCheckInternetConnection(String stationId){
        showProgressBar(true);
        new CheckInternetConnection(this) {
            @Override
            public void available() {
                checkActiveService(ServicesHelper.Services.Endolla.ID, () -> {
                    startCharge(stationId);
                });
            }

            @Override
            public void unvailable() {
                showProgressBar(false);
                if (mWifiConnector != null) {
                    mWifiConnector.cancel();
                }
                mWifiConnector = new WifiConnector(MainActivity.this, false);
                mWifiConnector.connect(wifiConnector -> {
                    Crashlytics.logi(MainActivity.TAG, "unvailable::connect called");
                    onStartChargeClicked(stationId);
                    if (mWifiConnector != null) {
                        mWifiConnector.cancel();
                    }
                    mWifiConnector = null;
                });
            }
        }.execute();
    }

    /**
     * Confirming the notice continues with the connectivity check. Dismissing it does nothing.
     */
    private void showReserveAdvice(String stationId) {
        showSimpleInfoDialog(R.string.start_will_cancel_booking, (dialog, which) -> {
            startChargeCheckInternetConnection(stationId);
        });
    }

    /**
     * True whenever the model holds a charging reservation.
     */
    @Override public boolean hasReserve() {
        return mModel.getEndollaReservation(false).getValue() != null;
    }

    /**
     * Only one charging reservation at a time. With one already cached, an information dialog is
     * shown instead.
     */
    @Override
    public void onReserveClicked(String stationId) {
        if(mModel.getEndollaReservation(false).getValue() == null) {
            startReserve(stationId);
        } else {
            showSimpleInfoDialog(R.string.have_active_reservation);
        }
    }

    /**
     * Opens the charge point list filtered by station and vehicle type. Both values are passed as
     * given, even when null.
     */
    @Override public void showChargePointsInfo(String stationId, Integer vehicleType) {
        Intent intent = new Intent(this, ChargePointsListActivity.class);
        intent.putExtra("EXTRA_STATION_ID", stationId);
        intent.putExtra("EXTRA_FILTER_TYPE_VEHICLE", vehicleType);
        startActivity(intent);
    }


    /**
     * Looks up an open ticket of service type 3. The station id is added only when it is known, so
     * a null id from the scan action opens the start screen without one. An open ticket shows the
     * "charge in progress" dialog instead.
     */
    private void startCharge(String chargeStationId) {
        Crashlytics.logi(TAG, "startCharge() called with: chargeStationId = [" + chargeStationId + "]");
        showProgressBar(true);
        new GetTicketByServiceTask(this, 3, new GetTicketByServiceTask.Listener() {
            @Override
            public void ticket(Integer serviceType, TicketDetailed ticketDetailed) {
                Crashlytics.logi(MainActivity.TAG, "startCharge::ticket() called with: serviceId = [" + serviceType + "], ticket = [" + (ticketDetailed != null ? ticketDetailed.getTicketId() : "null") + "]");
                showProgressBar(false);
                if (ticketDetailed == null) {
                    hideInfoFeatureAndInfoServices();
                    Intent intent = new Intent(MainActivity.this, EndollaStartActivity.class);
                    if(chargeStationId != null) {
                        intent.putExtra("EXTRA_CHARGE_STATION_ID", chargeStationId);
                    }
                    startActivity(intent);
                } else {
                    showDialogHasChargeInProgress(ticketDetailed);
                }
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(MainActivity.TAG, "onError() called with: error = [" + error + "]");
                showProgressBar(false);
                ErrorUtils.show(MainActivity.this, error);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(MainActivity.TAG, "onNetworkError() called");
                showProgressBar(false);
                MainActivity.this.onNetworkError();
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                Crashlytics.logi(MainActivity.TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showProgressBar(false);
                MainActivity.this.onCredentialsError(listener);
            }
        }).execute();
    }


    /**
     * Runs after the service check. A charging ticket in the cached list blocks the reservation
     * and offers that ticket instead.
     */
    private void startReserve(String chargeStationId) {
        Crashlytics.logi(TAG, "startReserve() called with: chargeStationId = [" + chargeStationId + "]");
        checkActiveService(ServicesHelper.Services.Endolla.ID, () -> {
            if (hasEndollaTicket()) {
                showDialogHasChargeInProgress(getEndollaTicket());
            } else {
                showProgressBar(false);
                hideInfoFeatureAndInfoServices();
                Intent intent = new Intent(this, EndollaReserveActivity.class);
                intent.putExtra("EXTRA_CHARGE_STATION_ID", chargeStationId);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the first cached ticket that TicketHelper treats as a charging ticket, or null.
     */
    private TicketDetailed getEndollaTicket() {
        List<TicketDetailed> tickets = mModel.getCurrentTickets(false).getValue();
        if (tickets != null) {
            for (TicketDetailed ticket : tickets) {
                if (TicketHelper.isEndollaTicket(ticket)) {
                    return ticket;
                }
            }
        }
        return null;
    }

    private boolean hasEndollaTicket() {
        return getEndollaTicket() != null;
    }

    /**
     * Opens the parking screen on its DETAIL fragment for the given parking and owner.
     */
    @Override
    public void showParkingInformation(Integer parkingId, String parkingOwner){
        Intent intent = new Intent(this, ParkingActivity.class);
        intent.setAction(ParkingActivity.Fragments.DETAIL.toString());
        intent.putExtra("PARKING_ID", parkingId);
        intent.putExtra("PARKING_OWNER", parkingOwner);
        startActivity(intent);
    }


    /**
     * Makes the views visible first, so that the 500 ms slide from one panel height below into
     * place can be seen. The same animation object also moves the FAB.
     */
    public void slideUp(View layout, View fab){
        layout.setVisibility(View.VISIBLE);
        if(fab != null){
            fab.setVisibility(View.VISIBLE);
        }
        TranslateAnimation animate = new TranslateAnimation(0,0,layout.getHeight(),0);
        animate.setDuration(500);
        layout.startAnimation(animate);
        if(fab != null){
            fab.startAnimation(animate);
        }
    }

    /**
     * The views are hidden in onAnimationEnd, so they stay on screen while they slide down by the
     * panel's height.
     */
    @Override
    public void slideDown(View layout, View fab){
        TranslateAnimation animate = new TranslateAnimation(0,0,0,layout.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layout.setVisibility(View.GONE);
                if(fab != null){
                    fab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        layout.startAnimation(animate);
        if(fab != null){
            fab.startAnimation(animate);
        }

    }

    /**
     * Signed-out users get a sign-in prompt. Signed-in users have the parking service status
     * fetched: if it is active the annulment screen opens, otherwise the configure dialog appears.
     * A fines cities request also runs, and all its callbacks are empty.
     */
    public void showAnullationView() {
        Crashlytics.logi(TAG, "showAnullationView() called");
        showProgressBar(true);
        if (!UserPreferences.getInstance(this).getUser().isLogged()) {
            showProgressBar(false);
            showDialogUserNotLogged();
        } else {
            Integer apparkBServiceId = ApparkBPreferences.getInstance(this).getApparkBConfig().getId();
            new GetServiceStatusTask(MainActivity.this, apparkBServiceId) {
                @Override protected void noUserLogged() {
                    showProgressBar(false);
                    ErrorUtils.showErrorUserNotLogged(MainActivity.this);
                }

                @Override public void onError(VolleyError error) {
                    showProgressBar(false);
                    ErrorUtils.show(MainActivity.this, error);
                }

                @Override public void onNetworkError() {
                    showProgressBar(false);
                    MainActivity.this.onNetworkError();
                }

                @Override public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                    showProgressBar(false);
                    MainActivity.this.onCredentialsError(listener);
                }

                @Override
                public void success(ServiceStatus serviceStatus) {
                    showProgressBar(false);
                    if (BooleanUtils.isTrue(serviceStatus.getActive())) {
                        startActivity(new Intent(MainActivity.this, TicketAnnulationActivity.class));
                    } else {
                        showDialogConfigurationService();
                    }
                }
            }.execute();

            new GetFinesCitiesTask(this) {
                @Override
                protected void cities(List<JuridicEntity> cities) {
                }

                @Override
                protected void noUserLogged() {

                }

                @Override
                public void onCredentialsError(BaseAppActivity.SignInListener listener) {

                }

                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onNetworkError() {

                }
            }.execute();
        }
    }



    /**
     * Closes the drawer and opens the chosen screen. Opening notifications sets
     * refreshNotifications so that the unread count reloads when this activity starts again.
     */
    @Override
    public void onClickMenu(Menu menu) {
        Crashlytics.logi(TAG, "OnClick menu: " + getResources().getString(menu.title));
        mViewHolder.mDrawerLayout.closeDrawers();
        switch (menu) {
            case NOTIFICATIONS:
                refreshNotifications = true;
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case MY_CARS:
                Intent intent = new Intent(this, VehicleSelectorActivity.class);
                intent.setAction("ACTION_SHOW_SELECTOR");
                startActivity(intent);
                break;
            case SERVICES:
                startActivity(new Intent(this, ServicesActivity.class));
                break;
            case OPERATIONS_HISTORY:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case COUPONS:
                new VoucherAnalytics(AnalyticsManager.getInstance(this)).sendVoucherMenu();
                startActivity(new Intent(this, VoucherActivity.class));
                break;
            case INFORMATION_AND_HELP:
                startActivity(new Intent(this, InfoAndHelpActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocus() {
        Log.i(TAG, "onFocus()");
    }

    /**
     * Losing focus hides the search bar and brings back the map buttons.
     */
    @Override
    public void onFocusCleared() {
        Log.i(TAG, "onFocusCleared()");
        hideSearch();
    }

    @Override
    public void onHomeClicked() {
        Log.d(TAG, "onHomeClicked()");
    }

    @Override
    public void onActionMenuItemSelected(MenuItem item) {
        Log.i(TAG, "onActionMenuItemSelected: " + item.getTitle());
    }

    /**
     * Clearing a non-empty query clears the suggestions. Any other change, including empty to
     * empty, starts a lookup that reports back through onResults.
     */
    @Override
    public void onSearchTextChanged(String oldQuery, final String newQuery) {
        if (!oldQuery.equals("") && newQuery.equals("")) {
            mViewHolder.floatingSearchView.clearSuggestions();
        } else {
            mViewHolder.floatingSearchView.showProgress();
            DataHelper helper = DataHelper.getInstance(this);
            helper.findSuggestions(newQuery, this);
        }
    }

    /**
     * Only real address items act; the "no results" placeholder is ignored. The place id is
     * resolved asynchronously, and only then is the map marked, centred and the UI redrawn.
     */
    @Override
    public void onSuggestionClicked(final SearchSuggestion searchSuggestion) {
        Crashlytics.logi(TAG, "option selected: " + searchSuggestion.getBody());
        if (searchSuggestion instanceof SearchItem) {
            mModel.mSearchSuggestion = (SearchItem) searchSuggestion;
            new AddressAnalytics(AnalyticsManager.getInstance(this)).sendAddressSelected(searchSuggestion.getBody());
            DataHelper helper = DataHelper.getInstance(this);
            helper.getPlaceLocation(mModel.mSearchSuggestion.getPlaceId(), place -> {
                putSuggestMarker(place.getLatLng());
                center(place.getLatLng());
                hideSearch();
                updateUI();
            });
        }
    }

    /**
     * Uses the first result as the pick. updateUI runs straight away, while centring waits for the
     * place lookup. No marker is placed here, unlike a tapped suggestion.
     */
    @Override
    public void onSearchAction(String currentQuery) {
        Crashlytics.logi(TAG, "onSearchAction: " + currentQuery);
        hideSearch();
        if (mResults != null && !mResults.isEmpty() && mResults.get(0) instanceof SearchItem) {
            mModel.mSearchSuggestion = (SearchItem) mResults.get(0);
            DataHelper helper = DataHelper.getInstance(this);
            helper.getPlaceLocation(mModel.mSearchSuggestion.getPlaceId(), place -> {
                center(place.getLatLng());
            });
            updateUI();
        }
    }

    /**
     * Hides the suggestion icons so that only text shows.
     */
    @Override
    public void onBindSuggestion(View view, ImageView imageView, TextView textView, SearchSuggestion item, int itemPosition) {
        Log.d(TAG, "onBindSuggestion() item: " + item.getBody());
        imageView //hide icons
                .setVisibility(View.GONE);
    }

    /**
     * Copies the results and adds a single placeholder when there are none, so the list is never
     * blank, then stops the progress indicator.
     */
    @Override
    public void onResults(List<SearchItem> results) {
        mResults = new ArrayList<>();
        mResults.addAll(results);
        if (results.isEmpty()) {
            String any = getResources().getString(R.string.no_results);
            mResults.add(new NoResultsItem(any));
        }
        mViewHolder.floatingSearchView.swapSuggestions(mResults);
        mViewHolder.floatingSearchView.hideProgress();
    }

    /**
     * After the service check, a cached unpaid status blocks scanning and shows the unpaid dialog
     * instead.
     */
    public void showScanTiquetView() {
        Crashlytics.logi(TAG, "showScanTiquetView() called");
        checkActiveService(ServicesHelper.Services.AgilPark.ID, () -> {
            UserPaymentStatus status = mModel.getUserPaymentStatus(false).getValue();
            if (status != null && status.getUnpaids()) {
                showTicketUnpaidDialog();
            } else {
                goToScanTicket();
            }
        });
    }

    /**
     * Forwards the optional update notice to the base dialog; the forced variant comes through
     * updateVersionForce.
     */
    @Override
    public void updateVersion(StartupCheckTask startupCheckTask) {
        showUpdateVersionDialog(startupCheckTask);
    }

    @Override
    public void updateVersionForce(StartupCheckTask startupCheckTask) {
        showUpdateVersionForceDialog(startupCheckTask);
    }

    @Override
    public void mailValidation(StartupCheckTask startupCheckTask) {
        showMailValidationView();
    }

    /**
     * Shows the terms dialog for the startup task with the given terms and the flag true.
     */
    @Override
    public void termsAndConditions(StartupCheckTask startupCheckTask, Terms termsAndConditions) {
        showTermsAndConditionsDialog(startupCheckTask, termsAndConditions, true);
    }

    @Override
    public void userIsUpdated(StartupCheckTask startupCheckTask) {

    }

    @Override public void onError(VolleyError error) {
        ErrorUtils.show(this, error);
    }

    @Override
    public void onError(ApiBicingError error) {
        ErrorUtils.show(this, error);
    }

    /**
     * With a connection, the failure is shown as a server error. Without one, the network error
     * dialog is shown.
     */
    @Override public void onNetworkErrorTicket() {
        if (AndroidUtils.hasInternetConnection(this)) {
            showErrorDialog(R.string.error_500);
        } else {
            showNetworkErrorDialog();
        }
    }

    /**
     * Builds "app name - v: name (code)". In dev mode it adds both API environments and base
     * paths, the app init version and the user id, each on its own line. A missing package info
     * just leaves out the version part.
     */
    private String putVersion(){
        String finalVersion = getResources().getString(R.string.app_name) + " -";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            finalVersion += " v: " + pInfo.versionName;
            finalVersion += " (" + pInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "putVersion: " + e.getMessage(), e);
        }

        if(new Properties(this).isModeDev()) {
            finalVersion += "\n";
            finalVersion += " Entorn smou: '" + Api.getEnviroment() + "'";
            finalVersion += "\n";
            finalVersion += " App Init: '" + getString(R.string.app_init_version) + "'";
            finalVersion += "\n";
            finalVersion += Api.getBasePath();
            finalVersion += "\n";
            finalVersion += " Entorn bicing: '" + com.obteria.smou.bicing.api.Api.getEnviroment() + "'";
            finalVersion += "\n";
            finalVersion += com.obteria.smou.bicing.api.Api.getBasePath();
            finalVersion += "\n";
            UserPreferences.User user = UserPreferences.getInstance(this).getUser();
            if (user.isLogged()) {
                finalVersion += "userId: " + user.getId();
            } else {
                finalVersion += "userId: --";
            }
        }
        Crashlytics.logi(TAG, "putVersion() returned: '" + finalVersion + "'");
        return finalVersion;
    }

    /**
     * Works in dev mode only. Taps four to six show a progress toast, for example "5/7". The
     * seventh tap resets the counter and opens the environment dialog.
     */
    @Override
    public void onVersionPressed() {
        if(new Properties(this).isModeDev()) {
            versionPressed++;
            if (versionPressed >= CHANGE_ENV_TIMES_PRESSED) {
                versionPressed = 0;
                showChangeEnviromentDialog();
            } else if (versionPressed > 3) {
                Toast.makeText(this, "Modificar entorn: " + versionPressed + "/" + CHANGE_ENV_TIMES_PRESSED, Toast.LENGTH_SHORT).show();
            }
        }
    }
   /**
    * Marks the advice as closed and redraws the banner, which hides it until
    * updateParkingInformationUI resets the flag.
    */
   @Override
    public void onCloseCountUpAdvisePressed() {
        standByAdviseClosed = true;
        updateParkingInformationUI();
    }

    /**
     * With several cars, fits all of them and closes the panels. With one car, centres at the
     * default zoom and acts as if its marker was tapped, which opens its info. With none, only
     * closes the panels.
     */
    @Override
    public void onRecenterOnCarBtnPressed() {
        if (mCarLocationMarker != null &&  !mCarLocationMarker.isEmpty()) {
            List<LatLng> carPositions = new ArrayList<>();
            for (Marker marker : mCarLocationMarker) {
                carPositions.add(marker.getPosition());
            }
            if (carPositions.size() > 1){
                center(carPositions, true);
            }  else if (carPositions.size() == 1) {
                center(carPositions.get(0),DEFAULT_ZOOM,true);

            }

            if(carPositions.size() == 1){
                onMarkerClick(mCarLocationMarker.get(0));
            } else {
                hideInfoFeatureAndInfoServices();
            }
        } else {
            hideInfoFeatureAndInfoServices();
        }
    }

    /**
     * The prompt cannot be cancelled by tapping outside. "Later" only dismisses it, and OK opens
     * the services screen.
     */
    @Override
    public void showConfigureFirstService() {
        if (!isFinishing() && !isDestroyed()) {
            // Evitem que aparegui a la següent sessió.
            try {
                UserPreferences.getInstance(this).getUser().edit().setConfigureFirstServiceAsked(true).apply();
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "showConfigureFirstService: " + e.getMessage(), e);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_activation_first_service)
                    .setCancelable(false)
                    .setNegativeButton(R.string.later, (dialog, i) -> dialog.dismiss())
                    .setPositiveButton(R.string.ok,
                            (dialog, i) -> {
                                startActivity(new Intent(this, ServicesActivity.class));
                                dialog.dismiss();
                            });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * After the bike check, opens the rent screen unless the cached last trip is open, in which
     * case it offers that trip. The progress bar left on by checkActiveService is hidden here.
     */
    @Override
    public void showRentBikeView() {
        checkActiveService(ServicesHelper.Services.Bicing.ID, () -> {
            CustomerTripBean trip = mModel.getLastBicingTrip(false).getValue();
            if(trip == null || BooleanUtils.isFalse(trip.getOpen())) {
                startActivity(new Intent(this, RentActivity.class));
                hideInfoFeatureAndInfoServices();
            } else {
                showDialogTripInProgress(trip);
            }
            showProgressBar(false);
        });
    }

    /**
     * A null station id runs the same flow as a station tap, but the start screen opens without a
     * station.
     */
    public void showScanChargePointView(){
        onStartChargeClicked(null);
    }

    /**
     * Runs the main action button's flow for the selected tab, then sends an analytics event with
     * the tab's name.
     */
    @Override public void onActionServicesButtonPressed() {
        String eventAction = null;
        switch (getServiceSelected()) {
            case BottomNavigation.TAB_APPARKB:
                Crashlytics.logi(TAG, "onActionServicesButtonPressed() called  with: Tab = [" + "TAB_APPARKB" + "]");
                eventAction = getString(R.string.apparkb);
                onStartParkingButtonPressed();
                break;
            case BottomNavigation.TAB_AGILPARK:
                Crashlytics.logi(TAG, "onActionServicesButtonPressed() called  with: Tab = [" + "TAB_AGILPARK" + "]");
                eventAction = getString(R.string.agilpark);
                showScanTiquetView();
                break;
            case BottomNavigation.TAB_ENDOLLA:
                Crashlytics.logi(TAG, "onActionServicesButtonPressed() called  with: Tab = [" + "TAB_ENDOLLA" + "]");
                eventAction = getString(R.string.endolla);
                showScanChargePointView();
                break;
            case BottomNavigation.TAB_BICING:
                Crashlytics.logi(TAG, "onActionServicesButtonPressed() called  with: Tab = [" + "TAB_BICING" + "]");
                eventAction = getString(R.string.bicing);
                showRentBikeView();
                break;
            default:
                break;
        }
        if(eventAction != null) {
            new ServicesAnalytics(AnalyticsManager.getInstance(this)).sendClickActionServiceSelected(eventAction);
        }
    }

    /**
     * Sends the "more" button for the selected tab to onServiceMoreOptionsClicked with that tab's
     * service id.
     */
    @Override
    public void onActionServicesMoreButtonPressed() {
        switch (getServiceSelected()) {
            case BottomNavigation.TAB_APPARKB:
                Crashlytics.logi(TAG, "onActionServicesMoreButtonPressed() called  with: Tab = [" + "TAB_APPARKB" + "]");
                onServiceMoreOptionsClicked(ServicesHelper.Services.ApparkB.ID);
                break;
            case BottomNavigation.TAB_AGILPARK:
                Crashlytics.logi(TAG, "onActionServicesMoreButtonPressed() called  with: Tab = [" + "TAB_AGILPARK" + "]");
                onServiceMoreOptionsClicked(ServicesHelper.Services.AgilPark.ID);
                break;
            case BottomNavigation.TAB_ENDOLLA:
                Crashlytics.logi(TAG, "onActionServicesMoreButtonPressed() called  with: Tab = [" + "TAB_ENDOLLA" + "]");
                onServiceMoreOptionsClicked(ServicesHelper.Services.Endolla.ID);
                break;
            case BottomNavigation.TAB_BICING:
                Crashlytics.logi(TAG, "onActionServicesMoreButtonPressed() called  with: Tab = [" + "TAB_BICING" + "]");
                onServiceMoreOptionsClicked(ServicesHelper.Services.Bicing.ID);
                break;
            default:
                break;
        }
    }

    /**
     * With no cached trip, it only asks for a reload. The screen is not opened when the trip
     * arrives; the observer just redraws the banner.
     */
    @Override
    public void showBicingTripView() {
        Crashlytics.logi(TAG, "showBicingTrip() called");
        CustomerTripBean value = mModel.getLastBicingTrip(false).getValue();
        if(value != null) {
            showBicingTripView(value);
        } else {
            mModel.getLastBicingTrip(true);
        }
    }

    @Override
    public void refreshTrip() {
        Crashlytics.logi(TAG, "refreshTrip() called");
        mModel.getLastBicingTrip(true);
    }

    /**
     * An open trip opens the live trip screen with the trip as JSON. A closed trip opens the
     * ticket detail, using the trip id parsed to an int and the bike service id.
     */
    private void showBicingTripView(CustomerTripBean trip) {
        if (trip != null) {
            if (BooleanUtils.isTrue(trip.getOpen())) {
                Intent intent = new Intent(this, BicingTripActivity.class);
                intent.putExtra("trip", GsonUtils.toJson(trip));
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TicketDetailActivity.class);
                intent.putExtra("SERVICE_ID", ServicesHelper.Services.Bicing.ID);
                intent.putExtra("TICKET_ID", NumberUtils.parseInt(trip.getTripId()));
                startActivity(intent);
            }
        } else {
            mViewHolder.mActiveBicingTicketView.setVisibility(View.GONE);
        }
    }

    @Override public void onButtonRoutePressed() {
        startActivity(new Intent(this, BicingRouteActivity.class));
    }

    /**
     * Logs an analytics event with the service name, then opens that service's options, which for
     * two services do nothing.
     */
    public void onServiceMoreOptionsClicked(int serviceId) {
        Crashlytics.logi(TAG, "onServiceMoreOptionsClicked() called with: serviceId = [" + serviceId + "]");
        new ServicesAnalytics(AnalyticsManager.getInstance(this)).sendClickMoreActionServiceSelected(getResources().getString(ServicesHelper.getName(serviceId)));
        switch (serviceId) {
            case ServicesHelper.Services.ApparkB.ID:
                onMoreOptionsApparkBPressed();
                break;
            case ServicesHelper.Services.Endolla.ID:
                onMoreOptionsEndollaPressed();
                break;
            case ServicesHelper.Services.AgilPark.ID:
                onMoreOptionsAgilParkPressed();
                break;
            case ServicesHelper.Services.Bicing.ID:
                onMoreOptionsBicingPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the tab, sends analytics, and sets the action button label, route button, refresh
     * button and "more" button for that tab. Every item id maps to one of the four tabs, with the
     * parking tab as the fallback.
     */
    @Override public boolean onNavigationItemSelected(MenuItem item) {
        int serviceSelected = getServiceSelectedById(item.getItemId());
        Crashlytics.logi(TAG, "onNavigationItemSelected() called with: serviceSelected = [" + serviceSelected + "]");
        try {
            UserPreferences.getInstance(this).getUser().edit().setBottomNavigationItemSelected(serviceSelected).apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onNavigationItemSelected: " + e.getMessage(), e);
        }

        int eventAction;
        int actionLabel;
        switch (serviceSelected) {
            case BottomNavigation.TAB_APPARKB:
                actionLabel = R.string.apparkb;
                eventAction = R.string.start_parking_button;
                break;
            case BottomNavigation.TAB_AGILPARK:
                actionLabel = R.string.agilpark;
                eventAction = R.string.scan_ticket;
                break;
            case BottomNavigation.TAB_ENDOLLA:
                actionLabel = R.string.endolla;
                eventAction = R.string.start_charge_qr;
                break;
            case BottomNavigation.TAB_BICING:
                actionLabel = R.string.bicing;
                eventAction = R.string.rent_bike;
                break;
            default:
                actionLabel = -1;
                eventAction = -1;
                break;
        }
        if (actionLabel != -1) {
            new ServicesAnalytics(AnalyticsManager.getInstance(this)).sendServiceSelected(getResources().getString(actionLabel));
        }
        mViewHolder.btnActionService.setEnabled(true);
        mViewHolder.btnActionServiceMore.setEnabled(true);
        mViewHolder.buttonRoute.setVisibility(serviceSelected == BottomNavigation.TAB_BICING ? View.VISIBLE : View.INVISIBLE);
        mViewHolder.mMenuRefresh.setVisibility(isVisibleIf(serviceSelected == BottomNavigation.TAB_BICING, View.INVISIBLE));
        mViewHolder.btnActionService.setText(eventAction);
        mViewHolder.btnActionServiceMore.setVisibility(isVisibleIf(hasMoreOptionsService(serviceSelected)));
        return true;
    }

    /**
     * Confirming hides the reservation panel at once and then runs the cancel task, which reloads
     * the reservation on both success and error.
     */
    @Override public void cancelChargeReservation(Reservation reservation) {
        if(!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "cancelChargeReservation() called with: reservation = [" + reservation + "]");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, (dialog, i) -> {

                    })
                    .setPositiveButton(R.string.yes, (dialog, i) -> {
                        hideAdiveChargeReservation();
                        iCancelChargeReservation(reservation);
                    });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                AlertDialog dialog2 = ((AlertDialog) dialog1);
                ((TextView) dialog2.findViewById(R.id.text)).setText(R.string.cancel_booking_question);
                DialogUtils.addButtonColors(this, dialog2, R.color.textTeal);
            });
            showDialog(dialog);
        }
    }

    /**
     * Opens the charge start screen carrying the reservation, after closing panels and the
     * progress bar.
     */
    @Override public void startChargeReservation(Reservation reservation) {
        Crashlytics.logi(TAG, "startChargeReservation() called with: reservation = [" + reservation + "]");
        showProgressBar(false);
        hideInfoFeatureAndInfoServices();
        Intent intent = new Intent(this, EndollaStartActivity.class);
        intent.putExtra("EXTRA_RESERVATION", reservation);
        startActivity(intent);
    }

    /**
     * Clears the cached bike reservation, whose observer then removes the panel, and shows the
     * "reservation ended" dialog.
     */
    @Override
    public void onFinishBicingReservation() {
        Crashlytics.logi(TAG, "onFinishBicingReservation() called");
        if(!isFinishing() && !isDestroyed()) {
            mModel.getBicingReservation(true).setValue(null);
            showFinishReservationBicingDialog();
        }
    }

    /**
     * Clears the cached charging reservation, whose observer removes the advice panel, and shows
     * the "reservation ended" dialog.
     */
    @Override
    public void onFinishEndollaReservation() {
        Crashlytics.logi(TAG, "onFinishEndollaReservation() called");
        if(!isFinishing() && !isDestroyed()) {
            mModel.getEndollaReservation(true).setValue(null);
            showFinishReservationEndollaDialog();
        }
    }

    /**
     * Puts the reservation reported by the fragment into the model, so the shared observer redraws
     * from it.
     */
    @Override
    public void onUserHasReservation(BikeReservationBean reservation) {
        mModel.getBicingReservation(false).setValue(reservation);
    }

    /**
     * Cancels by reservation id. Success shows a confirmation, and both success and error reload
     * the reservation so the panel matches the server.
     */
    private void iCancelChargeReservation(Reservation reservation) {
        showProgressBar(true);
        new CancelReservationTask(this, reservation.getReservationId()) {
            @Override protected void noUserLogged() {
                showProgressBar(false);
                MainActivity.this.noUserLogged();
            }

            @Override public void onError(VolleyError error) {
                showProgressBar(false);
                MainActivity.this.onError(error);
                mModel.getEndollaReservation(true);
            }

            @Override public void onNetworkError() {
                showProgressBar(false);
                MainActivity.this.onNetworkError();
            }

            @Override public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                showProgressBar(false);
                MainActivity.this.onCredentialsError(listener);
            }

            @Override public void success() {
                showProgressBar(false);
                showSaveSuccessDialog();
                mModel.getEndollaReservation(true);
            }
        }.execute();
    }

    /**
     * Removes the attached advice panel and hides its container. If no panel is attached, it does
     * nothing.
     */
    private void hideAdiveChargeReservation() {
        if (mFragmentReserveEndolla != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mFragmentReserveEndolla);
            transaction.commit();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            mFragmentReserveEndolla = null;
            mViewHolder.mFragmentEndollaReserve.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the container and replaces its fragment with a new advice panel built from the cached
     * reservation.
     */
    private void showEndollaReservation() {
        mViewHolder.mFragmentEndollaReserve.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragmentReserveEndolla = AdviceReserveFragment.newInstance(mModel.getEndollaReservation(false).getValue());
        transaction.replace(mViewHolder.mFragmentEndollaReserve.getId(), mFragmentReserveEndolla).commitAllowingStateLoss();
    }

    /**
     * BicingTripHelper decides whether this trip's dialog is due. If so, the trip id is stored as
     * the last one shown, and either the automatic-lock variant or the normal finished variant is
     * shown.
     */
    private void checkLastBicingTripClosed(CustomerTripBean trip) {
        Crashlytics.logi(TAG, "checkLastBicingTripClosed() called with: trip = [" + trip + "]");
        if (trip != null) {
            if (BicingTripHelper.showLastBicingTripDialog(this, trip)) {
                BicingPreferences.getInstance(this).getBicingConfig().edit().setLastTripIdFinishDialog(trip.getTripId()).apply();
                if (BicingTripHelper.isAutomaticLock(this, trip)) {
                    showLastBicingTripAutomaticLockDialog(trip);
                } else {
                    showLastBicingTripClosedDialog(trip);
                }
            }
        }
    }

    /**
     * Dismisses any visible trip-finished dialog and then shows the automatic-lock notice. The
     * show listener fills in the start station and the start time as "HH:mm - dd/MM/yyyy".
     */
    private void showLastBicingTripAutomaticLockDialog(CustomerTripBean trip) {
        if(!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "showLastBicingTripAutomaticLockDialog() called with: trip = [" + trip + "]");
            if (mBicingTripFinishedDialog != null && mBicingTripFinishedDialog.isShowing()) {
                mBicingTripFinishedDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info_trip_automatic_lock)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, i) -> dialog.dismiss());
            mBicingTripFinishedDialog = builder.create();
            mBicingTripFinishedDialog.setOnShowListener(dialog -> {
                DialogUtils.addButtonColors((Context) MainActivity.this, dialog, R.color.textTeal);
                ((TextView) ((AlertDialog)dialog).findViewById(R.id.title)).setText(R.string.bicing_automatic_lock_message_dialog);
                String origen = BicingTripHelper.getStartStationTitle(trip);
                String orgenData = DateUtils.format(trip.getStartTime(), "HH:mm - dd/MM/yyyy");
                String info = origen + "\n" + orgenData;
                ((TextView) mBicingTripFinishedDialog.findViewById(R.id.origen)).setText(info);
            });
            showDialog(mBicingTripFinishedDialog);
        }
    }

    /**
     * Dismisses any visible trip-finished dialog first. "Show ticket" opens the trip's detail, and
     * BicingDialogHelper fills in the body when the dialog is shown.
     */
    private void showLastBicingTripClosedDialog(CustomerTripBean trip) {
        if(!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "showLastBicingTripClosedDialog() called with: trip = [" + trip + "]");
            if (mBicingTripFinishedDialog != null && mBicingTripFinishedDialog.isShowing()) {
                mBicingTripFinishedDialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_bicing_finish_trip)
                    .setCancelable(false)
                    .setNeutralButton(R.string.show_ticket, (dialog, i) -> {
                        if (!isFinishing() && !isDestroyed()) {
                            showBicingTripView(trip);
                        }
                    })
                    .setPositiveButton(R.string.ok, (dialog, i) -> {});
            mBicingTripFinishedDialog = builder.create();
            mBicingTripFinishedDialog.setOnShowListener(dialog -> BicingDialogHelper.addBodyLastBicingTripClosedDialog(MainActivity.this, (AlertDialog) dialog, trip));
            showDialog(mBicingTripFinishedDialog);
        }
    }

    /**
     * A non-null reservation replaces the panel with a new fragment each time. Null removes an
     * attached panel and hides its container.
     */
    private void onBicingReservationUpdated(BikeReservationBean reserve) {
        Crashlytics.logi(TAG, "handlerBicingReservation() called with: reserve = [" + (reserve != null ? reserve.getReservationId() : "null") + "]");
        mViewHolder.mFragmentBicingReserve.setVisibility(isVisibleIf(reserve != null));
        if (reserve != null) {
            mFragmentReserveBicing = BicingReserveFragment.newInstance(reserve);
            getSupportFragmentManager().beginTransaction().replace(mViewHolder.mFragmentBicingReserve.getId(), mFragmentReserveBicing).commitAllowingStateLoss();
        } else if (mFragmentReserveBicing != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mFragmentReserveBicing);
            transaction.commitAllowingStateLoss();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            mFragmentReserveBicing = null;
            mViewHolder.mFragmentBicingReserve.setVisibility(View.GONE);
        }
    }

    /**
     * Lists the server environment keys in sorted order, using a TreeSet, and preselects the
     * current one by position. For example, keys b, a, c become a, b, c, and a current b is index
     * 1. The neutral button sends a manual non-fatal report with the user id when signed in.
     */
    private void showChangeEnviromentDialog(){
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            List<String> enviroments = new ArrayList<>();
            Set<String> keys = new TreeSet<>(BuildConfig.SERVER_PATH.keySet());
            int current = 0;
            int position = 0;
            for(String environment : keys){
                if(environment.equals(Api.getEnviroment())){
                    current = position;
                }
                enviroments.add(environment);
                position++;
            }
            builder.setCancelable(false);
            builder.setTitle("Entorns")
                    .setCancelable(false)
                    .setSingleChoiceItems(enviroments.toArray(new String[enviroments.size()]), current, (dialog, which) -> {
                        Log.d(TAG, "language_selection: " + which);
                        enviromentSelected = enviroments.get(which).toString();
                    }).setPositiveButton(R.string.ok, (dialog, which) -> {
                        if (enviromentSelected != null) {
                            changeEnviroment();
                        }
                    }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                        enviromentSelected = null;
                    }).setNeutralButton("Enviar Crash", (dialog, which) -> {
                        Integer userId = UserPreferences.getInstance(this).getUser().isLogged() ? UserPreferences.getInstance(this).getUser().getId() : null;
                        Crashlytics.logException(this, new Crashlytics.NonFatalException(TAG, userId, "Crash Manual", null, null));
                        Toast.makeText(this, "Crash manual enviat!", Toast.LENGTH_LONG).show();
                    });

            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog2 -> DialogUtils.addButtonColors((Context) this, dialog2, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * Switches both API clients to the chosen environment and clears the stored app configuration.
     * It then signs out and finishes every activity in the task.
     */
    public void changeEnviroment(){
        Api.setEnviroment(enviromentSelected);
        com.obteria.smou.bicing.api.Api.setEnviroment(enviromentSelected);
        new AppConfigDao().removeAll();
        new SignOutTask(MainActivity.this, MainActivity.this::finishAffinity).execute();
    }

    // CHECK SERVICES ENABLED
    public void checkActiveService(Integer serviceId, ActiveServiceCallback callback) {
        // Signed-out users get a sign-in prompt. Bikes use the profile check, and the other
        // services use the cached or fetched status. The callback runs only once the service is
        // confirmed active.
        showProgressBar(true);
        if (!UserPreferences.getInstance(this).getUser().isLogged()) {
            showProgressBar(false);
            showDialogUserNotLogged();
        } else if (serviceId.equals(ServicesHelper.Services.Bicing.ID)) {
            checkBicingIsActive(callback);
        } else {
            checkServiceIsActive(serviceId, callback);
        }
    }

    /**
     * Uses the cached status when there is one. Otherwise it fetches the status, and on success
     * calls this method again with the cached value. Any id other than the three checked here does
     * nothing.
     */
    private void checkServiceIsActive(Integer serviceId, ActiveServiceCallback callback) {
        showProgressBar(false);
        ServicesStatus info = mModel.getServicesStatus(false).getValue();
        if (info != null) {
            if (serviceId.equals(ServicesHelper.Services.ApparkB.ID)) {
                checkApparbIsActive(callback, info);
            } else if (serviceId.equals(ServicesHelper.Services.AgilPark.ID)) {
                checkAgilParkIsActive(callback, info);
            } else if (serviceId.equals(ServicesHelper.Services.Endolla.ID)) {
                checkEndollaIsActive(callback, info);
            }
        } else {
            fetchServiceStatus(serviceId, callback);
        }
    }

    /**
     * Calls back when the cached charging status is active. A missing or inactive status offers
     * the services screen instead.
     */
    private void checkEndollaIsActive(ActiveServiceCallback callback, ServicesStatus info){
        if(info.getEndolla() != null && info.getEndolla().getActive()) {
            callback.isActive();
        } else {
            showDialogConfigurationService();
        }
    }

    /**
     * Calls back when the cached ticket-scanning service status is active. Otherwise it offers
     * configuration.
     */
    private void checkAgilParkIsActive(ActiveServiceCallback callback, ServicesStatus info) {
        if(info.getAgilpark() != null && info.getAgilpark().getActive()) {
            callback.isActive();
        } else {
            showDialogConfigurationService();
        }
    }

    /**
     * Calls back when the cached parking service status is active. Otherwise it offers
     * configuration.
     */
    private void checkApparbIsActive(ActiveServiceCallback callback, ServicesStatus info){
        if(info.getApparkb() != null && info.getApparkb().getActive()) {
            callback.isActive();
        } else {
            showDialogConfigurationService();
        }
    }

    /**
     * Stores a fetched status and re-runs the check. A null result only hides the bar. On a
     * network failure for the charging service, it tries to join Wi-Fi and reruns the whole check
     * once connected; other services show the network error.
     */
    private void fetchServiceStatus(Integer serviceId, ActiveServiceCallback callback) {
        showProgressBar(true);
        GetAllServiceStatusTask getAllServiceTask = new GetAllServiceStatusTask(this) {
            @Override public void success(ServicesStatus info) {
                showProgressBar(false);
                if (info != null) {
                    mModel.getServicesStatus(false).setValue(info);
                    checkServiceIsActive(serviceId, callback);
                }
            }

            @Override protected void noUserLogged() {
                showProgressBar(false);
                MainActivity.this.noUserLogged();
            }

            @Override public void onError(VolleyError error) {
                showProgressBar(false);
                MainActivity.this.onError(error);
            }

            @Override public void onNetworkError() {
                showProgressBar(false);
                if (serviceId.intValue() == ServicesHelper.Services.Endolla.ID) {
                    if (mWifiConnector != null) {
                        mWifiConnector.cancel();
                    }
                    mWifiConnector = new WifiConnector(MainActivity.this, false);
                    mWifiConnector.connect(wifiConnector -> {
                        Crashlytics.logi(MainActivity.TAG, "onNetworkError::connect called");
                        MainActivity.this.checkActiveService(serviceId, callback);
                        if (mWifiConnector != null) {
                            mWifiConnector.cancel();
                        }
                        mWifiConnector = null;
                    });
                } else {
                    MainActivity.this.onNetworkError();
                }

            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                showProgressBar(false);
                MainActivity.this.onCredentialsError(listener);
            }
        };
        getAllServiceTask.execute();
    }

    /**
     * Stops with an error if the bike service is disabled in configuration. A configuration read
     * error is logged and the check continues. An active cached profile calls back; with no
     * profile, one is fetched; an inactive profile gets the configuration offer. The callback path
     * leaves the progress bar on.
     */
    private void checkBicingIsActive(ActiveServiceCallback callback) {
        try {
            if(!new BicingConfiguration(this).isBicingEnabled()){
                showError(new ApiBicingError("service_not_available", "Service not enabled"));
                showProgressBar(false);
                return;
            }
        } catch (Preferences.PreferencesException e) {
            Crashlytics.loge(TAG, "Error: " + e.getMessage(), e);
        }
        if (BicingHelper.isActive(mModel.getBicingUserProfile(false).getValue())) {
            callback.isActive();
        } else {
            if (!mModel.hasBicingUserProfile()) {
                forceFetchBicingProfile(callback);
            } else {
                showDialogConfigurationService();
            }
        }
    }

    /**
     * Stores the fetched profile in the model before deciding. A "not enabled" error offers
     * configuration instead of a plain error.
     */
    private void forceFetchBicingProfile(ActiveServiceCallback callback) {
        GetUserProfileTask taskGetUserProfile = new GetUserProfileTask(MainActivity.this, true) {

            @Override public void handleError(ApiBicingError error) {
                showProgressBar(false);
                if (ErrorUtils.isBicingNotEnabledError(error)) {
                    showDialogConfigurationService();
                } else {
                    ErrorUtils.show(MainActivity.this, error);
                }
            }

            @Override public void onNetworkError() {
                showProgressBar(false);
                MainActivity.this.onNetworkError();
            }

            @Override public void success(UserProfile userProfile) {
                mModel.getBicingUserProfile(false).setValue(userProfile);
                if (BicingHelper.isActive(userProfile)) {
                    callback.isActive();
                } else {
                    showDialogConfigurationService();
                }
            }
        };
        taskGetUserProfile.execute();
    }
    // END CHECK SERVICES

    private void showDialogHasTicketInProgress(TicketDetailed ticket) {
        // Offers to open the count-up screen for the ticket that is already open. Cancel just
        // dismisses.
        if (!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "showDialogHasTicketInProgress() called with: ticket = [" + (ticket != null ? ticket.getTicketId() : "null") + "]");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.show_ticket, (dialog, which) -> {
                        Intent intent = new Intent(this, TicketCountUpActivity.class);
                        intent.putExtra("ticket", GsonUtils.toJson(ticket));
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.ActiveTicket);
                DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
            });
            showDialog(dialog);
        }
    }

    /**
     * Same layout as the ticket-in-progress dialog, with the active-charge message.
     */
    private void showDialogHasChargeInProgress(TicketDetailed ticket) {
        if (!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "showDialogHasChargeInProgress() called with: ticket = [" + ticket + "]");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.show_ticket, (dialog, which) -> {
                        Intent intent = new Intent(this, TicketCountUpActivity.class);
                        intent.putExtra("ticket", GsonUtils.toJson(ticket));
                        startActivity(intent);
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.active_charge);
                DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
            });
            showDialog(dialog);
        }
    }

    /**
     * "Show ticket" opens the live trip screen for the open trip, through showBicingTripView.
     */
    private void showDialogTripInProgress(CustomerTripBean trip) {
        if (!isFinishing() && !isDestroyed()) {
            Crashlytics.logi(TAG, "showDialogHasTripInProgress() called with: trip = [" + trip + "]");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_info)
                    .setPositiveButton(R.string.show_ticket, (dialog, which) -> {
                        showBicingTripView(trip);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> {
                ((TextView) dialog.findViewById(R.id.text)).setText(R.string.bicing_has_trip_in_progress);
                DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
            });
            showDialog(dialog);
        }
    }

    /**
     * Offers sign-in. Pressing it opens the sign-in screen through onSignInBtnPressed, which also
     * closes the drawer.
     */
    private void showDialogUserNotLogged() {
        if (!isFinishing() && !isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_question_sign_in).setPositiveButton(R.string.sign_in, (dialog, which) -> {
                onSignInBtnPressed();
                dialog.dismiss();
            }).setNegativeButton(R.string.cancel, (dialog, i) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * Hides the progress bar first, since several check paths end here while it is still shown.
     */
    @Override
    public void showDialogConfigurationService() {
        if (!isFinishing() && !isDestroyed()) {
            showProgressBar(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(R.layout.dialog_no_active_service)
                    .setPositiveButton(R.string.configure, (dialog, which) -> {
                        startActivity(new Intent(this, ServicesActivity.class));
                        dialog.dismiss();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal));
            showDialog(dialog);
        }
    }

    /**
     * Returns early while a reservation-finished dialog is visible, so the charging and bike
     * variants never stack.
     */
    private void showFinishReservationEndollaDialog() {
        Crashlytics.logi(TAG, "showFinishReservationDialog() called");
        if(mReservationFinishMaxTimeDialog != null && mReservationFinishMaxTimeDialog.isShowing()){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });

        mReservationFinishMaxTimeDialog = builder.create();
        mReservationFinishMaxTimeDialog.setOnShowListener(dialog -> {
            try {
                ((TextView) ((AlertDialog) dialog).findViewById(R.id.text)).setText(R.string.end_reservation);
                DialogUtils.addButtonColors((Context) this, dialog, R.color.textTeal);
            }catch (Exception e){
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        showDialog(mReservationFinishMaxTimeDialog);
    }

    /**
     * Same guard as the charging variant, but with the bike reservation message.
     */
    private void showFinishReservationBicingDialog() {
        Crashlytics.logi(TAG, "showFinishReservationDialog() called");
        if(mReservationFinishMaxTimeDialog != null && mReservationFinishMaxTimeDialog.isShowing()){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                });

        mReservationFinishMaxTimeDialog = builder.create();
        mReservationFinishMaxTimeDialog.setOnShowListener(dialog -> {
            try {
                ((TextView) ((AlertDialog) dialog).findViewById(R.id.text)).setText(R.string.end_reservation_bicing);
                DialogUtils.addButtonColors((Context) this, dialog, R.color.textTeal);
            }catch (Exception e){
                Log.e(TAG, "onShow: " + e.getMessage(), e);
            }
        });
        showDialog(mReservationFinishMaxTimeDialog);
    }

    /**
     * Run only after the service is confirmed active for the signed-in user. Every gated action
     * passes its follow-up step here.
     */
    public interface ActiveServiceCallback {
        void isActive();
    }

    /**
     * Drawer entries with title and icon resources. The enabled and highlight flags can change and
     * are set by getMenus; because the constants are shared, they keep the last values written.
     */
    public enum Menu {
        NOTIFICATIONS (R.string.notifications, R.drawable.ic_notifications, false),
        MY_CARS (R.string.my_cars, R.drawable.ic_menu_car, false),
        SERVICES (R.string.services, R.drawable.ic_services, false),
        OPERATIONS_HISTORY (R.string.operations_history, R.drawable.ic_history, false),
        COUPONS (R.string.vouchers_dto, R.drawable.ic_coupons, false),
        INFORMATION_AND_HELP (R.string.information_and_help, R.drawable.ic_help, false);

        private final int title;
        private final int icon;
        private boolean showHighlighterIcon;
        private boolean enable = true;

        Menu(@StringRes int title, @DrawableRes int icon, boolean showHighlighterIcon) {
            this.title = title;
            this.icon = icon;
            this.showHighlighterIcon = showHighlighterIcon;
        }

        public int getTitle() {
            return title;
        }

        private void setShowHighlighterIcon(boolean showHighlighterIcon) {
            this.showHighlighterIcon = showHighlighterIcon;
        }

        public boolean isShowHighlighterIcon() {
            return showHighlighterIcon;
        }

        public int getIcon() {
            return icon;
        }

        private void setEnable(boolean enable) {
            this.enable = enable;
        }

        public boolean isEnable() {
            return enable;
        }
    }

    /**
     * Tab indices saved in user preferences and mapped to menu item ids below.
     * getServiceSelectedById only ever returns one of these four values.
     */
    public static class BottomNavigation {
        static final int TAB_APPARKB = 0;
        static final int TAB_AGILPARK = 1;
        static final int TAB_ENDOLLA = 2;
        static final int TAB_BICING = 3;
    }

    /**
     * Any unknown saved value falls back to the parking tab item.
     */
    private int getItemIdByService(int service) {
        switch (service) {
            case BottomNavigation.TAB_AGILPARK:
                return R.id.action_agilpark;
            case BottomNavigation.TAB_ENDOLLA:
                return R.id.action_endolla;
            case BottomNavigation.TAB_BICING:
                return R.id.action_bicing;
            default:
                return R.id.action_apparkb;
        }
    }

    /**
     * Any id other than the three listed, including the parking item, maps to the parking tab.
     */
    private int getServiceSelectedById(int id) {
        switch (id) {
            case R.id.action_agilpark:
                return BottomNavigation.TAB_AGILPARK;
            case R.id.action_endolla:
                return BottomNavigation.TAB_ENDOLLA;
            case R.id.action_bicing:
                return BottomNavigation.TAB_BICING;
            default:
                return BottomNavigation.TAB_APPARKB;
        }
    }

    /**
     * Reads the currently selected tab from the navigation view, not from preferences.
     */
    private int getServiceSelected() {
        return getServiceSelectedById(mViewHolder.mBottomNavigation.getSelectedItemId());
    }

    /**
     * Only the parking and bike tabs have a "more" menu. onNavigationItemSelected uses this to
     * show or hide the button.
     */
    private boolean hasMoreOptionsService(int serviceSelected) {
        return serviceSelected == BottomNavigation.TAB_APPARKB
                || serviceSelected == BottomNavigation.TAB_BICING;
    }
}
