/*
 * Checks in the background whether servers can actually be reached, as an AsyncTask.
 * doInBackground first asks the device whether a connected network exists; if so it requests the
 * fixed probe URL and then, only if that fails, the API's is-alive URL, and a 200 or 204 response
 * from either counts as reachable. onPostExecute then calls available() or unvailable() on the UI
 * thread, which subclasses implement. Both URLs are read once, when the task is constructed.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.net.HttpURLConnection;
import java.net.URL;

public abstract class CheckInternetConnection extends AsyncTask<Void, Void, Boolean> {

    /** The reachability probe: like every server, named by the server setting (this machine). */
    private static final String URL_GOOGLE = cat.bsmsa.onaparcarminuts.api.BuildConfig.IS_ALIVE_URL;

    private static final String TAG = CheckInternetConnection.class.getSimpleName();
    final Context context;
    final String hostGoogle, hostApi;


    protected CheckInternetConnection(Context context) {
        this.context = context;
        this.hostGoogle = URL_GOOGLE;
        // Api.getIsAliveUrl() is read here, so the task keeps the URL it had at construction.
        this.hostApi = Api.getIsAliveUrl();
    }

    @Override
    protected Boolean doInBackground(Void... params) {

        // A null context skips the device network check and goes straight to the HTTP probes.
        if (context != null && !AndroidUtils.hasInternetConnection(context)) {
            Log.d(TAG, "No network available!");
        } else {
            HttpURLConnection urlc = null;
            try {
                urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(hostGoogle)).openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                // Only the connect timeout is set, at 1500 ms; the Connection: close header asks
                // the server not to keep the socket open.
                urlc.setConnectTimeout(1500);
                urlc.connect();

                int code = urlc.getResponseCode();

                // 200 and 204 are the only accepted codes; anything else, redirects included,
                // moves on to the API probe.
                if (code == 200 || code == 204) {
                    return true;
                }

            } catch (Exception e) {
                Log.w(TAG, "Error checking internet connection", e);
            } finally {
                if (urlc != null) urlc.disconnect();
            }

            urlc = null;
            try {
                urlc = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(hostApi)).openConnection());
                urlc.setRequestProperty("User-Agent", "Android");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.connect();

                int code = urlc.getResponseCode();

                if (code == 200 || code == 204) {
                    return true;
                }

            } catch (Exception e) {
                Log.w(TAG, "Error checking internet connection", e);
            } finally {
                if (urlc != null) urlc.disconnect();
            }

        }

        // Reached when there is no connected network or neither probe answered with 200 or 204.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean)
            available();
        else
            unvailable();

    }

    public abstract void available();

    public abstract void unvailable();
}
