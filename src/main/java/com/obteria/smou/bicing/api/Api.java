/*
 * Keeps a static context and environment name that the client factories read. init must run first:
 * it sets the context used for the stored preferences and starts the shared ApiInvoker queue. Each
 * factory builds a new client and points it at the base path that the current environment maps to
 * in the build's server table. Changing the environment therefore affects only clients made
 * afterwards, not ones already handed out.
 */
package com.obteria.smou.bicing.api;

import android.content.Context;
import android.content.SharedPreferences;

import cat.bsmsa.onaparcarminuts.api.BuildConfig;

import com.obteria.smou.bicing.api.api.BikeControllerApi;
import com.obteria.smou.bicing.api.api.ReservationControllerApi;
import com.obteria.smou.bicing.api.api.TripControllerApi;
import com.obteria.smou.bicing.api.api.UserControllerApi;
import com.obteria.smou.bicing.api.api.VoucherControllerApi;

/**
 * Entry point of the bike-share API: keeps the chosen environment (the same names as the main
 * API's, stored across starts) and hands out the clients on its base path. Started by the main
 * API's init.
 */
public class Api {
    private static final String PREFERENCES = "Prefrences.api";
    private static final String ENVIROMENT = "BICING_ENVIROMENT";

    private static Context context;
    private static String enviroment;

    public static void init(Context context) {
        // Keeps the application context when there is one, so the static field does not hold on to
        // an activity.
        Api.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApiInvoker.initializeInstance(Api.context);
        // A null result means no environment was ever stored, and getEnviroment then falls back to
        // the default.
        enviroment = preferences().getString(ENVIROMENT, null);
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static String getEnviroment() {
        // A stored name that the build's BICING_SERVER_PATH table lacks is ignored in favour of
        // DEFAULT_ENVIROMENT.
        return enviroment != null && BuildConfig.BICING_SERVER_PATH.containsKey(enviroment) ? enviroment : BuildConfig.DEFAULT_ENVIROMENT;
    }

    public static void setEnviroment(String enviroment) {
        Api.enviroment = enviroment;
        // Before init there is no context, so the choice lasts only in memory for this run and is
        // not stored.
        if (context != null) {
            preferences().edit().putString(ENVIROMENT, enviroment).apply();
        }
    }

    public static String getBasePath() {
        return BuildConfig.BICING_SERVER_PATH.get(getEnviroment());
    }

    public static VoucherControllerApi voucherApi() {
        VoucherControllerApi api = new VoucherControllerApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static TripControllerApi tripControllerApi() {
        TripControllerApi api = new TripControllerApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static ReservationControllerApi reservationControllerApi() {
        ReservationControllerApi api = new ReservationControllerApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static BikeControllerApi bikeControllerApi() {
        BikeControllerApi api = new BikeControllerApi();
        api.setBasePath(getBasePath());
        return api;
    }

    public static UserControllerApi userControllerApi() {
        UserControllerApi api = new UserControllerApi();
        api.setBasePath(getBasePath());
        return api;
    }
}
