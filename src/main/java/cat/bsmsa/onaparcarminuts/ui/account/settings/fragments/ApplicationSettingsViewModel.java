/*
 * Holds the settings screen's observable state: the current language code, the last server error
 * and a loading flag, each created lazily. getLocale creates the language value and starts
 * fetchLocale. For a signed-in user fetchLocale asks the server through GetUserTask; otherwise it
 * reads preferences, falling back to the device language. Each fetch outcome clears the loading
 * flag, and only a server error also posts to the error value. setLocale just publishes a new code
 * without storing it.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.Locale;

public class ApplicationSettingsViewModel extends ViewModel {

    private static final String TAG = ApplicationSettingsViewModel.class.getSimpleName();

    private MutableLiveData<String> locale;

    private MutableLiveData<VolleyError> descError;
    private MutableLiveData<Boolean> fetching;

    public ApplicationSettingsViewModel(Context context) {
        super(context);
    }

    public MutableLiveData<VolleyError> getDescError() {
        if(descError == null) {
            descError = new MutableLiveData<>();
        }
        return descError;
    }

    public MutableLiveData<Boolean> getFetching() {
        if (fetching == null) {
            fetching = new MutableLiveData<>();
        }
        return fetching;
    }

    /*
     * Preparem que es mostri la barra de càrrega i sol·licitem les dades a l'API de l'usuari.
     */
    public void fetchUser() {
        // The flag is set before the task starts, so observers show progress for the whole
        // request.
        getFetching().setValue(true);
        new GetUserTask(getContext()) {
            @Override
            public void success(User response) {
                // Guard for direct calls; getLocale has normally created the value already.
                if (ApplicationSettingsViewModel.this.locale == null) {
                    ApplicationSettingsViewModel.this.locale = new MutableLiveData<>();
                }
                String language = response.getLocale();
                try {
                    // Opens the preferences editor with the server's language; a failure is logged
                    // and the value is still published.
                    UserPreferences.getInstance(getContext()).getUser().edit()
                            .setLanguage(language);
                } catch (Preferences.PreferencesException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage(), e);
                }
                ApplicationSettingsViewModel.this.locale.setValue(language);
                ApplicationSettingsViewModel.this.getFetching().setValue(false);
            }

            @Override
            protected void noUserLogged() {
                ApplicationSettingsViewModel.this.getFetching().setValue(false);
            }

            @Override
            public void onError(VolleyError error) {
                ApplicationSettingsViewModel.this.getFetching().setValue(false);
                ApplicationSettingsViewModel.this.getDescError().setValue(error);
            }

            // Network and credential failures only stop the progress; nothing is posted to the
            // error value.
            @Override
            public void onNetworkError() {
                ApplicationSettingsViewModel.this.getFetching().setValue(false);
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                ApplicationSettingsViewModel.this.getFetching().setValue(false);
            }
        }.execute();
    }

    /**
     * Creates the value and fetches on first use; after that it fetches again only when initIfnull
     * is true, which onStart passes and onStop does not. It returns the same instance each time,
     * so observers stay attached across refetches.
     */
    public MutableLiveData<String> getLocale(boolean initIfnull) {
        if (this.locale == null) {
            this.locale = new MutableLiveData<>();
            fetchLocale();
        } else if (initIfnull) {
            fetchLocale();
        }
        return locale;
    }

    /**
     * Precondition: locale must already exist, as getLocale ensures, because the signed-out branch
     * writes to it directly.
     */
    public void fetchLocale() {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        if (user.isLogged()) {
            fetchUser();
        } else {
            //Obtenim idioma del usuari o idioma del dispositiu com a fallback
            String language = user.getLanguage() != null ? user.getLanguage() : Locale.getDefault().getLanguage();
            locale.setValue(language);
            getFetching().setValue(false);
        }
    }

    /**
     * Publishes the selection to observers; storing it is left to the fragment's save flow.
     */
    public void setLocale(String lang) {
        if(this.locale == null) {
            this.locale = new MutableLiveData<>();
        }
        this.locale.setValue(lang);

    }

}
