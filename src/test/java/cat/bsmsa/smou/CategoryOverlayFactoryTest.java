/*
 * Tests the map layers built by CategoryOverlayFactory and SIUManager on a SupportMapFragment in a
 * plain FragmentActivity, with the map and the GeoServer data served by TestServer. openMap() runs
 * before each test and installs a map marker listener that forwards to markerClicks. The factory
 * sets markerClicks through this class's MapFeatureListener methods, and tapped() clicks markers
 * through that path. categories() and loaded() read the category list through GeoserverManager,
 * which the factory needs first. The tests cover layer loading, zoom range, camera-box refresh,
 * timed refresh, cache reuse, release of old layers, SIU segments and category-list errors.
 */
package cat.bsmsa.smou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import cat.bsmsa.onaparcarminuts.FreshProcess;
import cat.bsmsa.onaparcarminuts.TestServer;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.Driver;
import cat.bsmsa.smou.model.Category;
import cat.bsmsa.smou.siu.SIUManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.data.Feature;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The map layers: categories and features from the server stand-in's GeoServer, drawn on the map
 * stand-in the way the main map screen joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryOverlayFactoryTest implements CategoryOverlayFactory.MapFeatureListener {

    /** The charge station ES-101 of the server's data, its car and its bike charge point (one test each: the server lives on). */
    private static final LatLng ARAGO = new LatLng(41.3925, 2.163);
    /**
     * Reservation bodies for Driver.reserve. The car plug's reservation should turn CAR_AVAILABLE
     * at ARAGO from "1" to "0", and the bike plug's should turn BIKE_AVAILABLE.
     */
    private static final String ARAGO_CAR_PLUG = "{\"station\":\"ES-101\",\"chargeBox\":\"CB-101\",\"chargePoint\":\"1\",\"plug\":\"2\"}";
    private static final String ARAGO_BIKE_PLUG = "{\"station\":\"ES-101\",\"chargeBox\":\"CB-101\",\"chargePoint\":\"2\",\"plug\":\"1\"}";

    /**
     * The host activity, used as the context of the factory and of the managers.
     */
    private Context context;
    private GoogleMap map;
    private String geoserver;
    /**
     * Set by the factory through setOnMarkerClickListener. The map listener from openMap
     * dereferences it, so a marker click before the factory has run would fail.
     */
    private GoogleMap.OnMarkerClickListener markerClicks;
    /**
     * Each overlay the factory delivers, in order, so index 0 is the first load and index 1 the
     * next.
     */
    private final List<CategoryGeoJsonOverlay> overlays = new ArrayList<>();

    @Before
    public void openMap() throws Exception {
        // Runs before each test and again inside aMapOpenedAnewLetsGoOfTheLayersOfTheEarlierMap,
        // where it replaces context and map.
        FreshProcess.reset();
        geoserver = TestServer.start().url() + "/geoserver";
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        context = activity;
        SupportMapFragment fragment = new SupportMapFragment();
        // commitNow attaches the fragment at once, so getMapAsync can deliver the map while the
        // wait runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AtomicReference<GoogleMap> ready = new AtomicReference<>();
        fragment.getMapAsync(ready::set);
        TestServer.await(() -> ready.get() != null);
        map = ready.get();
        // as the main map screen does: the map's clicks go to the listener the factory installs
        map.setOnMarkerClickListener(marker -> markerClicks.onMarkerClick(marker));
        // Zoom 15 is the starting view. The zoom-range test moves out to 8 to take the layer off
        // the map.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.39, 2.16), 15));
    }

    @Test
    public void aCategoryIsLoadedOntoTheMapAndAFeatureSelected() {
        Category carParks = categories().getCategory(Category.POI_CAT_APARCAMENTS);

        // overlays::add receives the overlay once it is built, and this receives the marker
        // listener.
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, carParks, overlays::add, this);
        TestServer.await(() -> !overlays.isEmpty());
        CategoryGeoJsonOverlay overlay = overlays.get(0);
        overlay.setVisiblity(true);

        assertTrue(overlay.isLayerOnMap());
        assertFalse(map.getMarkers().isEmpty());
        Marker marker = map.getMarkers().get(0);
        // Taps the first marker. The feature it reports must be a car park whose point is exactly
        // the marker's position.
        Feature clicked = tapped(overlay, marker.getPosition());
        assertNotNull(clicked.getProperty("PARKING_ID"));
        assertEquals(marker.getPosition(), ((com.google.maps.android.data.geojson.GeoJsonPoint) clicked.getGeometry()).getCoordinates());
    }

    @Test
    public void aLayerLeavesTheMapOutsideItsZoomRange() {
        Category carParks = categories().getCategory(Category.POI_CAT_APARCAMENTS);
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, carParks, overlays::add, this);
        TestServer.await(() -> !overlays.isEmpty());
        overlays.get(0).setVisiblity(true);

        // Nothing in this test forwards camera events to the overlay, so onCameraMove is called by
        // hand after the move.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.39, 2.16), 8));
        overlays.get(0).onCameraMove();

        TestServer.await(() -> !overlays.get(0).isLayerOnMap());
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void aRefreshLayerFetchesTheFeaturesOfTheNewCameraBox() {
        Category bikes = categories().getCategory(Category.POI_CAT_BICING_20);
        // The camera is set before the load, so the first fetch covers the box around 41.3865,
        // 2.1695 and yields exactly that one marker. The move to 41.403, 2.1738 must swap it for
        // the marker of the new box.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.3865, 2.1695), 17));
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, bikes, overlays::add, this);
        TestServer.await(() -> !overlays.isEmpty());
        overlays.get(0).setVisiblity(true);
        TestServer.await(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(41.3865, 2.1695), map.getMarkers().get(0).getPosition());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.403, 2.1738), 17));
        overlays.get(0).onCameraMove();

        TestServer.await(() -> map.getMarkers().size() == 1
                && map.getMarkers().get(0).getPosition().equals(new LatLng(41.403, 2.1738)));
    }

    @Test
    public void aLayerWithARefreshTimeFetchesItsFeaturesAgainOnItsTimer() throws Exception {
        int car = Driver.withElectricCar(context, "timer@example.com");
        Category chargers = categories().getCategory(Category.POI_CAT_ENDOLLS_ON);
        // the refresh timer is a java.util.Timer (the real clock, not the looper's): the server's
        // 5 minutes made 0.6 s
        chargers.getProperties().put(Category.Properties.REFRESH_TIME, "0.01");
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, chargers, overlays::add, this);
        TestServer.await(() -> !overlays.isEmpty());
        CategoryGeoJsonOverlay overlay = overlays.get(0);
        overlay.setVisiblity(true);
        // Before the reservation, the car plug is counted as available.
        assertEquals("1", tapped(overlay, ARAGO).getProperty("CAR_AVAILABLE"));

        Driver.reserve(context, car, ARAGO_CAR_PLUG);

        // Only the layer's timer refetches, so this waits until a tap finds a feature again and
        // reads "0". The null check covers the moment the markers are being replaced.
        TestServer.await(() -> tapped(overlay, ARAGO) != null && "0".equals(tapped(overlay, ARAGO).getProperty("CAR_AVAILABLE")));
        overlay.setVisiblity(false);
    }

    @Test
    public void aLayerLoadedAgainWithinItsRefreshTimeIsAnsweredFromTheCache() throws Exception {
        int car = Driver.withElectricCar(context, "cache@example.com");
        Category chargers = categories().getCategory(Category.POI_CAT_ENDOLLS_ON);
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, chargers, overlays::add, this);
        TestServer.await(() -> !overlays.isEmpty());
        // The reservation happens between the two loads, so a fresh fetch would show it.
        Driver.reserve(context, car, ARAGO_BIKE_PLUG);

        // loaded again (the map screen shown anew) within the category's 5 minutes
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, chargers, overlays::add, this);

        // there at once, before the looper delivers any answer, and without the reservation
        assertEquals(2, overlays.size());
        // The second overlay arrives without waiting and still reports "1". This shows it came
        // from the cache kept since the first load, not from the server.
        overlays.get(1).setVisiblity(true);
        assertEquals("1", tapped(overlays.get(1), ARAGO).getProperty("BIKE_AVAILABLE"));
    }

    @Test
    public void aMapOpenedAnewLetsGoOfTheLayersOfTheEarlierMap() throws Exception {
        Category carParks = categories().getCategory(Category.POI_CAT_APARCAMENTS);
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, carParks, overlays::add, this);
        TestServer.await(() -> !overlays.isEmpty());

        // the map screen made again
        openMap();
        // Loaded on the new map; the overlay from the first map must no longer be in the factory's
        // static layers.
        CategoryOverlayFactory.getInstance(context, map, geoserver, null, carParks, overlays::add, this);
        TestServer.await(() -> overlays.size() == 2);

        assertFalse(CategoryOverlayFactory.layers.contains(overlays.get(0)));
    }

    @Test
    public void theSiuLayerShowsTheSegmentsAroundTheCamera() {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(41.3915, 2.156), 16));
        // #lon#, #lat# and #datesec# are placeholders in the request; 15 and 21 are passed as
        // given.
        SIUManager siu = SIUManager.getInstance(context, geoserver + "/maas/ows?service=WFS&version=1.0.0"
                + "&request=GetFeature&typeName=maas:SIU&outputFormat=application%2Fjson"
                + "&CQL_FILTER=DWITHIN(GEOM,Point(#lon#%20#lat#),400,meters)&t=#datesec#", 15, 21);
        siu.onCreate(map);

        siu.setEnable(true);

        // Two segments come back around 41.3915, 2.156, each drawn in its own colour. Disabling
        // removes the polylines at once, with no wait.
        TestServer.await(() -> map.getPolylines().size() == 2);
        java.util.Set<Integer> colours = new java.util.HashSet<>();
        map.getPolylines().forEach(line -> colours.add(line.getColor()));
        assertEquals(java.util.Set.of(Color.parseColor("#1F5FBF"), Color.parseColor("#2E8B3D")), colours);
        siu.setEnable(false);
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void anUnreachableCategoryListIsReported() {
        // A path with no category list must end in onGeoserverError.
        assertFalse(loaded(geoserver + "/nothing-here"));
    }

    @Test
    public void aCategoryListThatCannotBeReadIsReported() {
        // a web page where the category list should be
        assertFalse(loaded(TestServer.start().url() + "/help/info"));
    }

    /** The feature the overlay reports for a tap on the map's marker at the position (null: none). */
    private Feature tapped(CategoryGeoJsonOverlay overlay, LatLng position) {
        // Replaces the overlay's feature listener on each call, then clicks every marker at the
        // position through the map. The last feature reported wins, and null means no marker
        // matched or the overlay reported nothing.
        AtomicReference<Feature> clicked = new AtomicReference<>();
        overlay.setOnFeatureClickedListener((o, category, feature) -> clicked.set(feature));
        for (Marker marker : map.getMarkers()) {
            if (marker.getPosition().equals(position)) {
                map.clickMarker(marker);
            }
        }
        return clicked.get();
    }

    private cat.bsmsa.smou.model.CategoryCollection categories() {
        // Fails the test if the list does not load, then reads the categories GeoserverManager now
        // holds.
        assertTrue(loaded(geoserver + "/maas/ows?service=WFS&version=1.0.0&request=GetFeature"
                + "&typeName=maas:POI_CATEGORY&outputFormat=application%2Fjson"));
        return GeoserverManager.getCategories();
    }

    /** Whether the GeoServer's category list at the url was loaded (false: the error was reported). */
    private boolean loaded(String url) {
        // Null until one callback sets it; the wait ends on either answer, and the Boolean is
        // unboxed on return.
        AtomicReference<Boolean> ready = new AtomicReference<>();
        GeoserverManager.getInstance(context, url, new GeoserverManager.Listener() {
            @Override
            public void onGeoserverReady() {
                ready.set(true);
            }

            @Override
            public void onGeoserverError() {
                ready.set(false);
            }
        }).init();
        TestServer.await(() -> ready.get() != null);
        return ready.get();
    }

    @Override
    public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener clickListener) {
        // Kept for the forwarding listener openMap installs on the map.
        markerClicks = clickListener;
    }

    @Override
    public void setOnPolylineClickListener(GoogleMap.OnPolylineClickListener clickListener) {
    }
}
