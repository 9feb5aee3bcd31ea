/*
 * Holds the process-wide setup of the REST layer: one Api bound to the application context, the
 * chosen environment kept in shared preferences, and static factories that build a new client on
 * each call. getInstance must run first, because its constructor creates the shared ApiInvoker
 * queue. init then restores the environment, records the app identity and registers it as default
 * headers on that invoker. Each factory reads getBasePath when it builds the client, so
 * setEnviroment only affects clients created afterwards. addHostDatetime keeps the offset between
 * server and device clocks in a static field.
 */
package cat.bsmsa.onaparcarminuts.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.api.CouponsApi;
import cat.bsmsa.onaparcarminuts.api.api.DataApi;
import cat.bsmsa.onaparcarminuts.api.api.FinesApi;
import cat.bsmsa.onaparcarminuts.api.api.KnotApi;
import cat.bsmsa.onaparcarminuts.api.api.MaasConfigurationApi;
import cat.bsmsa.onaparcarminuts.api.api.MaintenanceWorksApi;
import cat.bsmsa.onaparcarminuts.api.api.NotificationApi;
import cat.bsmsa.onaparcarminuts.api.api.OauthApi;
import cat.bsmsa.onaparcarminuts.api.api.ParkApi;
import cat.bsmsa.onaparcarminuts.api.api.ParkingApi;
import cat.bsmsa.onaparcarminuts.api.api.PaymentApi;
import cat.bsmsa.onaparcarminuts.api.api.PoisApi;
import cat.bsmsa.onaparcarminuts.api.api.PromotionsApi;
import cat.bsmsa.onaparcarminuts.api.api.ServiceApi;
import cat.bsmsa.onaparcarminuts.api.api.TermsApi;
import cat.bsmsa.onaparcarminuts.api.api.TicketsApi;
import cat.bsmsa.onaparcarminuts.api.api.TowApi;
import cat.bsmsa.onaparcarminuts.api.api.UserApi;
import cat.bsmsa.onaparcarminuts.api.api.VehicleApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Entry point of the REST API: sets up the invoker, keeps the chosen environment (stored across
 * starts) and hands out the clients, each on the environment's base path.
 */
public class Api {
    private static final String TAG = Api.class.getSimpleName();
    /**
     * Name of the shared-preferences file that holds the chosen environment; renaming it would
     * lose the choice stored by earlier runs.
     */
    private static final String PREFERENCES = "Prefrences.api";
    /**
     * Key under which setEnviroment stores, and init reads, the environment name.
     */
    private static final String ENVIROMENT = "ENVIROMENT";
    /**
     * Pattern for host times that are not all digits. Z accepts an RFC 822 zone such as +0100.
     * Parsing uses Locale.US, so the device locale cannot change how the text is read.
     */
    private static final String HOST_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** Host time less device time, in milliseconds, from the last X-Host-Datetime header. */
    public static Long differenceHostTime;
    /**
     * Package name, version name and version code, filled in by init and sent on each later
     * request as the App, Android-Version and Android-Version-Code headers; null until init runs.
     */
    public static String app;
    public static String androidVersion;
    public static String androidVersionCode;

    /**
     * Created lazily by getInstance; the context passed on the first call is the one kept.
     */
    private static Api instance;
    /**
     * Set only as the last step of init, so it stays false if anything earlier in init throws.
     */
    private static boolean init = false;
    /**
     * Raw stored or set name, possibly null or unknown; always read through getEnviroment, which
     * checks it against SERVER_PATH.
     */
    private static String enviroment;
    private final Context context;

    private Api(Context context) {
        // Prefers the application context, so the long-lived singleton does not keep a
        // shorter-lived context such as an Activity alive; falls back to the given context when
        // there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Creates the shared Volley queue and loads the client credentials before any client can
        // be handed out.
        ApiInvoker.initializeInstance(this.context);
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static Api getInstance(Context context) {
        if (instance == null) {
            instance = new Api(context);
        }
        return instance;
    }

    /**
     * True once init has completed; nothing resets it.
     */
    public static boolean isInit() {
        return init;
    }

    /**
     * Restores the environment, sets the app's headers and starts the bike-share client.
     */
    public void init() {
        // Reads what setEnviroment stored on an earlier run; null when nothing was stored.
        enviroment = preferences(context).getString(ENVIROMENT, null);
        app = context.getPackageName();
        androidVersion = cat.bsmsa.onaparcarminuts.BuildConfig.VERSION_NAME;
        androidVersionCode = String.valueOf(cat.bsmsa.onaparcarminuts.BuildConfig.VERSION_CODE);
        ApiInvoker invoker = ApiInvoker.getInstance();
        // Default headers are copied into every request ApiInvoker builds, so these three go out
        // with each call made after this point.
        invoker.addDefaultHeader("App", app);
        invoker.addDefaultHeader("Android-Version", androidVersion);
        invoker.addDefaultHeader("Android-Version-Code", androidVersionCode);
        // Starts the bike-share client with the same context, before init is flagged as done.
        com.obteria.smou.bicing.api.Api.init(context);
        init = true;
        // Logs the effective environment and base path, which differ from the stored name when
        // that name is not in SERVER_PATH.
        Log.d(TAG, "init: " + getEnviroment() + " -> " + getBasePath());
    }

    /**
     * Private-mode file; init reads from it and setEnviroment writes to it.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The chosen environment; the default one when none (or an unknown one) was chosen.
     */
    public static String getEnviroment() {
        // Example: a stored "QA" is not a key of SERVER_PATH, so this returns DEFAULT_ENVIROMENT
        // ("PRO"), while a stored "DEV" is returned as is.
        return enviroment != null && BuildConfig.SERVER_PATH.containsKey(enviroment) ? enviroment : BuildConfig.DEFAULT_ENVIROMENT;
    }

    /**
     * Takes effect at once for new clients; clients already built keep their base path. The name
     * is not checked here, and an unknown name just makes getEnviroment fall back to the default.
     */
    public static void setEnviroment(String enviroment) {
        Api.enviroment = enviroment;
        if (instance != null) {
            // Saved only when the singleton exists. Before that, the value lives only in memory,
            // and the next init overwrites it with the stored one. A null name removes the key,
            // since SharedPreferences treats putString with null as remove.
            preferences(instance.context).edit().putString(ENVIROMENT, enviroment).apply();
        }
    }

    /**
     * Returns null only if DEFAULT_ENVIROMENT were missing from SERVER_PATH, because getEnviroment
     * otherwise yields a known key.
     */
    public static String getBasePath() {
        return BuildConfig.SERVER_PATH.get(getEnviroment());
    }

    public static String getMaintenanceWorkUrl() {
        return BuildConfig.MAINTENANCE_WORKS_URL;
    }

    public static String getIsAliveUrl() {
        return BuildConfig.IS_ALIVE_URL;
    }

    /**
     * @param hostDatetime the host's time, in epoch milliseconds or as yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    public static void addHostDatetime(String hostDatetime) {
        // A null input throws NullPointerException from matches, and an over-long digit string
        // throws NumberFormatException. Both are caught below, like a ParseException, and
        // differenceHostTime keeps its previous value (null if never set).
        try {
            long hostTime;
            // Digits only are read as epoch milliseconds.
            if (hostDatetime.matches("\\d+")) {
                hostTime = Long.parseLong(hostDatetime);
            } else {
                // A new SimpleDateFormat on each call, because that class is not thread-safe.
                hostTime = new SimpleDateFormat(HOST_DATETIME_FORMAT, Locale.US).parse(hostDatetime).getTime();
            }
            // Positive when the server clock is ahead. Example: host 10500 and device 10000 give
            // 500, so device time plus 500 approximates server time.
            differenceHostTime = hostTime - System.currentTimeMillis();
        } catch (ParseException | RuntimeException e) {
            Log.w(TAG, "addHostDatetime: " + hostDatetime, e);
        }
    }

    /**
     * Each factory builds a new client and gives it the base path of the environment current at
     * that moment.
     */
    public static OauthApi oauth() {
        OauthApi api = new OauthApi();
        api.setBasePath(getBasePath());
        return api;
    }

    /**
     * Unlike the other factories, this one sets no base path on the client.
     */
    public static MaintenanceWorksApi MaintenanceWorks() {
        return new MaintenanceWorksApi();
    }

    public static ServiceApi service() {
        ServiceApi api = new ServiceApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static ParkApi park() {
        ParkApi api = new ParkApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static VehicleApi vehicle() {
        VehicleApi api = new VehicleApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static TermsApi terms() {
        TermsApi api = new TermsApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static UserApi user() {
        UserApi api = new UserApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static NotificationApi notification() {
        NotificationApi api = new NotificationApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static TicketsApi tickets() {
        TicketsApi api = new TicketsApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static CouponsApi coupons() {
        CouponsApi api = new CouponsApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static KnotApi knot() {
        KnotApi api = new KnotApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static DataApi data() {
        DataApi api = new DataApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static MaasConfigurationApi configuration() {
        MaasConfigurationApi api = new MaasConfigurationApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static PoisApi pois() {
        PoisApi api = new PoisApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static TowApi tow() {
        TowApi api = new TowApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static PromotionsApi promotions() {
        PromotionsApi api = new PromotionsApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static PaymentApi payment() {
        PaymentApi api = new PaymentApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static ParkingApi parking() {
        ParkingApi api = new ParkingApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static FinesApi fines() {
        FinesApi api = new FinesApi();
        api.setBasePath(getBasePath());
        return api;
    }
}
