/*
 * Fetches the status of one service for the logged-in user and passes it to a subclass through
 * success. execute picks one of three endpoints by comparing serviceId with the ids of ApparkB,
 * AgilPark and Endolla; the task is the error listener and, for the first two, the response
 * listener too. With no logged-in user, success(null) runs at once and no request is sent.
 */
package cat.bsmsa.onaparcarminuts.task.services;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.EndollaServiceStatus;
import cat.bsmsa.onaparcarminuts.api.model.ServiceStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;

public abstract class GetServiceStatusTask extends Task implements Response.Listener<ServiceStatus> {

    private static final String TAG = GetServiceStatusTask.class.getSimpleName();
    private static final String TAG_GET_SERVICE_STATUS = "GET_SERVICE_STATUS";

    private final Integer serviceId;

    /**
     * Obtenir l'estat d'un servei per a un usuari.
     * @param context Activity or application Context.
     * @param serviceId Identifier of the service.
     */
    protected GetServiceStatusTask(Context context, Integer serviceId) {
        super(context);

        this.serviceId = serviceId;
    }

    @Override
    public void execute() {
        if (!isLogged()){
            // Called synchronously from execute, so subclasses may get success before execute
            // returns.
            success(null);
        } else {
            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
            // equals compares the Integer values; for any other id no request is sent and neither
            // success nor an error callback follows.
            if (serviceId.equals(ServicesHelper.Services.ApparkB.ID)){
                Crashlytics.logi(TAG, "Api.service().getApparkbStatus()");
                Api.service().getApparkbStatus(user.getAccessToken(), user.getId(), this, this);
            } else if (serviceId.equals(ServicesHelper.Services.AgilPark.ID)){
                Crashlytics.logi(TAG, "Api.service().getAparcamentsbsmStatus()");
                Api.service().getAparcamentsbsmStatus(user.getAccessToken(), user.getId(), this, this);
            } else if (serviceId.equals(ServicesHelper.Services.Endolla.ID)) {
                Crashlytics.logi(TAG, "Api.service().getEndollaStatus()");
                Api.service().getEndollaStatus(user.getAccessToken(), user.getId(),
                        new Response.Listener<EndollaServiceStatus>() {
                            @Override
                            public void onResponse(EndollaServiceStatus serviceStatus) {
                                GetServiceStatusTask.this.onResponse(serviceStatus);
                            }
                        }, this);
            }
        }
    }

    @Override
    public void onResponse(ServiceStatus serviceStatus) {
        success(serviceStatus);
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_SERVICE_STATUS;
    }

    /**
     * Llançat amb l'estat del servei, o amb null si no hi ha cap usuari.
     * @param serviceStatus The server's service status.
     */
    public abstract void success(ServiceStatus serviceStatus);
}
