package com.google.firebase.iid;

/** Stand-in for Firebase Instance ID's result: this install's push token. */
public interface InstanceIdResult {
    String getToken();
}
