/*
 * Refreshes the signed-in user's profile and applies the language stored in it. update sends the
 * stored id and access token to the user API. The reply is saved through UserDao, and a non-null
 * locale is applied to the app's resources and written back to UserPreferences. A 401 asks the
 * shared RefreshTokenTask for new tokens and, if that succeeds, runs update again.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask.task;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.api.UserApi;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.Task;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferencesEditor;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Locale;

public class UserTask extends Task implements Response.ErrorListener, Response.Listener<User> {
    private static final String TAG = UserTask.class.getSimpleName();
    private UserDao userDao = new UserDao();
    private UserApi userApi;

    public UserTask(Context context) {
        super(context);
        userApi = Api.user();
    }

    @Override
    public void init() {
        update();
    }

    private void update() {
        // Any exception while reading preferences or starting the request is swallowed, so this
        // run simply does nothing.
        try {
            UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
            Integer id = user.getId();
            String accessToken = user.getAccessToken();
            // A request is sent only for a positive id and a non-empty token; an id of 0 or null
            // means no request.
            if(id != null && id > 0 && !StringUtils.isEmpty(accessToken))
                userApi.user(id, accessToken, this, this);
        }catch (Exception e){

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no HTTP response the status falls back to 500, so only a 401 leads to a refresh and
        // retry.
        switch (error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500) {
            case 401: {
                refreshToken();
                break;
            }
            default: {
                break;
            }
        }
    }

    private void refreshToken() {
        RefreshTokenTask.getInstance(getContext()).execute(
                new RefreshTokenTask.Listener() {
                    @Override
                    public void onSuccess() {
                        update();
                    }

                    // Other refresh outcomes leave the stored profile as it was.
                    @Override
                    public void onNetworkError() {

                    }

                    @Override
                    public void onCredentialsError() {

                    }

                    @Override
                    public void onUserBlocked(VolleyError error) {

                    }

                    @Override
                    public void noUserLogged() {

                    }
                });
    }

    @Override
    public void onResponse(User user) {
        Log.d(TAG, "onResponse -> success");

        if (userDao != null) {
            try {
                // A failed save is logged, and the language is still applied.
                userDao.save(user);
            }catch (Exception e) {
                Log.e(TAG, "onResponse: " + e.getMessage(), e);
            }
        }
        String lang = user.getLocale();
        if(lang != null) {
            // The resources are switched before the preference is written, so a failed write does
            // not undo the switch.
            changeLang(lang);
            // save in preferences
            try {
                UserPreferences.User session = UserPreferences.getInstance(getContext()).getUser();
                UserPreferencesEditor editor = session.edit();
                editor.setLanguage(lang);
                editor.apply();
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "onResponse: " + e.getMessage(), e);
            }
        }
    }

    public void changeLang(String lang){
        if(getContext() != null) {
            try {
                // Replaces the locale in the resources' current configuration: a locale of ES
                // becomes new Locale("es"). Any failure is logged, and the previous locale stays.
                Resources res = getContext().getResources();
                // Change locale settings in the app.
                DisplayMetrics dm = res.getDisplayMetrics();
                android.content.res.Configuration conf = res.getConfiguration();
                conf.setLocale(new Locale(lang.toLowerCase())); // API 17+ only.
                res.updateConfiguration(conf, dm);
            }catch (Exception e){
                Log.e(TAG, "changeLang: " + e.getMessage(), e);
            }
        }
    }
}
