/*
 * Keeps an ongoing "parking in progress" notification in step with the user's login state and
 * active tickets. update reads the stored user; when logged in it starts an asynchronous ticket
 * request whose callback decides between posting and cancelling the notification, and otherwise it
 * cancels at once. Posting uses a channel-based builder from Android 8.0 (API 26) and a plain
 * framework builder below that. Parking and trip methods all post and cancel under the same
 * notification id, so each replaces or removes whatever the other showed. A nested service
 * triggers a refresh when it is created.
 */
package cat.bsmsa.onaparcarminuts.notification.progress_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetCurrentTripBicingTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.ui.splash.SplashActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.Observer;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.CustomerTripBean;

import java.util.List;

public class ParkingInProgressNotification {

    private static final String TAG = ParkingInProgressNotification.class.getSimpleName();

    /**
     * notification id
     */
    private static final int NOTIFICATION_ID = 4;


    /**
     * When logged in, the outcome arrives later through the task callback, so the notification can
     * change after this method returns. If the ticket task ends in one of the callbacks that don't
     * call the observer, the notification is left as it was.
     */
    public static void update(Context context) {
        if (UserPreferences.getInstance(context).getUser().isLogged()) {
            Crashlytics.logi(TAG, "updating 'parking in progress' notification state...");
            // The lambda receives true when at least one active ticket was returned and false
            // otherwise, including after a credentials error.
            fetchAllActiveTickets(context, hasTickets -> {
                        if (hasTickets) {
                            showParkingInProgress(context);
                        } else {
                            clearParkingInProgress(context);
                        }
                    }
            );
        } else {
            // With no logged-in user no request is made and the notification is cancelled straight
            // away; both clear calls cancel the same id.
            clearParkingInProgress(context);
            clearTripInProgress(context);
        }
    }

    /**
     * Reports true when the task returns a trip object and false when it returns null; API and
     * network errors leave the observer uncalled.
     */
    private static void fetchBicingTrip(Context context, Observer<Boolean> observer) {
        GetCurrentTripBicingTask task = new GetCurrentTripBicingTask(context) {
            @Override
            public void success(CustomerTripBean trip) {
                observer.callback(trip != null);
            }

            @Override
            public void handleError(ApiBicingError apiError) {
            }

            @Override
            public void onNetworkError() {
            }


        };
        task.execute();
    }

    /**
     * Maps the task's outcomes to one boolean: the ticket list and credentials errors call the
     * observer, while no-user, Volley and network errors do not call it at all.
     */
    private static void fetchAllActiveTickets(Context context, Observer<Boolean> observer) {
        GetAllActiveTicketsTask task = new GetAllActiveTicketsTask(context) {
            @Override
            public void ticket(List<TicketDetailed> tickets) {
                // A null list and an empty list both give false; for example a list of two tickets
                // gives true and an empty list gives false.
                observer.callback(tickets != null && !tickets.isEmpty());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                // Treated like having no tickets, so update cancels the notification.
                observer.callback(false);
            }

            @Override
            protected void noUserLogged() {

            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onError(Integer serviceId, VolleyError error) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        task.execute();


    }


    /**
     * NotificationChannel exists only from API 26, so the channel-based path is chosen only on
     * those versions.
     */
    public static void showParkingInProgress(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationParkingInProgressOreo(context);
        } else {
            createNotificationParkingInProgress(context);
        }

    }

    /**
     * Builds with the framework Notification.Builder and posts through NotificationManagerCompat
     * under the shared id. setOngoing keeps the user from swiping it away. Any exception goes to
     * Crashlytics instead of reaching the caller.
     */
    public static void createNotificationParkingInProgress(Context context) {
        try {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setOngoing(true);
            String message = context.getString(R.string.notification_parking_in_progress);

            int icon = R.drawable.ic_notifications;


            builder.setSmallIcon(icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

            builder.setStyle(new Notification.BigTextStyle().bigText(message));

            // setColor exists only from API 21, hence the guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            builder.setContentText(message);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }

            // A pattern holding only a zero initial delay has no vibration segments.
            long[] vibrate = new long[1];
            vibrate[0] = 0;
            builder.setVibrate(vibrate);

            // Tapping opens the splash screen with a "from" extra set to the simple name of
            // TicketCountUpActivity.
            Intent intent = new Intent(context, SplashActivity.class);
            Bundle extras = new Bundle();
            extras.putString("from", TicketCountUpActivity.class.getSimpleName());
            intent.putExtras(extras);
            // Request code 2 with FLAG_UPDATE_CURRENT means a later call with a matching intent
            // updates the extras of the existing PendingIntent rather than creating another; the
            // Oreo path uses request code 0, so the two never share one.
            builder.setContentIntent(PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Notification notification = builder.build();
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);

            compat.notify(NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            Crashlytics.e(ex);
        }


    }

    /**
     * The channel must exist before notify on API 26 and later. Calling createNotificationChannel
     * again with the same id doesn't reset an importance the user has changed. Failures are logged
     * through Log, not Crashlytics.
     */
    public static void createNotificationParkingInProgressOreo(Context context) {
        try {
            Intent intent = new Intent(context, SplashActivity.class);
            Bundle extras = new Bundle();
            extras.putString("from", TicketCountUpActivity.class.getSimpleName());
            intent.putExtras(extras);
            // Unlike the pre-Oreo path, this launch intent carries task flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Low importance shows the notification without sound. The channel id is the
            // notification id as a string, "4", and "smou" is the name users see in system
            // settings.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(NOTIFICATION_ID), "smou", importance);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);

            // The single-argument compat builder has no channel, so setChannelId below is what
            // ties the notification to the channel created above.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context).setOngoing(true)
                            .setSmallIcon(R.drawable.ic_notifications)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setChannelId(String.valueOf(NOTIFICATION_ID));
            notificationBuilder.setContentIntent(pendingIntent);
            // On API 26 and later the channel importance, not this priority, decides how the
            // notification is presented.
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            long[] vibrate = new long[1];
            vibrate[0] = 0;
            notificationBuilder.setVibrate(vibrate);
            String message = context.getString(R.string.notification_parking_in_progress);
            notificationBuilder.setContentText(message);
            // Auto-cancel removes the notification when tapped, while setOngoing still stops a
            // swipe dismissal.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));

            // Posting with the shared id replaces any notification already shown under it,
            // including a trip notification.
            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } catch (Exception e) {
            Log.e(TAG, "createNotificationOreo: ", e);
        }
    }

    /**
     * Cancels the shared id, so a trip notification showing under it is removed as well.
     * Exceptions, such as a failed system-service lookup, go to Crashlytics.
     */
    public static void clearParkingInProgress(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception ex) {
            Crashlytics.e(ex);
        }
    }


    /**
     * Same construction as the pre-Oreo parking notification: same text resource, PendingIntent
     * request code 2 and notification id, so it takes that notification's place when posted.
     */
    public static void createNotificationTripInProgress(Context context) {
        try {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setOngoing(true);
            String message = context.getString(R.string.notification_parking_in_progress);

            int icon = R.drawable.ic_notifications;


            builder.setSmallIcon(icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

            builder.setStyle(new Notification.BigTextStyle().bigText(message));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }

            builder.setContentText(message);
            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPriority(Notification.PRIORITY_HIGH);
            }

            long[] vibrate = new long[1];
            vibrate[0] = 0;
            builder.setVibrate(vibrate);

            Intent intent = new Intent(context, SplashActivity.class);
            Bundle extras = new Bundle();
            extras.putString("from", TicketCountUpActivity.class.getSimpleName());
            intent.putExtras(extras);
            builder.setContentIntent(PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Notification notification = builder.build();
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);

            compat.notify(NOTIFICATION_ID, notification);
        } catch (Exception ex) {
            Crashlytics.e(ex);
        }


    }

    /**
     * Creates or reuses the same channel "4" as the parking path and posts under the same id.
     */
    public static void createNotificationTripInProgressOreo(Context context) {
        try {
            Intent intent = new Intent(context, SplashActivity.class);
            Bundle extras = new Bundle();
            extras.putString("from", TicketCountUpActivity.class.getSimpleName());
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(NOTIFICATION_ID), "smou", importance);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(context).setOngoing(true)
                            .setSmallIcon(R.drawable.ic_notifications)
                            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                            .setChannelId(String.valueOf(NOTIFICATION_ID));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            long[] vibrate = new long[1];
            vibrate[0] = 0;
            notificationBuilder.setVibrate(vibrate);
            String message = context.getString(R.string.notification_parking_in_progress);
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.app_name));

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        } catch (Exception e) {
            Log.e(TAG, "createNotificationOreo: ", e);
        }
    }

    /**
     * Cancels the same id as clearParkingInProgress, so either method removes whichever
     * notification is showing.
     */
    public static void clearTripInProgress(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception ex) {
            Crashlytics.e(ex);
        }
    }

    public static void showTripInProgress(Context context) {

    }


    /**
     * A started, unbound service: onBind returns null. The refresh runs in onCreate, so it happens
     * once per service instance, not once per start request.
     */
    public static class OnClearNotificationService extends android.app.Service {

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            ParkingInProgressNotification.update(this);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.d("ClearFromRecentService", "Service Started");
            // START_NOT_STICKY tells the system not to recreate the service if its process is
            // killed.
            return Service.START_NOT_STICKY;

        }
        @Override
        public void onDestroy() {
            super.onDestroy();
            Log.d("ClearFromRecentService", "Service Destroyed");
        }

        /**
         * Runs when the app's task is removed from recents; here it only logs and leaves the
         * notification unchanged.
         */
        @Override
        public void onTaskRemoved(Intent rootIntent) {
            Log.e("ClearFromRecentService", "END");
        }
    }
}
