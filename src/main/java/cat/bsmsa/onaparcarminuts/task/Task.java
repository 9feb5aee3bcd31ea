/*
 * Base for Volley API calls: subclasses supply execute(), a log tag and result handlers, and pass
 * themselves as the error listener. onErrorResponse sorts failures. A 401 starts a shared token
 * refresh and, if that succeeds, reruns execute(). Other codes are reported as non-fatal crashes
 * and routed to onNetworkError or onError. The user's id and access token are read from
 * UserPreferences on each call.
 */
package cat.bsmsa.onaparcarminuts.task;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public abstract class Task implements Response.ErrorListener {

    private final Context context;

    protected Task(Context context) {
        // getTagTask is abstract and runs here, before the subclass constructor body, so it must
        // not depend on subclass instance fields.
        Crashlytics.logi(getTagTask(), "Task: '" + getTagTask() + "'");
        this.context = context;
    }

    protected abstract String getTagTask();


    public abstract void execute();

    public Context getContext() {
        return context;
    }

    //region onErrorResponse
    @Override
    public void onErrorResponse(VolleyError error) {
        logError(error);

        // A failure without an HTTP response, such as a NoConnectionError, counts as 500: it is
        // logged and then sent to onNetworkError rather than triggering a refresh.
        int errorCode;
        if (error != null && error.networkResponse != null) {
            errorCode = error.networkResponse.statusCode;
        } else {
            errorCode = 500;
        }
        Crashlytics.logi(getTagTask(), "onErrorResponse() errorCode: '" + error + "'");

        if (errorCode == 401) {
            refreshToken();
        } else {
            logException(error, "error code: " + errorCode);
            if (error instanceof NoConnectionError) {
                onNetworkError();
            } else {
                onError(error);
            }
        }
    }

	private void logError(final VolleyError error) {
		try {
            if (error != null && error.networkResponse != null) {
                String errorResponse = GsonUtils.toJson(error.networkResponse.data);

                if (errorResponse != null)
                    Crashlytics.loge(getTagTask(), errorResponse);
                else
                    Crashlytics.loge(getTagTask(), "API error null.");
            }
        } catch (Exception ignored) {}
	}

	private void refreshToken() {
        Crashlytics.logi(getTagTask(), "refreshToken() called");

		// The refresh outcome decides what follows. Success reruns this same task with the new
		// token. A credentials failure asks the subclass to sign in and reruns afterwards. A
		// blocked user is handled as an ordinary error.
		cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {

			@Override
			public void onSuccess() {
				Task.this.execute();
			}

			@Override
			public void onNetworkError() {
                Task.this.onNetworkError();
			}

			@Override
			public void onCredentialsError() {
                Task.this.onCredentialsError(() -> Task.this.execute());
			}

			@Override
			public void onUserBlocked(VolleyError error) {
                Task.this.onError(error);
			}

			@Override
			public void noUserLogged() {
                Task.this.noUserLogged();
			}
		});
	}

    protected abstract void noUserLogged();

    public abstract void onNetworkError();

    public abstract void onError(VolleyError error);

    public abstract void onCredentialsError(BaseAppActivity.SignInListener signInListener);
    //endregion

	protected void logException(VolleyError error, String msg) {
	    Crashlytics.logi(getTagTask(), "logException: " + msg);
		Crashlytics.logException(context, new Crashlytics.NonFatalException(getTagTask(), getUserId(), msg, getExtraInfo(), error));
	}

    /**
     * Subclasses override this to attach extra key-value pairs to the non-fatal report; the
     * default is an empty map.
     */
    protected Map<String, String> getExtraInfo() {
		return new HashMap<>();
	}

    /**
     * Returns null when no user is logged in, so the id sent with exception reports may be null.
     */
    public Integer getUserId(){
        Integer userId = null;
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        if (user.isLogged()) {
            userId = user.getId();
        }
        return userId;
    }

    public String getAuth(){
        return UserPreferences.getInstance(getContext()).getUser().getAccessToken();
    }

    public boolean isLogged(){
        return  UserPreferences.getInstance(getContext()).getUser().isLogged();
    }
}
