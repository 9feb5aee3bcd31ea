/*
 * Downloads the list of cities through the data API and hands it to JuridicEntityDao for storage.
 * Failures are only logged: there is no token refresh or retry, so the next attempt comes with the
 * next scheduled run.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask.task;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.api.DataApi;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.dao.JuridicEntityDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class JuridicEntityTask extends Task implements Response.ErrorListener, Response.Listener<List<JuridicEntity>> {
    private static final String TAG = JuridicEntityTask.class.getSimpleName();
    private JuridicEntityDao dao = new JuridicEntityDao();
    private DataApi dataApi;

    public JuridicEntityTask(Context context) {
        super(context);
        dataApi = Api.data();
    }

    @Override
    public void init() {
        update();
    }

    private void update() {
        dataApi.getCities(this, this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "onErrorResponse");
    }

    @Override
    public void onResponse(List<JuridicEntity> juridicEntities) {
        Log.d(TAG, "onResponse -> success");
        // The list is saved as received; no earlier records are removed here, unlike in the
        // notification task.
        dao.save(juridicEntities);
    }
}
