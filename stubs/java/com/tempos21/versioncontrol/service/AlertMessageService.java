/*
 * Runs the check on a new thread and posts every outcome to the main thread. The lang parameter is
 * appended after "&" or "?", depending on whether the URL already has a query. A status outside
 * 200–299, a body that is not a JSON object, or an answer without updateNeeded fails. A finishing
 * or destroyed activity also fails, before any dialog is built.
 */
package com.tempos21.versioncontrol.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for the vendor version-control library (com.tempos21.versioncontrol), which no
 * registry serves. It asks the URL it is given (the server stand-in's app-version path, see the
 * README) for the app's version state, JSON {"updateNeeded", "mandatory", "title", "message",
 * "storeUrl"}, and tells the listener: onSuccess(false) when no update is needed; otherwise it
 * shows the update dialog, calls onSuccess(true) and onAlertDialogDismissed() when the dialog
 * closes (a mandatory one's OK opens the store and does not close it); onFailure(e) when the
 * request or its answer fails.
 */
public final class AlertMessageService {

    private static final String TAG = "AlertMessageService";
    private static final int TIMEOUT_MS = 15000;

    /** What the app hears from a version check. */
    public interface AlertDialogListener {
        void onSuccess(boolean updateNeeded);

        void onFailure(Exception e);

        void onAlertDialogDismissed();
    }

    private AlertMessageService() {
    }

    public static void showMessageDialog(Activity activity, String url, String lang, AlertDialogListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                JSONObject answer = fetch(lang == null || lang.isEmpty() ? url
                        : url + (url.contains("?") ? "&" : "?") + "lang=" + URLEncoder.encode(lang, "UTF-8"));
                main.post(() -> onAnswer(activity, answer, listener));
            } catch (Exception e) {
                Log.w(TAG, "version check failed: " + e);
                main.post(() -> listener.onFailure(e));
            }
        }, TAG).start();
    }

    private static JSONObject fetch(String url) throws IOException, org.json.JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("Accept", "application/json");
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void onAnswer(Activity activity, JSONObject answer, AlertDialogListener listener) {
        if (!answer.has("updateNeeded")) {
            listener.onFailure(new IOException("no updateNeeded in " + answer));
            return;
        }
        if (!answer.optBoolean("updateNeeded")) {
            listener.onSuccess(false);
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onFailure(new IllegalStateException("activity is gone"));
            return;
        }
        boolean mandatory = answer.optBoolean("mandatory");
        String storeUrl = answer.optString("storeUrl");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(answer.optString("title"))
                .setMessage(answer.optString("message"))
                .setCancelable(!mandatory)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openStore(activity, storeUrl))
                .setOnDismissListener(dialog -> listener.onAlertDialogDismissed());
        if (!mandatory) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        AlertDialog dialog = builder.show();
        // Set on the shown button itself, this listener replaces the builder's, which would
        // dismiss the dialog after each click.
        if (mandatory) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openStore(activity, storeUrl));
        }
        listener.onSuccess(true);
    }

    private static void openStore(Activity activity, String storeUrl) {
        if (storeUrl.isEmpty()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store app for " + storeUrl);
        }
    }
}
