/*
 * Stops an ApparkB parking ticket on the server and, on success, clears that service's ticket
 * alarms and refreshes the in-progress parking notification before calling the subclass's stop().
 * execute reads the access token from UserPreferences and builds StopOnData from the end time,
 * coordinates and ticket id. It then calls Api.park().stop with a success lambda and an error
 * lambda. The error lambda sends any status other than 401 to onError. On 401 it runs
 * RefreshTokenTask, and a successful refresh calls execute again, which rebuilds the whole request
 * with the new token. The other refresh outcomes go to the Task base handlers.
 */
package cat.bsmsa.onaparcarminuts.task.services.apparkb;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.StopOnData;
import cat.bsmsa.onaparcarminuts.api.model.StopTicket;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.notification.ServicesNotificationsManager;
import cat.bsmsa.onaparcarminuts.notification.progress_notification.ParkingInProgressNotification;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.Date;

public abstract class ApparkBStopTicketTask extends Task {

    private static final String TAG = ApparkBStopTicketTask.class.getSimpleName();

    private static final String TAG_CRASHLYTICS_STOPS = "STOP";

    /**
     * Kept alongside the copy held by the Task base; it is used for preferences, alarms and the
     * notification.
     */
    private final Context context;
    private final Integer ticketId;
    private final Date endTime;
    private final Location location;

    public ApparkBStopTicketTask(Context context, Integer ticketId, Date endTime, Location location) {
        super(context);
        this.context=context;
        this.ticketId = ticketId;
        this.endTime = endTime;
        this.location = location;
    }

    public void execute() {
        // The token is read on every call, so a retry after a token refresh sends the new token.
        String token = UserPreferences.getInstance(context).getUser().getAccessToken();

        StopOnData stopOnData = new StopOnData();
        stopOnData.setEndTime(endTime);
        // Without a location the request still carries coordinates, both set to 0.
        if (location != null){
            stopOnData.setLat(NumberUtils.convert(location.getLatitude()));
            stopOnData.setLng(NumberUtils.convert(location.getLongitude()));
        }else{
            stopOnData.setLat(NumberUtils.convert(0));
            stopOnData.setLng(NumberUtils.convert(0));
        }
        stopOnData.setTicketId(ticketId);
        Crashlytics.logd(TAG, "execute Api.park().stop('"+stopOnData.toString()+"')");
        Api.park().stop(token, stopOnData, (StopTicket ticket) -> {
            try {
                Log.i(TAG, "stop successfully");
                Crashlytics.logd(TAG, "/stop successfully ticket: '"+ticketId+"'");
                // Alarms and the progress notification are updated before stop(); an exception
                // here is only logged and stop() is still called.
                try {
                    ServicesNotificationsManager.getInstance(context).removeAllAlarms(ServicesHelper.Services.ApparkB.ID, "Ticket");
                    ParkingInProgressNotification.update(context);
                } catch (Exception ex) {
                    Log.e(TAG, "onResponse: " + ex.getMessage(), ex);
                }
                stop();
            } catch (Exception ex) {
                Log.e(TAG, "onResponse: " + ex.getMessage(), ex);
            }
        }, (VolleyError volleyError) -> {
            Log.i(TAG, "stop onError");
            // -1 stands for an unknown user when the preferences read below fails.
            Integer userId = -1;
            try {
                 userId = UserPreferences.getInstance(context).getUser().getId();
            }catch (Exception e){
                Log.e(TAG, "onErrorResponse: ", e);
            }


            // These reports record a missing error or a missing network response. An error that
            // does have a response is reported separately below, and only when its status is not
            // 401.
            if (volleyError == null) {
                Crashlytics.logException(getContext(), TAG_CRASHLYTICS_STOPS, userId, "error response IS NULL");
            }else if (volleyError.networkResponse == null){
                Crashlytics.logException(getContext(), TAG_CRASHLYTICS_STOPS, userId, "error NETWORK response IS NULL");
            }

            // Example: a timeout with no networkResponse gives code 500, so it goes to onError and
            // no token refresh is tried. Only a real HTTP 401 takes the refresh branch.
            int code = volleyError != null && volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : 500;
            if(code != 401){

                if (volleyError != null && volleyError.networkResponse != null) {
                    Crashlytics.logException(getContext(), new Crashlytics.StopNonFatalException(TAG_CRASHLYTICS_STOPS, userId, ticketId, "on/stop | On stop ticket error", null, volleyError));
                }

                onError(volleyError);
            }else {

                // Each successful refresh re-runs execute() from the start, so a new StopOnData
                // and token are built for the retry.
                RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        execute();
                    }

                    @Override
                    public void onNetworkError() {
                        ApparkBStopTicketTask.this.onNetworkError();
                    }

                    @Override
                    public void onCredentialsError() {
                        // The base handler receives a retry action that runs execute() again.
                        ApparkBStopTicketTask.this.onCredentialsError(() -> {
                            execute();
                        });
                    }

                    @Override
                    public void onUserBlocked(VolleyError volleyError) {
                        // Receives the refresh call's error, not the original stop error.
                        ApparkBStopTicketTask.this.onError(volleyError);
                    }

                    @Override
                    public void noUserLogged() {
                        ApparkBStopTicketTask.this.noUserLogged();
                    }
                });
            }

        });
    }

    @Override
    protected String getTagTask() {
        // This tag differs from TAG, which is used only for the log lines in this class.
        return "STOP_APPARKB";
    }

    protected abstract void stop();

}
