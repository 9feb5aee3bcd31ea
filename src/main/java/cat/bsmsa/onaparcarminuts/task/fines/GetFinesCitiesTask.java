/*
 * Fetches the list of cities for fines and hands it to the subclass through cities(). Later
 * requests are served from a static cache that all instances share for the life of the process.
 */
package cat.bsmsa.onaparcarminuts.task.fines;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import java.util.List;

public abstract class GetFinesCitiesTask extends Task {

    private static final String TAG_GET_FINES_CITIES = "GET_FINES_ITIES";
    private static List<JuridicEntity> cache;

    public GetFinesCitiesTask(Context context) {
        super(context);
    }

    @Override
    public void execute() {
        Crashlytics.logi(TAG_GET_FINES_CITIES, "GetVehicleTask() called");

        if (cache == null || cache.isEmpty()) {
            Api.fines().cities(getAuth(), this::response, this);
        } else {
            cities(cache);
        }
    }


    protected void response(List<JuridicEntity> response) {

        // Null or empty responses are still passed on but are not cached, so the next execute asks
        // the API again.
        if (response != null && !response.isEmpty())
            cache = response;
        cities(response);
    }

    protected abstract void cities(List<JuridicEntity> response);

    @Override
    protected String getTagTask() {
        return TAG_GET_FINES_CITIES;
    }

}
