/*
 * Fetches the status of every service for the logged-in user and hands it to a subclass through
 * success. Requests from all instances go through the shared GetAllStatus singleton, which
 * collects success and error listeners and sends one network request for every group of callers
 * arriving within 300 ms. When the answer comes, the pending listeners are copied, cleared and
 * notified, and the next fetch starts a new request. A user who is not logged in gets noUserLogged
 * and no request is made.
 */
package cat.bsmsa.onaparcarminuts.task.services;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ServicesStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashSet;

public abstract class GetAllServiceStatusTask extends Task implements Response.Listener<ServicesStatus> {

    private final static String TAG = GetAllServiceStatusTask.class.getSimpleName();

    private static final String TAG_GET_ALL_SERVICE_STATUS = "GET_ALL_SERVICE_STATUS";

    /**
     * Obtenir l'estat de tots els serveis per a un usuari.
     * @param context Activity or application Context.
     */
    protected GetAllServiceStatusTask(Context context) { super(context); }

    @Override
    public void execute() {
        Crashlytics.logi(TAG, "GetAllServiceStatusTask::execute() called");
        // The check runs before the shared fetcher is touched, so no listener is registered for a
        // user who is not logged in.
        if (!isLogged()){
            noUserLogged();
            return;
        }

        // The task serves as success listener, error listener and source of credentials.
        GetAllStatus.getInstance().fetch(this, this, this);
    }

    @Override
    public void onResponse(ServicesStatus servicesStatus) {
        success(servicesStatus);
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_ALL_SERVICE_STATUS;
    }

    /**
     * Llançat en rebre la resposta del servidor.
     * @param arrayServicesStatus The server's services status.
     */
    public abstract void success(ServicesStatus arrayServicesStatus);

    public static class GetAllStatus implements Response.ErrorListener, Response.Listener<ServicesStatus> {
        private static final String TAG = GetAllStatus.class.getSimpleName();
        /**
         * Created on first use; nothing here resets it.
         */
        private static GetAllStatus instance;

        /**
         * True from the first fetch of a batch until its response or error arrives; while true,
         * fetch only adds listeners.
         */
        private boolean isExecuting = false;

        /**
         * Sets, so a listener added twice before the answer is notified once.
         */
        private final HashSet<Response.Listener<ServicesStatus>> mSuccessListener;
        private final HashSet<Response.ErrorListener> mErrorListener;

        private GetAllStatus() {
            mSuccessListener = new HashSet<>();
            mErrorListener = new HashSet<>();
        }

        public static GetAllStatus getInstance(){
            if (instance == null) {
                instance = new GetAllStatus();
            }

            return instance;
        }

        public void fetch(Task task, Response.Listener<ServicesStatus> success, Response.ErrorListener error){
            Log.d(TAG, "fetch: ");
            mSuccessListener.add(success);
            mErrorListener.add(error);

            if (!isExecuting) {
                // Only the caller that starts a batch schedules the request and supplies the Task
                // whose auth and user id are used. The no-argument Handler binds to the calling
                // thread's Looper, so fetch needs a thread that has one.
                isExecuting = true;

                // Requests arriving during the delay share a single fetch
                new Handler().postDelayed(() -> iFetch(task), 300);
            }
        }

        private void iFetch(Task task){
            Log.d(TAG, "fetching All status: ");
            Api.service().getAllStatus(task.getAuth(), task.getUserId(), this, this);
        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Crashlytics.logi(TAG, "GetAllServiceStatusTask::onErrorResponse() called with: volleyError = [" + volleyError + "]");
            // Reset before notifying, so a listener that calls fetch again starts a new batch
            // instead of joining the finished one.
            isExecuting = false;

            // Copying before clearing lets callbacks register new listeners without touching the
            // set being iterated; the success listeners of this batch are dropped without being
            // called.
            HashSet<Response.ErrorListener> listeners = new HashSet<>(mErrorListener);
            mSuccessListener.clear();
            mErrorListener.clear();

            for (Response.ErrorListener listener : listeners) {
                listener.onErrorResponse(volleyError);
            }
        }

        @Override
        public void onResponse(ServicesStatus servicesStatus) {
            Crashlytics.logi(TAG, "GetAllServiceStatusTask::onResponse() called with: servicesStatus = [" + servicesStatus + "]");
            isExecuting = false;

            // Same order as the error path: copy, clear both sets, then notify, so the error
            // listeners of this batch are dropped.
            HashSet<Response.Listener<ServicesStatus>> listeners = new HashSet<>(mSuccessListener);
            mSuccessListener.clear();
            mErrorListener.clear();

            for (Response.Listener<ServicesStatus> listener : listeners) {
                listener.onResponse(servicesStatus);
            }
        }
    }
}
