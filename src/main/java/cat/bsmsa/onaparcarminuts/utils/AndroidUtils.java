/*
 * Static helpers around Android system services: Play services availability, app foreground state,
 * network and Wi-Fi status and their JSON descriptions, string resources looked up by name, the
 * soft keyboard, the running task stack, and this package's version info. Each method fetches what
 * it needs from the Context or Activity it is given, so nothing is cached and the methods can be
 * called in any order. Many of them catch failures, logging or swallowing the exception and
 * returning a fallback such as false, null or "No Data" instead of throwing.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

public class AndroidUtils {
    private static final String TAG = AndroidUtils.class.getCanonicalName();

    /**
     * The constructor throws, so not even reflection can create an instance and the class is used
     * only through its static methods.
     */
    private AndroidUtils () {
        throw new IllegalStateException("AndroidUtils. This is a Utility class.");
    }

    /**
     * True only when Google Play services reports SUCCESS; any other status, such as missing,
     * outdated or disabled, gives false.
     */
    public static boolean isGooglePlayServicesAvailable(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }


    /**
     * Background means this app's process is not the foreground one (no activity of it is shown).
     */
    public static boolean isApplicationInBackground(final Context context) {
        // getMyMemoryState fills the supplied object with this process's state; any importance
        // other than FOREGROUND, including merely visible, counts as background.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * Counts the device as connected whenever an active network exists, without asking
     * NetworkInfo.isConnected(); hasInternetConnection below adds that check.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        return isConnected;
    }

    /**
     * Uses the key itself as the fallback, so a missing resource yields the raw key and a null key
     * yields null.
     */
    public static String getStringResourceByName(Context context, String key) {
        Log.d(TAG, "getStringResourceByName() called with: key = [" + key + "]");
        return getStringResourceByName(context, key, key);
    }

    /**
     * Looks up a string resource by name in this app's package, trying the key as given, then all
     * lower-case, then all upper-case, and returns the first match; for "Error_Msg" the tries are
     * "Error_Msg", "error_msg", "ERROR_MSG". If none exists, or the key is null, valueDefault is
     * returned.
     */
    public static String getStringResourceByName(Context context, String key, String valueDefault) {

        if (key == null) return valueDefault;

        try {
            String NAME_PACKAGE = context.getPackageName();

            Integer identifier = null;
            try {
                identifier = context.getResources().getIdentifier(key, "string", NAME_PACKAGE);

                // getIdentifier returns 0 when no resource has that name, so zero moves on to the
                // next spelling.
                if (identifier != null && identifier != 0) {
                    return context.getString(identifier);
                }
            } catch (Exception e) {
                // A failure on one spelling is only logged, so the next spelling is still tried.
                Log.w(TAG, "Error: " + e.getMessage(), e);
            }

            try {
                identifier = context.getResources().getIdentifier(key.toLowerCase(), "string", NAME_PACKAGE);

                if (identifier != null && identifier != 0) {
                    return context.getString(identifier);
                }
            } catch (Exception e) {
                Log.w(TAG, "Error: " + e.getMessage(), e);
            }

            try {
                identifier = context.getResources().getIdentifier(key.toUpperCase(), "string", NAME_PACKAGE);

                if (identifier != null && identifier != 0) {
                    return context.getString(identifier);
                }
            } catch (Exception e) {
                Log.w(TAG, "Error: " + e.getMessage(), e);
            }


        } catch (Exception e) {
        }

        return valueDefault;
    }

    /**
     * Asks for up to 10 running tasks and checks only the first, the task now in front; true when
     * that task holds exactly one activity.
     */
    public static boolean isLastActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = manager.getRunningTasks(10);
        if (taskList.get(0).numActivities == 1) {
            return true;
        }
        return false;
    }

    /**
     * Any exception from looking up the focus or hiding the keyboard is logged, not thrown.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // Only when some view has focus
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager manager
                        = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

                // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
                manager.hideSoftInputFromWindow(
                        view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }
    }


    /**
     * Returns the versionName from this package's own PackageInfo, or null if the lookup throws
     * NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup as getVersionName but returns the integer versionCode, boxed so that null can
     * signal a failed lookup.
     */
    public static Integer getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Integer version = packageInfo.versionCode;
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stricter than isNetworkConnected: the active network must exist and report isConnected();
     * any exception yields false.
     */
    public static boolean hasInternetConnection(final Context context) {

        try {
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nwInfo = connManager.getActiveNetworkInfo();

            return (nwInfo != null && nwInfo.isConnected());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks about the Wi-Fi network by type rather than the active network; unlike the neighbouring
     * helpers it does not catch exceptions.
     */
    public static boolean isWifiConnection(final Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifi != null && wifi.isConnected();

    }

    /**
     * Serialises the active NetworkInfo with GsonUtils; with no active network or on any exception
     * it returns the literal "No Data".
     */
    @SuppressWarnings("MissingPermission")
    public static String infoInternetConnection(final Context context){
        try{
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = connManager.getActiveNetworkInfo();
            if (nwInfo != null) {
                return GsonUtils.toJson(nwInfo);
            }

        }catch (Exception e){
            Log.e(TAG, "infoInternetConnection "+ e.getMessage(), e);
        }
        return "No Data";
    }

    /**
     * Builds a JSON-like object by hand with up to two members, "wifiInfo" (the Wi-Fi NetworkInfo)
     * and "connectionInfo" (the WifiManager's WifiInfo), each serialised by GsonUtils; any
     * exception returns "No Data".
     */
    public static String infoWifiConnection(final Context context){
        try{
            ConnectivityManager connManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            StringBuilder builder = new StringBuilder();
            builder.append(" { ");
            // Each member is written only on Lollipop (API 21) or later and only when its source
            // object is non-null.
            if (wifiInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.append(" \"wifiInfo\": ").append(GsonUtils.toJson(wifiInfo));
            }

            // The comma is written when both objects exist, so on API 21 and later it sits between
            // the two members.
            if (wifiInfo != null && connectionInfo != null) {
                builder.append(", ");
            }

            if (connectionInfo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.append(" \"connectionInfo\": ").append(GsonUtils.toJson(connectionInfo));
            }

            builder.append(" } ");
            return builder.toString();
        }catch (Exception e){
            Log.e(TAG, "infoInternetConnection "+ e.getMessage(), e);
        }
        return "No Data";
    }

    /**
     * Returns the current Wi-Fi link frequency in MHz from WifiInfo.getFrequency(), or null below
     * API 21, when there is no connection info, or when any call throws.
     */
    public static Integer getWifiFrequency(final Context context){

        Integer frequency = null;
        try{
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (wifiInfo != null) {
                    frequency = wifiInfo.getFrequency();
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "infoInternetConnection " + e.getMessage(), e);
        }

        return frequency;
    }


    /**
     * getPackageInfo throws NameNotFoundException for an unknown package name, which becomes
     * false; any other exception still propagates.
     */
    public static boolean isPackageInstalled(final String packageName, final PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
