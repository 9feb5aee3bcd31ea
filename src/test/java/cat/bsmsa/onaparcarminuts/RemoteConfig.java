package cat.bsmsa.onaparcarminuts;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.AppConfigTask;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.smou.GeoserverManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Test helper: the app's remote configuration (GeoServer and other URLs back to the server
 * stand-in, limits, Wi-Fi...) fetched and stored the way the background sync does it, and the
 * map's POI categories loaded from the GeoServer as the main screen loads them.
 */
public final class RemoteConfig {

    private RemoteConfig() {
    }

    public static void load(Context context) throws Exception {
        TestServer.start();
        Api.getInstance(context).init();
        AtomicBoolean done = new AtomicBoolean();
        new AppConfigTask(context, task -> done.set(true)).init();
        TestServer.await(done::get);
        AtomicBoolean categories = new AtomicBoolean();
        String url = MapConfiguration.getInstance(context).getCategoryPath();
        GeoserverManager.getInstance(context, url, new GeoserverManager.Listener() {
            @Override
            public void onGeoserverReady() {
                categories.set(true);
            }

            @Override
            public void onGeoserverError() {
                throw new AssertionError("no POI categories from the GeoServer at " + url);
            }
        }).init();
        TestServer.await(categories::get);
    }
}
