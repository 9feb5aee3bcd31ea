/*
 * Refreshes the stored OAuth session once on behalf of any number of waiting callers. Callers go
 * through execute on the shared instance. While a refresh is in flight, isExecuting keeps later
 * callers queued in mListeners instead of starting another request. The request goes to
 * Api.oauth().loginUser with this object as both the result and the error listener. Whichever
 * outcome arrives is passed to every queued Listener, and then the queue is emptied.
 */
package cat.bsmsa.onaparcarminuts.api.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.R;
import cat.bsmsa.onaparcarminuts.api.model.OAuthDetails;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferencesEditor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class RefreshTokenTask implements Response.ErrorListener, Response.Listener<OAuthDetails> {
    protected static RefreshTokenTask instance;
    public static final String TAG = RefreshTokenTask.class.getSimpleName();
    private static final int ERROR_CODE_USER = 403;
    private static final String GRANT_TYPE = "refresh_token";
    public static final int NETWORK_CODE_CREDENTIALS = 401;

    private final List<Listener> mListeners = new ArrayList<>();
    private boolean isExecuting = false;
    private Context context;
    protected RefreshTokenTask(Context context) {
        this.context = context;
    }

    /**
     * Keeps one shared instance but swaps in the latest caller's Context on each call, so later
     * resource, preference and Toast lookups use that context.
     */
    public static RefreshTokenTask getInstance(Context context) {
        if(instance == null){
            instance = new RefreshTokenTask(context);
        }else{
            instance.setContext(context);
        }
        return  instance;
    }

    public void execute(Listener mListener){
        Log.i(TAG, "execute: ");
        // A logged-out caller is answered at once with noUserLogged and never joins the queue.
        if(UserPreferences.getInstance(context).getUser().isLogged())
            fetchNewToken(mListener);
        else
            mListener.noUserLogged();
    }

    private void fetchNewToken(Listener mListener) {
        // The listener is queued before the check, so a caller arriving mid-refresh is still
        // notified when the pending request finishes.
        mListeners.add(mListener);
        if(!isExecuting)
            iFetchNewToken();

    }

    private void iFetchNewToken() {
        // With no connection, every caller already queued, including this one, receives
        // onNetworkError, and the flag stays false.
        if(AndroidUtils.hasInternetConnection(context)) {
            isExecuting = true;
            // The Handler binds to the calling thread's Looper. fetch runs on that thread 300 ms
            // later, and callers queued in that window share the same request.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetch();
                }
            }, 300);
        }else{
            notifyNetworkError();
        }
    }

    protected void fetch(){
        logi("fetch | user refresh new Token... Listeners: " + mListeners.size());
        UserPreferences.User user = UserPreferences.getInstance(context).getUser();
        String clientId = context.getResources().getString(R.string.client_id);

        String refresh_token = user.getRefreshToken();
        String access_token = user.getAccessToken();
        // Sends the client id from resources, the refresh_token grant type and both stored tokens.
        Api.oauth().loginUser(clientId, GRANT_TYPE, access_token, refresh_token, null, null, this, this);
    }

    public void showError() {
        if(context != null){
            try {
                Toast.makeText(context, R.string.error_generic, Toast.LENGTH_LONG).show();
            }catch (Exception e){
                Log.e(TAG, "showError: " + e.getMessage(), e);
            }
        }
    }


    @Override
    public void onResponse(OAuthDetails response) {
        logi("onResponse | user refreshToken... success!! ");
        isExecuting = false;
        try {
            UserPreferences.User session = UserPreferences.getInstance(context).getUser();
            UserPreferencesEditor editor = session.edit();
            editor.setId(response.getUserId())
                    .setAccessToken(response.getAccessToken())
                    .setRefreshToken(response.getRefreshToken());
            // Expiry is stored as an absolute time: an expiresIn of 3600 gives now plus one hour.
            // If the value does not convert to an int, no expiry is written.
            if(NumberUtils.convertInt(response.getExpiresIn()) != null )
                editor.setExpiresIn(DateUtils.addSecondsToDate(DateUtils.now(), NumberUtils.convertInt(response.getExpiresIn())));
            editor.apply();
            notifySuccess();

        }catch (Exception e){
            showError();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        isExecuting = false;
        Log.i(TAG, "onErrorResponse | user fetchNewToken... error! :'(");
        // With no HTTP response, for example after a timeout, the status falls back to 500, which
        // lands in the default branch and reports a network error. A 401 means rejected
        // credentials and a 403 a blocked user.
        int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
        switch (statusCode){
            case NETWORK_CODE_CREDENTIALS:{
                notifyCredentialsError();
                break;
            }
            case ERROR_CODE_USER:{
                notifyUserBlocked(error);
                break;
            }
            default:{
                notifyNetworkError();
                break;
            }
        }
    }

    private void notifySuccess(){
        logi("notifySuccess | listener: " + mListeners.size());
        for (Listener mListener : mListeners){
            mListener.onSuccess();
        }
        mListeners.clear();
    }

    private void notifyNetworkError(){
        logi("notifyNetworkError | listener: " + mListeners.size());
        for (Listener mListener : mListeners){
            mListener.onNetworkError();
        }
        mListeners.clear();
    }

    private void notifyCredentialsError() {
        logi("notifyCredentialsError | listener: " + mListeners.size());
        for (Listener mListener : mListeners){
            mListener.onCredentialsError();
        }
        mListeners.clear();
    }

    private void notifyUserBlocked(VolleyError error) {
        logi("notifyCredentialsError | listener: " + mListeners.size());
        for (Listener mListener : mListeners){
            mListener.onUserBlocked(error);
        }
        mListeners.clear();
    }

    protected void logi(String message){
        // The current listener count is appended to every message.
        Log.i(TAG, message + mListeners.size());
    }


    public void setContext(Context context) {
        this.context = context;
    }


    public Context getContext() {
        return context;
    }

    /**
     * Callbacks for one refresh attempt. After any of the four notify paths the listener is
     * dropped from the queue, so a later refresh needs a new execute call.
     */
    public interface Listener {
        void onSuccess();
        void onNetworkError();
        void onCredentialsError();
        void onUserBlocked(VolleyError error);
        void noUserLogged();
    }
}
