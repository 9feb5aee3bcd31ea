/*
 * Reports screen views and events to Firebase Analytics. Two fixed maps turn the simple class name
 * of an activity or fragment into the screen name that is reported, and the setCurrentScreen
 * overloads look the name up before sending it. The event helpers fill a Bundle with standard
 * Firebase parameter keys and pass it through logEvent. Every send helper except sendEvent catches
 * any exception and only logs it, so a failure there never reaches the caller. ticket() and
 * quickStart() hand this manager to category-specific helpers that build on it.
 */
package cat.bsmsa.onaparcarminuts.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.analytics.quick_start.QuickStartAnalytics;
import cat.bsmsa.onaparcarminuts.analytics.ticket.TicketAnalytics;
import cat.bsmsa.onaparcarminuts.ui.account.settings.EditCreditCardActivity;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.AccountSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.ApplicationSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.PaymentSettingsFragment;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.SignUpActivity;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments.ValidateUserFragment;
import cat.bsmsa.onaparcarminuts.ui.account.unpaid.UnpaidInfoActivity;
import cat.bsmsa.onaparcarminuts.ui.info_help.InfoAndHelpActivity;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.maintenance_works.MaintenanceWorksActivity;
import cat.bsmsa.onaparcarminuts.ui.notification.NotificationActivity;
import cat.bsmsa.onaparcarminuts.ui.parking.ParkingActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.list.QuickStartListActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.rate.RateMeActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.AgilParkActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.ScanTicketActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation.TicketAnnulationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.ApparkBActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.ConfirmParkingDataFragment;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.SelectLineFragment;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.BicingConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations.FavouriteStationsActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.rent.RentActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.configuration.BicingRouteConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map.BicingRouteActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.station.StationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.trip.BicingTripActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.ChargePointsListActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.EndollaConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve.EndollaReserveActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.start.EndollaStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.TowNoticeActivity;
import cat.bsmsa.onaparcarminuts.ui.splash.SplashActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_agilpark.CountUpAgilParkFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_apparkb.CountUpApparkbFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_endolla.CountUpEndollaFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.parking_finish.ParkingFinishedFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.HistoryActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.ui.voucher.history.VoucherActivity;
import cat.bsmsa.onaparcarminuts.ui.voucher.scan.VoucherScanActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * One manager can serve the whole app through getInstance, but the constructor is public, so
 * callers can also create their own instances.
 */
public class AnalyticsManager {
    private static final String TAG = AnalyticsManager.class.getSimpleName();
    /**
     * Filled lazily by getInstance and never cleared or replaced afterwards.
     */
    private static AnalyticsManager instance;
    /**
     * Keys are Class.getSimpleName() values, so the lookup matches only the exact runtime class. A
     * subclass of a listed activity is not matched unless its own simple name is added here. The
     * double-brace initializer builds an anonymous HashMap subclass whose entries are all added
     * when the class is loaded.
     */
    private static final Map<String, String> activitiesName = new HashMap<String, String>() {{
        put(SplashActivity.class.getSimpleName(), "Splash");
        put(MainActivity.class.getSimpleName(), "Map");
        put(SignUpActivity.class.getSimpleName(), "SingUp");
        put(SignInActivity.class.getSimpleName(), "SignIn");
        put(NotificationActivity.class.getSimpleName(), "NotificationsList");
        put(HistoryActivity.class.getSimpleName(), "HistoryList");
        put(TicketDetailActivity.class.getSimpleName(), "TicketDetail");
        put(ServicesActivity.class.getSimpleName(), "ServicesList");
        put(TowConfigurationActivity.class.getSimpleName(), "TowConfiguration");
        put(TowNoticeActivity.class.getSimpleName(), "TowNotice");
        put(InfoAndHelpActivity.class.getSimpleName(), "InfoAndHelpList");
        put(WebViewActivity.class.getSimpleName(), "WebView");
        put(EditCreditCardActivity.class.getSimpleName(), "ConfigureCreditCard");
        put(QuickStartListActivity.class.getSimpleName(), "QuickStartList");
        put(QuickStartActivity.class.getSimpleName(), "QuickStart");
        put(UnpaidInfoActivity.class.getSimpleName(), "UnpaidTicketInfo");
        put(MaintenanceWorksActivity.class.getSimpleName(), "MaintenanceWorks");
        put(RateMeActivity.class.getSimpleName(), "RateMe");
        put(BicingTripActivity.class.getSimpleName(), "CounterBicing");
        put(ApparkBActivity.class.getSimpleName(), "ConfigApparkb");
        put(TicketAnnulationActivity.class.getSimpleName(), "Cancellation");
        put(AgilParkActivity.class.getSimpleName(), "ConfigAgilPark");
        put(ParkingActivity.class.getSimpleName(), "ParkingDetail");
        put(ScanTicketActivity.class.getSimpleName(), "ScanBSMTicket");
        put(VoucherActivity.class.getSimpleName(), "VoucherList");
        put(VoucherScanActivity.class.getSimpleName(), "ScanVoucher");
        put(EndollaConfigurationActivity.class.getSimpleName(), "ConfigEndolla");
        put(EndollaStartActivity.class.getSimpleName(), "StartEndolla");
        put(EndollaReserveActivity.class.getSimpleName(), "ReserveEndolla");
        put(ChargePointsListActivity.class.getSimpleName(), "ChargePointList");
        put(BicingRouteActivity.class.getSimpleName(), "RouteView");
        put(BicingRouteConfigurationActivity.class.getSimpleName(), "ConfigBicingRoute");
        put(StationActivity.class.getSimpleName(), "StationDetail");
        put(BicingConfigurationActivity.class.getSimpleName(), "ConfigBicing");
        put(FavouriteStationsActivity.class.getSimpleName(), "FavoriteStationsList");
        put(RentActivity.class.getSimpleName(), "ScanQRBikeBicing");
    }};

    /**
     * Same scheme as activitiesName, but for fragments. A fragment whose name is missing here is
     * skipped without any log line.
     */
    private static final Map<String, String> fragmentsName = new HashMap<String, String>() {{
        put(ValidateUserFragment.class.getSimpleName(), "SignUpValidate");
        put(AccountSettingsFragment.class.getSimpleName(), "Settings");
        put(PaymentSettingsFragment.class.getSimpleName(), "SettingsPayment");
        put(ApplicationSettingsFragment.class.getSimpleName(), "SettingsLanguage");
        put(AddVehicleFragment.class.getSimpleName(), "VehicleDetail");
        put(VehicleListFragment.class.getSimpleName(), "VehiclesList");
        put(CountUpApparkbFragment.class.getSimpleName(), "CounterApparkb");
        put(CountUpAgilParkFragment.class.getSimpleName(), "CounterAgilPark");
        put(CountUpEndollaFragment.class.getSimpleName(), "CounterEndolla");
        put(ParkingFinishedFragment.class.getSimpleName(), "CounterFinish");//FIXME cal especificar si es despres d'un bicing, apparkb i agilpark
        put(SelectLineFragment.class.getSimpleName(), "StartApparkbSelectParkingPlace");
        put(ConfirmParkingDataFragment.class.getSimpleName(), "StartApparkbSelectionConfirm");
    }};

    /**
     * Used by logEvent and therefore by every event helper.
     */
    private final FirebaseAnalytics analytics;
    /**
     * Returned by getContext. The setCurrentScreen overloads use it to fetch the Firebase instance
     * again instead of using the analytics field.
     */
    private final Context mContext;

    /**
     * The context passed here is kept for the manager's whole lifetime.
     */
    public AnalyticsManager(Context context) {
        mContext = context;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The first call builds the shared instance with its context. Later calls return that same
     * instance and ignore their context argument.
     */
    public static AnalyticsManager getInstance( Context context) {
        if (instance == null)
            instance = new AnalyticsManager(context);

        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Reports the screen from the activity's runtime class. For example, a MainActivity resolves
     * to "Map" and is sent as setCurrentScreen(activity, "Map", null). With a null class override,
     * Firebase falls back to the activity's own class name.
     */
    public void setCurrentScreen(BaseAppActivity activity) {
        String currentActivityName = activity.getClass().getSimpleName();
        // containsKey is checked first so that unknown screens are logged as a warning instead of
        // being reported with a null name.
        if (activitiesName.containsKey(currentActivityName)) {
            String analyticName = activitiesName.get(currentActivityName);
            Log.i(TAG, "send setCurrentScreen: '" + analyticName + "'");
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(activity,  analyticName, null);
        } else {
            Log.w(TAG, "send setCurrentScreen name = '" + currentActivityName + "'  (not set)");
        }
    }

    /**
     * The activity is the one hosting the fragment. Only the fragment's class decides the reported
     * name, for example VehicleListFragment gives "VehiclesList".
     */
    public void setCurrentScreen(final Activity activity, final BaseAppFragment fragment)
    {
        String currentFragmentName = fragment.getClass().getSimpleName();
        if (fragmentsName.containsKey(currentFragmentName)) {
            String analyticName = fragmentsName.get(currentFragmentName);
            Log.i(TAG, "send setCurrentScreen: '" + analyticName + "'");
            // The mapped name is passed both as the screen name and as the screen class override.
            // As a result, the host activity's class is not recorded for fragment screens.
            FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(activity, analyticName, analyticName);
        }
    }

    /**
     * An empty Bundle is sent so that events without parameters go through the same Firebase call.
     */
    public void logEvent(final String event) {
        analytics.logEvent(event, new Bundle());
    }

    /**
     * Neither logEvent overload catches exceptions. Callers outside the send helpers must deal
     * with failures themselves.
     */
    public void logEvent(final String event, final Bundle params) {
        analytics.logEvent(event, params);
    }

    /**
     * Logs the standard APP_OPEN event with no parameters. The success message is written only
     * after logEvent returns normally.
     */
    public void sendInitApp() {
        try {
            logEvent(FirebaseAnalytics.Event.APP_OPEN);
            Log.i(TAG, "register APP_OPEN");
        } catch (Exception e) {
            Log.e(TAG, "register APP_OPEN: ", e);
        }
    }

    /**
     * The caller's method string goes into the standard METHOD parameter of the LOGIN event.
     */
    public void sendLogin(final String method) {
        try {
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.METHOD, method);
            logEvent(FirebaseAnalytics.Event.LOGIN, params);
            Log.i(TAG, "register LOGIN");
        } catch (Exception e) {
            Log.e(TAG, "register LOGIN: ", e);
        }
    }

    /**
     * Sends two parameters with SIGN_UP: the caller's method under METHOD, and a fixed
     * SIGN_UP_METHOD value.
     */
    public void sendSignUp(final String method) {
        try {
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.METHOD, method);
            params.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "bsm");

            logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
            Log.i(TAG, "register SIGN_UP");
        } catch (Exception e) {
            Log.e(TAG, "register SIGN_UP: ", e);
        }
    }

    /**
     * Wraps sendEvent for SELECT_CONTENT with error handling. In the log text a null id shows as
     * "-", for example "register SELECT_CONTENT (station id: -)".
     */
    public void sendContentType(final String contentType, final String id) {
        try {
            sendEvent(FirebaseAnalytics.Event.SELECT_CONTENT, contentType, id);
            Log.i(TAG, "register SELECT_CONTENT (" + contentType  + " id: "+ (id != null? id : "-") + ")");

        } catch (Exception e) {
            Log.e(TAG, "register SELECT_CONTENT (" + contentType  + " id: "+ (id != null? id : "-") + ")", e);
        }
    }

    /**
     * Unlike the other send helpers, this one does not catch exceptions, so they propagate to the
     * caller. sendContentType relies on its own try block for that reason.
     */
    public void sendEvent(String event, final String contentType, final String id) {
        final Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // When id is null, ITEM_ID is left out of the Bundle entirely rather than sent as an empty
        // value.
        if (id != null) {
            params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        }

        logEvent(event, params);
    }

    //MARK: Items
    public void sendItemList(final String itemCategory) {
        // Sends VIEW_ITEM_LIST with only the category. Any exception is logged together with the
        // category and is not rethrown.
        try {
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);

            logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params);
            Log.i(TAG, "register VIEW_ITEM_LIST (" + itemCategory + ")");
        } catch (Exception e) {
            Log.e(TAG, "register VIEW_ITEM_LIST (" + itemCategory + ")", e);
        }
    }

    /**
     *
     * @param itemCategory the general category
     * @param itemId the item identifier
     * @param itemName the item name
     */
    public void sendItem(final String itemCategory, final String itemId, final String itemName) {
        // All three values are put in the Bundle as given, even when null. Only the log text shows
        // them.
        try {
            final Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory);
            params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);

            logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
            Log.i(TAG, "register VIEW_ITEM ( cat: " + itemCategory +  " id: " + itemId +  " name: " + itemName + ")");
        } catch (Exception e) {
            Log.e(TAG, "register VIEW_ITEM ( cat: " + itemCategory +  " id: " + itemId +  " name: " + itemName + ")", e);
        }
    }

    /**
     * Each call builds a new TicketAnalytics bound to this manager. Nothing is cached between
     * calls.
     */
    public TicketAnalytics ticket() {
        return new TicketAnalytics(this);
    }

    /**
     * Like ticket(), each call returns a new QuickStartAnalytics that sends through this manager.
     */
    public QuickStartAnalytics quickStart() {
        return new QuickStartAnalytics(this);
    }
}
