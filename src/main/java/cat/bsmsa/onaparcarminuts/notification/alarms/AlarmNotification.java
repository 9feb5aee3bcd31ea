/*
 * Turns alarm broadcasts into user notifications. MyReceiver checks the Intent action, refreshes
 * the parking-in-progress notification for ApparkB STOP and Endolla MAX_TIME, and hands the
 * notification actions it recognises to MyNewIntentService, through enqueueWork on Android O and
 * later or startService before. The service picks a localised text by action, fills the
 * #min#/#MIN# placeholder from the ApparkB or Endolla config, and posts it under the fixed id 3,
 * so each new alarm replaces the previous notification. The service's base context is wrapped with
 * the user's stored language before any text is read.
 */
package cat.bsmsa.onaparcarminuts.notification.alarms;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.application.AppContextWrapper;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.ui.splash.SplashActivity;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

/**
 * Clase para el control de la creación de las notificaciones de las alarmas
 */
public class AlarmNotification {

    private static final String TAG = AlarmNotification.class.getSimpleName();

    /**
     * Minutes are looked up only when the text contains "#min" or "#MIN"; then "#min#" and "#MIN#"
     * are replaced, e.g. "Ends in #min# min" with 10 advise minutes gives "Ends in 10 min". Any
     * exception, such as a failing preference read, is logged and the text is returned as it
     * stood.
     */
    private static String textParser(Context context, String text, String action) {
        try {

            if (text.contains("#min") || text.contains("#MIN")) {
                int minsAdvice = getMinutesAdvise(context, action);
                text = text.replace("#min#", minsAdvice + "");
                text = text.replace("#MIN#", minsAdvice + "");
            }

        } catch (Exception e) {
            Log.e(TAG, "textParser: " + e.getMessage(), e);
        }

        return text;
    }

    private static int getMinutesAdvise(Context context, String action) {

        // Only Endolla ADVISE reads the Endolla config; every other action, Endolla MAX_TIME and
        // RESERVATION_CANCELED included, takes the ApparkB minutes.
        if (action.equals(AlarmFactory.Action.Endolla.ADVISE)) {

            return EndollaPreferences.getInstance(context).getEndollaConfig().getAdviseMinutes();

        } else {

            return ApparkBPreferences.getInstance(context).getApparkBConfig().getMinutesAdvise();

        }

    }

    public static class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Crashlytics.logd(TAG, "[Alarma] onReceive");
            // STOP and MAX_TIME refresh the ongoing parking notification; MAX_TIME also passes the
            // next check, while STOP is not forwarded and so posts no alarm text.
            if (intent.getAction() != null && (intent.getAction().equals(AlarmFactory.Action.ApparkB.STOP) || intent.getAction().equals(AlarmFactory.Action.Endolla.MAX_TIME))) {
                ParkingInProgressNotification.update(context);
            }

            if (intent.getAction() != null && (intent.getAction().equals(AlarmFactory.Action.ApparkB.PAUSE) || intent.getAction().equals(AlarmFactory.Action.ApparkB.RESTART) || intent.getAction().equals(AlarmFactory.Action.ApparkB.ADVISE) || intent.getAction().equals(AlarmFactory.Action.Endolla.ADVISE) || intent.getAction().equals(AlarmFactory.Action.Endolla.MAX_TIME) || intent.getAction().equals(AlarmFactory.Action.Endolla.RESERVATION_CANCELED))) {
                Crashlytics.logd(TAG, "[Alarma] onReceive action: '" + intent.getAction() + "'");
                try {
                    // This Intent carries only the action and is used only on the pre-O branch.
                    Intent service = new Intent(context, MyNewIntentService.class);
                    service.setAction(intent.getAction());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        ComponentName componentName = new ComponentName(context.getPackageName(), MyNewIntentService.class.getName());
                        Crashlytics.logd(TAG, "[Alarma] onReceive START enqueueWork");
                        // On O and later the received Intent itself is retargeted at the service
                        // component and enqueued as job work, keeping its action and extras.
                        MyNewIntentService.enqueueWork(context, intent.setComponent(componentName));
                        Crashlytics.logd(TAG, "[Alarma] onReceive END enqueueWork");
                    } else {
                        Crashlytics.logd(TAG, "[Alarma] onReceive START startService");
                        context.startService(service);
                        Crashlytics.logd(TAG, "[Alarma] onReceive END startService");
                    }
                } catch (Exception e) {
                    // A failure to start the service is logged and the broadcast is dropped.
                    Log.e(TAG, "error: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Clase para el control de las funcionalidades del servicio
     */
    public static class MyNewIntentService extends JobIntentService {

        /**
         * JobIntentService expects the same job id on every enqueue for this class.
         */
        static final int SERVICE_JOB_ID = 8;

        /**
         * Serves as the channel id (as the string "3") and as the notification id, so both build
         * paths overwrite the same posted notification.
         */
        private static final int NOTIFICATION_CHANEL_ID = 3;

        public static void enqueueWork(Context context, Intent work) {
            Log.i(TAG, "[Alarma] enqueueWork");
            enqueueWork(context, MyNewIntentService.class, SERVICE_JOB_ID, work);
        }

        @Override
        protected void onHandleWork(Intent intent) {
            Log.i(TAG, "[Alarma] onHandleWork");
            onHandleIntent(intent);
        }

        protected void onHandleIntent(Intent intent) {
            Log.i(TAG, "[Alarma] onHandleIntent");

            // Notification channels exist only from Android O, so building forks on the SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationOreo(intent);
            } else {
                createNotification(intent);
            }
        }

        @Override
        protected void attachBaseContext(Context base) {
            Crashlytics.logd(TAG, "attachBaseContext");

            try {
                // A non-empty stored language wraps base, so getBaseContext() resources read in
                // getNotificationText resolve in that language; an empty language or any error
                // keeps the unwrapped base.
                String language = UserPreferences.getInstance(this).getUser().getLanguage();
                if (!StringUtils.isEmpty(language)) {
                    Crashlytics.logd(TAG, "attachBaseContext - Language: " + language);
                    super.attachBaseContext(AppContextWrapper.wrap(base, language.toLowerCase()));
                } else {
                    Crashlytics.logd(TAG, "attachBaseContext - Language: default");
                    super.attachBaseContext(base);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
                Crashlytics.logd(TAG, "attachBaseContext - Language: default (Error)");
                super.attachBaseContext(base);
            }
        }

        // Oreo and later: notification with channel
        private void createNotificationOreo(Intent intent) {
            Log.i(TAG, "[Alarma] createNotificationOreo");

            Context context = getApplicationContext();
            Intent notificationIntent = new Intent(context, SplashActivity.class);
            notificationIntent.putExtras(new Bundle());
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every alarm,
            // updating its extras; tapping opens SplashActivity.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel chan = new NotificationChannel(String.valueOf(NOTIFICATION_CHANEL_ID),
                    "smou",
                    NotificationManager.IMPORTANCE_HIGH);

            // Android keeps one channel per id, so repeating this on each alarm still leaves a
            // single channel.
            mgr.createNotificationChannel(chan);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_notifications)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setChannelId(String.valueOf(NOTIFICATION_CHANEL_ID));

            // Text comes from the language-wrapped base context, while the title below is read
            // from the application context.
            String text = getNotificationText(intent);

            builder.setContentText(text);
            builder.setContentIntent(resultPendingIntent);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            builder.setContentText(text);
            builder.setAutoCancel(true);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));

            builder.setContentTitle(context.getResources().getString(R.string.app_name));

            mgr.notify(NOTIFICATION_CHANEL_ID, builder.build());
        }

        private void createNotification(Intent intent) {
            Log.i(TAG, "[Alarma] createNotification");

            Context context = getApplicationContext();
            Notification notification;
            // The service itself is the builder's context, so its resources are the
            // language-wrapped ones.
            Notification.Builder builder = new Notification.Builder(this);

            String text = getNotificationText(intent);

            builder.setContentText(text);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            builder.setSmallIcon(R.drawable.ic_notifications);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            builder.setStyle(new Notification.BigTextStyle().bigText(text));

            // Notification.Builder.setColor exists only from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            Intent result = new Intent(this, SplashActivity.class);
            // Request code 2 keeps this PendingIntent apart from the Oreo path's code 0.
            PendingIntent pIntent = PendingIntent.getActivity(this, 2, result, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pIntent);
            builder.setAutoCancel(true);

            notification = builder.build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(NOTIFICATION_CHANEL_ID, notification);
        }

        private String getNotificationText(Intent intent) {
            // Default text for an action that none of the branches below match.
            String text = getBaseContext().getResources().getString(R.string.notification);

            String action = intent.getAction();

            if (action.equals(AlarmFactory.Action.ApparkB.RESTART)) {

                text = getBaseContext().getResources().getString(R.string.notification_ticket_restart);

            } else if (action.equals(AlarmFactory.Action.ApparkB.PAUSE)) {

                text = getBaseContext().getResources().getString(R.string.notification_ticket_pause);

            } else if (action.equals(AlarmFactory.Action.ApparkB.ADVISE)) {

                text = getBaseContext().getResources().getString(R.string.notification_ticket_advise);

            } else if (action.equals(AlarmFactory.Action.Endolla.ADVISE)) {

                // Both advise actions share one string; their minute value differs only through
                // getMinutesAdvise.
                text = getBaseContext().getResources().getString(R.string.notification_ticket_advise);

            } else if (action.equals(AlarmFactory.Action.Endolla.MAX_TIME)) {

                text = getBaseContext().getResources().getString(R.string.notification_endolla_max_time);

            } else if (action.equals(AlarmFactory.Action.Endolla.RESERVATION_CANCELED)) {

                text = getBaseContext().getResources().getString(R.string.end_reservation);

            }

            // Placeholder substitution runs last, after the action-specific text is chosen.
            text = AlarmNotification.textParser(this, text, action);
            return text;
        }
    }

}
