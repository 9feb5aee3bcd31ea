package cat.bsmsa.onaparcarminuts.task.services;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;

import java.util.List;

/**
 * Fetches the list of available services and passes it unchanged to onSuccess().
 */
public abstract class GetServicesTask extends Task implements Response.Listener<List<Service>> {

    /**
     * Obtenir la llista de serveis disponibles.
     * @param context Activity or application Context.
     */
    protected GetServicesTask(Context context) { super(context); }

    @Override
    public void execute() {
        // The list is requested in the stored user's language. No login check is made before
        // reading the user.
        String lang = UserPreferences.getInstance(getContext()).getUser().getLanguage();
        Api.service().getServices(lang, this, this);
    }

    @Override
    public void onResponse(List<Service> serviceList) {
        onSuccess(serviceList);
    }

    @Override
    protected String getTagTask() {
        return "GET_SERVICES_TASK";
    }

    /**
     * Llançat en rebre la resposta del servidor.
     * @param serviceList The list of services.
     */
    public abstract void onSuccess(List<Service> serviceList);
}
