package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Stand-in for Firebase Cloud Messaging's client. The real one registers topics with Google's
 * servers; here a subscription goes to Logcat (tag "FirebaseMessaging"), as no message comes
 * from a topic.
 * <p>
 * Messages to this install's token: from its first use (FirebaseInstanceId starts it when the app
 * asks for the token) a daemon thread asks the server stand-in every half second for the pushes
 * queued for the token (GET {@code <server.url>/fcm/pushes?token=...}) and hands each, on the main
 * thread, to the app's FirebaseMessagingService (see {@link FirebaseMessagingService#deliver}).
 */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
        Thread delivery = new Thread(FirebaseMessaging::deliverPushes, TAG);
        delivery.setDaemon(true);
        delivery.start();
    }

    private static void deliverPushes() {
        while (true) {
            try {
                Thread.sleep(500);
                URL url = new URL(System.getProperty("server.url", "http://127.0.0.1:8089") + "/fcm/pushes?token="
                        + URLEncoder.encode(FirebaseInstanceId.token(), "UTF-8"));
                JSONArray pushes;
                try (InputStream in = url.openStream()) {
                    pushes = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                }
                for (int i = 0; i < pushes.length(); i++) {
                    JSONObject push = pushes.getJSONObject(i);
                    Bundle extras = new Bundle();
                    for (Iterator<String> keys = push.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        extras.putString(key, push.getString(key));
                    }
                    new Handler(Looper.getMainLooper()).post(() -> FirebaseMessagingService.deliver(extras));
                }
            } catch (Exception e) {
                // No server (yet): asks again.
            }
        }
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i(TAG, "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.i(TAG, "unsubscribed from " + topic);
        return Tasks.forResult(null);
    }
}
