/*
 * Reads the device's last known location in two ways: getMyLocation returns a cached fix
 * synchronously from LocationManager, while getUserLocation asks the fused location provider and
 * delivers the result to a listener. Both need fine or coarse location permission and neither
 * requests it; without either they yield null and log through Crashlytics.logi.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationUtils {
    private static final String TAG = LocationUtils.class.getSimpleName();


    /**
     * Last known location from the GPS, network or passive provider, in that order
     */
    @SuppressLint("MissingPermission")
    public static Location getMyLocation(Activity activity) {
        try {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            // Having just one of the two permissions is enough to pass; the @SuppressLint on the
            // method silences the lint check that this runtime test covers.
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                Crashlytics.logi(TAG, "getMyLocation | No location permissions");
                return null;
            }
            // Each provider gives only a cached fix, which can be missing; the first non-null one
            // in GPS, network, passive order wins, regardless of its age.
            Location loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null)
                loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (loc == null)
                loc = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            return loc;


        } catch (Exception e) {
            // Any exception is logged and results in null.
            Log.e(TAG, "Error: " + e.getMessage(), e);
        }

        return null;
    }


    /**
     * Delivers the last fused location to the listener, or null when it is not available
     */
    public static void getUserLocation(Activity activity,
                                       OnSuccessListener<Location> listener) {
        try {
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                listener.onSuccess(null);
                Crashlytics.logi(TAG, "getUserLocation | No location permissions");
                return;
            }
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(listener)
                    .addOnFailureListener(e -> {
                        listener.onSuccess(null);
                        Crashlytics.logi(TAG, "getUserLocation | onFailure | e: " + e.getMessage());
                    });
        } catch (Exception e) {
            Crashlytics.e(e);
            listener.onSuccess(null);
        }
    }
}
