package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID. The real push token is issued by Google's servers; this
 * stand-in issues one random token per process; asking for it starts the delivery of the pushes
 * sent to it (see FirebaseMessaging).
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's push token. */
    public static synchronized String token() {
        if (token == null) {
            token = "stand-in-" + UUID.randomUUID();
        }
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        FirebaseMessaging.getInstance();
        String current = token();
        return Tasks.forResult(() -> current);
    }
}
