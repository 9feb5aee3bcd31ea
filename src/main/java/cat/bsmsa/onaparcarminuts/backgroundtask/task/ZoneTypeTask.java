/*
 * Fetches the full list of zone types from the data API when the background task starts and saves
 * it through a DAO. init sends one request with this object as both listeners; on success the list
 * is stored, and on failure only an error is logged, leaving stored data untouched.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask.task;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.api.DataApi;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.dao.ZoneTypeDao;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class ZoneTypeTask extends Task implements Response.ErrorListener, Response.Listener<List<ZoneType>> {

    private static final String TAG = ZoneTypeTask.class.getSimpleName();

    private ZoneTypeDao dao;
    private DataApi dataApi;

    public ZoneTypeTask(Context context) {
        super(context);
        dao = new ZoneTypeDao();
        dataApi = Api.data();
    }

    @Override
    public void init() {
        update();
    }

    private void update(){
        // Passing this twice sends the parsed list to onResponse and any request failure to
        // onErrorResponse.
        dataApi.getAllZoneTypes(this, this);
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        Log.e(TAG, "onErrorResponse");
    }

    @Override
    public void onResponse(List<ZoneType> list) {
        Log.d(TAG, "onResponse -> success");
        dao.save(list);
    }
}
