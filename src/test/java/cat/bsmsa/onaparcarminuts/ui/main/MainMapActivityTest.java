/*
 * Robolectric tests of the main map screen, run with a stub server, an initialised Api and loaded
 * remote config. They cover the camera centring on a simulated GPS fix and the markers and
 * street-segment polylines drawn from the map layers. They also cover the slide-up container
 * R.id.dragViewFeatures, which a tapped marker or polyline fills with the fragment for its kind.
 * Further tests cover the filter panel switching a category off and on, the location permission
 * request, an address search, and extra bike time requested without a station id or after the
 * screen has gone. Map objects are found by position through markerAt and lineFrom.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import cat.bsmsa.onaparcarminuts.BikeShare;
import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.RemoteConfig;
import cat.bsmsa.onaparcarminuts.SignedIn;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.helpers.service.aparcaments.AparcamentsHelper;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.aparcaments.ParkingSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.apparkb.SegmentSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar.AvancarSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.poi_info.BicingSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.endolla_poi_info.EndollaSlideUpFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.TrackNetworkActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.FloatingSearchView;
import cat.bsmsa.smou.GeoserverManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.data.geojson.GeoJsonFeature;
import com.google.maps.android.data.geojson.GeoJsonPoint;
import com.squareup.picasso.PicassoProvider;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/**
 * The main map: centred on the user (asking for the permission first), with the POI layers of the
 * GeoServer; a tapped POI opens its panel; an address search marks the place.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMapActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void configuration() throws Exception {
        FreshProcess.reset();
        TestServer.start();
        // Api init and remote config are prepared after the server has started and before any test
        // opens the screen.
        Api.getInstance(context).init();
        RemoteConfig.load(context);
    }

    @Test
    public void theMapShowsThePoisAroundTheUserAndATappedCarParkOpensItsPanel() {
        MainScreen.locatedAt(41.3868, 2.1701);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        // Waits on two things: the zoom reaching DEFAULT_ZOOM, which means the camera has moved to
        // the user, and the car-park marker being drawn.
        TestServer.await(() -> map.getCameraPosition().zoom == MainMapActivity.DEFAULT_ZOOM && carPark(map) != null);
        // The camera target must match the simulated fix to within 1e-6 degrees.
        assertEquals(41.3868, map.getCameraPosition().target.latitude, 1e-6);

        map.clickMarker(carPark(map));
        // Checks both that the container is visible and that the fragment attached in it is a
        // ParkingSlideUpFragment.
        TestServer.await(() -> main.findViewById(R.id.dragViewFeatures).getVisibility() == View.VISIBLE
                && main.getSupportFragmentManager().findFragmentById(R.id.dragViewFeatures) instanceof ParkingSlideUpFragment);
        View panel = main.findViewById(R.id.dragViewFeatures);
        assertEquals("Aparcament Pl. Catalunya", ((TextView) panel.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aCarParkPanelWithoutOwnerShowsTheOccupationItWasGiven() {
        MainActivity main = MainScreen.open();
        // Builds the panel directly rather than from a map tap, with an occupation of 30 and a
        // null argument, so no marker or layer data is involved.
        main.showsInfoSlider(ParkingSlideUpFragment.newInstance(1, 11, "Aparcament Pl. Catalunya", "Placa de Catalunya 1",
                3.6, "00:00", "24:00", 30, null, 2.17, 41.387));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView occupation = main.findViewById(R.id.dragViewFeatures).findViewById(R.id.parking_availability);
        // Compares resource ids: the drawable the view holds must have been created from the
        // resource the helper picks for an occupation of 30.
        assertEquals(AparcamentsHelper.getOccupationImage(context, 30), shadowOf(occupation.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTappedCarSharingStationOpensItsPanelWithItsCars() {
        MainScreen.locatedAt(41.3950, 2.1580);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        // Waits until the layer around the fix has drawn the station marker at 41.395, 2.158.
        TestServer.await(() -> markerAt(map, 41.395, 2.158) != null);

        map.clickMarker(markerAt(map, 41.395, 2.158));
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.dragViewFeatures) instanceof AvancarSlideUpFragment);
        View panel = main.findViewById(R.id.dragViewFeatures);
        // The address is filled in after the fragment attaches, so it is polled rather than read
        // at once.
        TestServer.await(() -> "Av. Diagonal 380".equals(((TextView) panel.findViewById(R.id.address)).getText().toString()));
        // Two pages in the view pager, one for each car at the station.
        assertEquals(2, ((ViewPager) panel.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void aTappedBikeOrChargeStationOpensItsPanel() {
        MainScreen.locatedAt(41.3927, 2.1625);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        // Waits for both markers before tapping either, so the second tap does not depend on a
        // layer that is still loading.
        TestServer.await(() -> markerAt(map, 41.3929, 2.162) != null && markerAt(map, 41.3925, 2.163) != null);

        map.clickMarker(markerAt(map, 41.3929, 2.162));
        // The expected title is the station number and the address joined by " - ".
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.dragViewFeatures) instanceof BicingSlideUpFragment
                && "1 - C. Arago 251".equals(((TextView) main.findViewById(R.id.dragViewFeatures).findViewById(R.id.title)).getText().toString()));
        // A second tap replaces the bike panel with the charge-station panel in the same
        // container.
        map.clickMarker(markerAt(map, 41.3925, 2.163));
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.dragViewFeatures) instanceof EndollaSlideUpFragment);
    }

    @Test
    public void leavingTheScreenBeforeTheLocationForExtraBikeTimeArrivesLeavesTheAppRunning() {
        MainScreen.locatedAt(41.3927, 2.1625);
        // Registered by hand, as MainScreen.open does, because this test builds the activity
        // itself to keep the controller for the teardown below.
        Robolectric.setupContentProvider(PicassoProvider.class, "cat.bsmsa.onaparcarminuts.com.squareup.picasso");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        GoogleMap map = MainScreen.map(screen.get());
        TestServer.await(() -> markerAt(map, 41.3929, 2.162) != null);
        map.clickMarker(markerAt(map, 41.3929, 2.162));
        TestServer.await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.dragViewFeatures) instanceof BicingSlideUpFragment);

        // The extra-time request needs a location, and the screen is torn down before that
        // location arrives.
        screen.get().findViewById(R.id.dragViewFeatures).findViewById(R.id.btn_extra_time).performClick();
        screen.pause().stop().destroy();
        // Running the pending main-looper work after destroy is the check: the test passes as long
        // as nothing thrown from that work ends it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extraBikeTimeAtAStationWithoutIdSaysSoAndTakesTheLoadingAway() throws Exception {
        State.User user = SignedIn.as(context, "rider@example.com");
        TestServer.state().activateService(user, State.BICING);
        // The rented bike gives the signed-in user an open trip before the panel is shown.
        BikeShare.rent(context, "M101");
        MainScreen.locatedAt(41.3929, 2.162);
        MainActivity main = MainScreen.open();
        // a bike station feature of the map that came without its STATION_ID
        HashMap<String, String> properties = new HashMap<>();
        // Only ADDRESS is set; the missing STATION_ID is what the error toast below reports.
        properties.put("ADDRESS", "C. Arago 251");
        // Shows the panel straight from a hand-built feature with a null id, without any marker
        // tap.
        main.showsInfoSlider(BicingSlideUpFragment.newInstance(new GeoJsonFeature(new GeoJsonPoint(new LatLng(41.3929, 2.162)), null, properties, null)), false);
        TestServer.await(() -> main.findViewById(R.id.dragViewFeatures).findViewById(R.id.btn_extra_time) != null
                && main.findViewById(R.id.dragViewFeatures).findViewById(R.id.btn_extra_time).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.dragViewFeatures).findViewById(R.id.btn_extra_time).performClick();
        // The error arrives as a toast, matched against error_bicing_reserve_station_id.
        TestServer.await(() -> context.getString(R.string.error_bicing_reserve_station_id).equals(ShadowToast.getTextOfLatestToast()));
        // No time_credit_loading dialog may remain showing after the error.
        assertNull(MainScreen.dialogWith(context.getString(R.string.time_credit_loading)));
    }

    @Test
    public void categoriesArrivingAfterTheFilterPanelIsClosedAreNotTakenForAnError() {
        MainScreen.locatedAt(41.3868, 2.1701);
        // the filter panel is opened and closed again before the GeoServer has sent the categories
        GeoserverManager.removeAll();
        // The open and close run while the test holds the lock on TestServer.state(), so any
        // server work synchronized on that object waits until the panel has closed.
        synchronized (TestServer.state()) {
            MainActivity main = MainScreen.open();
            MainScreen.map(main);
            main.findViewById(R.id.fab_maps_options).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the lock is released, waits for the categories to arrive.
        TestServer.await(GeoserverManager::hasCategories);
        // Then lets two seconds (2_000_000_000 ns) pass, so that any error logged while the late
        // categories are handled has time to appear.
        long answered = System.nanoTime() + 2_000_000_000L;
        TestServer.await(() -> System.nanoTime() > answered);
        // Fails if GeoserverManager logged anything at ERROR level.
        assertTrue(ShadowLog.getLogsForTag("GeoserverManager").stream().noneMatch(log -> log.type == Log.ERROR));
    }

    @Test
    public void aTappedStreetSegmentOpensItsPanel() {
        MainScreen.locatedAt(41.3920, 2.1575);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        LatLng start = new LatLng(41.3915, 2.156);
        // The segment is looked up by its first point, which is the only point lineFrom compares.
        TestServer.await(() -> lineFrom(map, start) != null);

        map.clickPolyline(lineFrom(map, start));
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.dragViewFeatures) instanceof SegmentSlideUpFragment);
        View panel = main.findViewById(R.id.dragViewFeatures);
        TestServer.await(() -> "C. Provenca 200-260".equals(((TextView) panel.findViewById(R.id.address)).getText().toString()));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void myLocationFromTheCityOverviewDrawsTheBikeStationsAndSegmentsInView() {
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        // With no location set, the map opens on a wide view below zoom 11.
        TestServer.await(() -> map.getCameraPosition().zoom < 11);

        // The fix is set only after the screen is up, so the recentre button is what moves the
        // camera to the user.
        MainScreen.locatedAt(41.3920, 2.1600);
        main.findViewById(R.id.btn_recenter_map).performClick();
        // Both the bike station marker and the segment starting at 41.3901, 2.1575 must be drawn
        // once the camera is at the user.
        TestServer.await(() -> markerAt(map, 41.3929, 2.162) != null && lineFrom(map, new LatLng(41.3901, 2.1575)) != null);
        // A delta of 0 means the zoom must equal DEFAULT_ZOOM exactly.
        assertEquals(MainMapActivity.DEFAULT_ZOOM, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void aCategorySwitchedOffInTheFilterPanelLeavesTheMapUntilSwitchedOn() {
        MainScreen.locatedAt(41.3868, 2.1701);
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        TestServer.await(() -> carPark(map) != null);

        main.findViewById(R.id.fab_maps_options).performClick();
        // The category row is found by its label, the string resource named "Aparcaments".
        String carParks = AndroidUtils.getStringResourceByName(context, "Aparcaments");
        TestServer.await(() -> MainScreen.withText(main.findViewById(R.id.fragment), carParks) != null);
        // The label's parent is the row that holds the category's switch.
        View row = (View) MainScreen.withText(main.findViewById(R.id.fragment), carParks).getParent();
        row.findViewById(R.id.switch_service).performClick();
        // Switching the category off removes the car-park marker; switching it on again brings the
        // marker back.
        TestServer.await(() -> carPark(map) == null);
        row.findViewById(R.id.switch_service).performClick();
        TestServer.await(() -> carPark(map) != null);
    }

    @Test
    public void withoutLocationPermissionTheAppExplainsAndAsksForIt() {
        // There is no locatedAt call here, so location permission is not granted when the screen
        // opens.
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        AlertDialog explanation = MainScreen.dialogWith(context.getString(R.string.my_location_permission));
        assertNotNull(explanation);

        explanation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the runtime permission request; its code must be REQUEST_LOCATION.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(TrackNetworkActivity.REQUEST_LOCATION, request.requestCode);
        // The fix is set before the result is delivered, so the granted path finds a location.
        MainScreen.locatedAt(41.4036, 2.1744);
        // Delivers the result by hand with both entries granted, in place of the user's answer.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestServer.await(() -> Math.abs(map.getCameraPosition().target.latitude - 41.4036) < 1e-6);
    }

    @Test
    public void anAddressFoundBySearchIsMarkedOnTheMap() {
        MainActivity main = MainScreen.open();
        GoogleMap map = MainScreen.map(main);
        main.findViewById(R.id.fab_search).performClick();
        FloatingSearchView search = main.findViewById(R.id.floating_search_view);
        // Typing the query starts the search; its results appear as text views under the search
        // view.
        search.getEditText().setText("Sagrada");
        TestServer.await(() -> MainScreen.withText(search, "Sagrada Familia") != null);

        ((View) MainScreen.withText(search, "Sagrada Familia").getParent()).performClick();
        // Clicks the parent row of the result; a marker must then appear at the result's latitude,
        // 41.4036.
        TestServer.await(() -> map.getMarkers().stream().anyMatch(marker -> Math.abs(marker.getPosition().latitude - 41.4036) < 1e-6));
        // Choosing a result hides the search view.
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(2.1744, map.getCameraPosition().target.longitude, 1e-6);
    }

    /** The marker of the car park at Placa de Catalunya. */
    private static Marker carPark(GoogleMap map) {
        // Matched with markerAt's 1e-6 degree tolerance.
        return markerAt(map, 41.387, 2.17);
    }

    /** The line on the map that starts at the given point, or null. */
    private static Polyline lineFrom(GoogleMap map, LatLng start) {
        // Compares only the first point, using LatLng.equals, so the start must match exactly
        // rather than within a tolerance; a polyline with no points would make get(0) throw.
        return map.getPolylines().stream().filter(line -> line.getPoints().get(0).equals(start)).findFirst().orElse(null);
    }

    /**
     * Returns the first marker within 1e-6 degrees in both latitude and longitude, or null if none
     * matches; for example, a marker at 41.3929004 matches 41.3929, since the difference is 4e-7.
     */
    private static Marker markerAt(GoogleMap map, double latitude, double longitude) {
        for (Marker marker : map.getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - latitude) < 1e-6 && Math.abs(marker.getPosition().longitude - longitude) < 1e-6) {
                return marker;
            }
        }
        return null;
    }
}
