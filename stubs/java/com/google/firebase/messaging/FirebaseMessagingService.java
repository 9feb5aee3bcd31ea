package com.google.firebase.messaging;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service. In the real SDK Play services hands push
 * messages to it; here a message is an intent started at the service (declared in the manifest
 * with the action below): action com.google.firebase.MESSAGING_EVENT with the message's extras
 * (see RemoteMessage) goes to onMessageReceived, action com.google.firebase.messaging.NEW_TOKEN
 * with extra "token" to onNewToken. Each intent is handled on the main thread. The pushes that
 * FirebaseMessaging fetches come in through {@link #deliver}.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            } else if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra("token"));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Hands a message (its extras) to the app's service that the manifest registers for
     * MESSAGING_EVENT, as Play services starts it: a new instance on the application's context.
     * Called on the main thread.
     */
    static void deliver(Bundle extras) {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            Intent message = new Intent(ACTION_MESSAGING_EVENT).setPackage(app.getPackageName()).putExtras(extras);
            for (ResolveInfo resolved : app.getPackageManager().queryIntentServices(message, 0)) {
                FirebaseMessagingService service = (FirebaseMessagingService) app.getClassLoader()
                        .loadClass(resolved.serviceInfo.name).newInstance();
                service.attachBaseContext(app);
                service.onCreate();
                service.onStartCommand(message, 0, 1);
                service.onDestroy();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
