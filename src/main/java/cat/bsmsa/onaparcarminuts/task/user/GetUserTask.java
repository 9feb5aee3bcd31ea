/*
 * Loads the signed-in user from the API, merging overlapping requests into one. Each GetUserTask
 * registers with the shared GetUser as both its success and its error listener. The first
 * registration schedules a single request 300 ms later, and tasks that register before it answers
 * share that one result. When the response or error arrives, GetUser clears its busy flag, empties
 * its listener sets and notifies every listener that was waiting, so a later execute starts a new
 * request.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.task.Task;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashSet;

public abstract class GetUserTask extends Task implements Response.Listener<User> {
    private static final String TAG_GET_USER = "GET_USER";

    protected GetUserTask(Context context) {
        super(context);
    }

    public void execute() {

        // The task is passed as the source of user id and auth as well as both listeners; while a
        // request is pending, only the first caller's task supplies the credentials.
        GetUser.getInstance().fetch(this, this, this);

    }

    @Override
    public void onResponse(User user) {
        success(user);
    }

    @Override
    protected String getTagTask() {
        return TAG_GET_USER;
    }

    public abstract void success(User user);

    protected static class GetUser implements Response.ErrorListener, Response.Listener<User>{
        private static final String TAG = GetUser.class.getSimpleName();
        private static GetUser instance;
        private boolean isExecuting = false;
        /**
         * Sets, so a task that calls execute twice before the answer is notified only once.
         */
        private final HashSet<Response.Listener<User>> mSuccessListener = new HashSet<>();
        private final HashSet<Response.ErrorListener> mErrorListener = new HashSet<>();

        private GetUser() {
        }

        public static GetUser getInstance() {
            if (instance == null) {
                instance = new GetUser();
            }
            return instance;
        }

        public void fetch(Task task, Response.Listener<User> listener, Response.ErrorListener errorListener) {
            Log.d(TAG, "fetch: ");
            mSuccessListener.add(listener);
            mErrorListener.add(errorListener);

            // While a request is pending, later callers only join the listener sets. The
            // no-argument Handler is bound to the calling thread's Looper, so the delayed fetch
            // runs on that thread.
            if (!isExecuting) {
                isExecuting = true;
                new Handler().postDelayed(() -> iFetch(task), 300);
            }
        }

        private void iFetch(Task task) {
            Log.d(TAG, "fetching user: ");
            if (task.getUserId() != null)
                Api.user().user(task.getUserId(), task.getAuth(), this, this);
            else
                onErrorResponse(new VolleyError(new Exception("UserId = null")));
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Reset before notifying so the next fetch starts a fresh request. Both sets are
            // emptied before delivery, on failure as well as success.
            isExecuting = false;
            HashSet<Response.ErrorListener> listeners = new HashSet<>(mErrorListener);
            mSuccessListener.clear();
            mErrorListener.clear();
            for (Response.ErrorListener l : listeners)
                l.onErrorResponse(error);
        }

        @Override
        public void onResponse(User user) {
            isExecuting = false;
            Crashlytics.logi("USER_LANG","GetUserTask() | lang FROM API = "+user.getLocale());
            // Copied before clearing, so a listener that calls fetch again during delivery lands
            // in the fresh sets and starts a new request instead of altering this loop.
            HashSet<Response.Listener<User>> listeners = new HashSet<>(mSuccessListener);
            mSuccessListener.clear();
            mErrorListener.clear();
            for (Response.Listener<User> l : listeners) {
                l.onResponse(user);
            }
        }
    }
}
