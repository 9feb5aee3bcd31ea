/*
 * Settings screen where the user picks Catalan, Spanish or English and saves that choice. onStart
 * subscribes to the view model's loading flag, error and locale, and each locale value redraws the
 * label through updateUI. The language dialog stores a pending choice in mLangSelected and in the
 * model, and notes whether it differs from the language first shown. The update button does one of
 * three things: it goes straight to the success dialog, saves locally for a signed-out user, or
 * sends the locale with the push token to the server, refreshing the access token on a 401. After
 * a save, the success dialog's OK asks the host to reopen the main activity.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.account.AccountAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.RegisterPushTokenRequest;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.dao.UserDao;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApplicationSettingsFragment extends BaseAppFragment
        implements ApplicationSettingsViewHolder.Listener {

    /**
     * Device type code sent to the server; getAppVersion also puts it in front of the version
     * name.
     */
    public static final String ANDROID = "a";

    private static final String TAG = ApplicationSettingsFragment.class.getSimpleName();

    /**
     * Index of the checked dialog row: 0 is Catalan, 1 is Spanish, anything else is English. Null
     * means updateUI must first derive it from the model's locale; once it is set, updateUI only
     * redraws the label from it.
     */
    protected Integer dialogLangchekedItem;
    private ApplicationSettingsViewHolder mViewHolder;
    private Listener mListener;
    private ApplicationSettingsViewModel mModel;
    /**
     * True when the last OK in the dialog picked a language other than languageUserBeforeSave. It
     * decides whether a successful server save also writes the language to the local store and
     * preferences, or goes straight to the success dialog.
     */
    private boolean langChanged = false;
    /**
     * Language the screen first showed, captured once by updateUI and not overwritten afterwards
     * by this fragment.
     */
    private String languageUserBeforeSave;
    /**
     * Language code confirmed with OK, such as "ca". It stays null until the user confirms, which
     * makes the update button skip saving.
     */
    private String mLangSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is built here so that it exists before onStart reads its LiveData.
        mModel = new ApplicationSettingsViewModel(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_application_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the layout's views and routes their clicks back to this fragment; the holder must
        // exist before updateUI writes the label.
        mViewHolder = new ApplicationSettingsViewHolder(getView(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observers are owned by this fragment and removed in onStop, so each start registers one
        // observer of each kind.
        mModel.getFetching().observe(this, b -> showProgressBar(b));
        mModel.getDescError().observe(this, error -> ErrorUtils.show(getActivity(), error));
        // Passing true makes the model fetch the locale again on every start: from the server for
        // a signed-in user, otherwise from preferences. Each new value redraws the label.
        mModel.getLocale(true).observe(this, s -> updateUI());


        // Draws the label at once when the locale already holds a value, without waiting for the
        // fetch.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();

        mModel.getFetching().removeObservers(this);
        mModel.getDescError().removeObservers(this);
        // false here, so stopping does not start another fetch.
        mModel.getLocale(false).removeObservers(this);
    }


    /**
     * Forwards the flag to the host and does nothing when no host listener is attached.
     */
    private void showProgressBar(Boolean visible) {
        Log.d(TAG, "showProgressBar");
        if (this.mListener != null) {
            this.mListener.showProgress(this, visible);
        }
    }

    /**
     * Redraws the language label from dialogLangchekedItem, deriving that index from the model's
     * locale when it is null. For example, locale "ca" gives 0, "es" gives 1, and "fr" gives 2, so
     * the label reads English. Does nothing while the locale has no value.
     */
    private void updateUI() {
        Log.d(TAG, "updateUI");
        if (mModel.getLocale(false).getValue() != null) {
            if (this.dialogLangchekedItem == null) {
                String language = mModel.getLocale(false).getValue();
                if (languageUserBeforeSave == null) {
                    languageUserBeforeSave = language;
                }
                if ("ca".equalsIgnoreCase(language)) {
                    this.dialogLangchekedItem = 0;
                } else if (Locale.forLanguageTag("ES").getLanguage().equalsIgnoreCase(language)) {
                    this.dialogLangchekedItem = 1;
                } else {
                    this.dialogLangchekedItem = 2;
                }
            }
            switch (this.dialogLangchekedItem) {
                case 0:
                    this.mViewHolder.languageValue.setText(R.string.language_selection_ca);
                    break;
                case 1:
                    this.mViewHolder.languageValue.setText(R.string.language_selection_es);
                    break;
                default:
                    this.mViewHolder.languageValue.setText(R.string.language_selection_en);
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AccountSettingsFragment.Listener) {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mListener = null;
    }

    /**
     * Builds a single-choice dialog of the three languages, with the first check taken from the
     * stored user language (or the device language) rather than from the model. Tapping a row only
     * updates dialogLangchekedItem. OK turns the index into a language code, updates the label and
     * the model, and records mLangSelected and langChanged. Cancel does nothing further.
     */
    @Override
    public void onLanguageSelectorClicked() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        // Row order must match the indexes 0, 1 and 2 used by updateUI and the OK handler.
        List<String> stringList = new ArrayList<>();
        stringList.add(getContext().getResources().getString(R.string.language_selection_ca));
        stringList.add(getContext().getResources().getString(R.string.language_selection_es));
        stringList.add(getContext().getResources().getString(R.string.language_selection_en));

        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        //Obtenim idioma del usuari o idioma del dispositiu com a fallback
        String language = user.getLanguage() != null ? user.getLanguage() : Locale.getDefault().getLanguage();
        // Same mapping as updateUI but read from preferences; any language other than Catalan or
        // Spanish checks English.
        this.dialogLangchekedItem = null;
        if ("ca".equalsIgnoreCase(language)) {
            this.dialogLangchekedItem = 0;
        } else if (Locale.forLanguageTag("ES").getLanguage().equalsIgnoreCase(language)) {
            this.dialogLangchekedItem = 1;
        } else {
            this.dialogLangchekedItem = 2;
        }

        dialogBuilder.setTitle(R.string.language_selection)
                .setSingleChoiceItems(
                                stringList.toArray(new String[stringList.size()]),
                                dialogLangchekedItem,
                                (dialog, which) -> {
                                    Log.d(TAG, "language_selection: " + which);
                                    this.dialogLangchekedItem = which;
                                }
                        )
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (this.dialogLangchekedItem != null) {
                        String lang = null;
                        switch (this.dialogLangchekedItem) {
                            case 0:
                                lang = "ca";
                                mViewHolder.languageValue.setText(R.string.language_selection_ca);
                                break;
                            case 1:
                                lang = Locale.forLanguageTag("ES").getLanguage();
                                mViewHolder.languageValue.setText(R.string.language_selection_es);
                                break;
                            default:
                                lang = Locale.forLanguageTag("EN").getLanguage();
                                mViewHolder.languageValue.setText(R.string.language_selection_en);
                                break;
                        }
                        mModel.setLocale(lang);
                        mLangSelected = lang;
                        // Compared case-insensitively with the language first shown. If that was
                        // "ca" and the user now picks Spanish, langChanged becomes true; picking
                        // "ca" again gives false. With no recorded language it is always true.
                        langChanged = ((languageUserBeforeSave != null && languageUserBeforeSave.equalsIgnoreCase(lang)) ? false : true);
                        // Reports the chosen code to analytics on every OK, whether or not it
                        // changed.
                        AccountAnalytics accountAnalytics = new AccountAnalytics(AnalyticsManager.getInstance(getActivity()));
                        accountAnalytics.sendLanguage(lang);
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {

                });

        //Generem el dialeg
        AlertDialog dialog = dialogBuilder.create();
        //Afegim un listener per quan s'estigui mostrant i canviar el color del text dels botons
        dialog.setOnShowListener(dialogInterface -> {
            //Obtenim el boto negatiu i canviem el color
            Button nbutton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (nbutton != null) {
                nbutton.setTextColor(this.getResources().getColor(R.color.textTeal));
            }
            //Obtenim el boto positiu i canviem el color
            Button pbutton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (pbutton != null) {
                pbutton.setTextColor(this.getResources().getColor(R.color.textTeal));
            }

        });

        dialog.show();
    }

    @Override
    public void onUpdateButtonClicked() {
        // Disabled against repeated taps. showSaveSuccessDialog or a failed server save enables it again.
        mViewHolder.btnUpdate.setEnabled(false);
        // Without a confirmed choice nothing is saved; the success dialog still appears and
        // enables the button again.
        if (mLangSelected == null) {
            showSaveSuccessDialog();
        } else if (!UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            saveUserPreferencesOnLocal();
        } else {
            saveUserPreferencesOnServer();
        }
    }

    /**
     * Signed-out path: writes the choice to user preferences, logs a failure and carries on, then
     * switches the app resources to the new language before showing the success dialog.
     */
    private void saveUserPreferencesOnLocal() {
        try {
            UserPreferences.getInstance(getContext()).getUser().edit()
                    .setLanguage(mLangSelected)
                    .apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onUpdateButtonClicked: " + e.getMessage(), e);
        }
        changeViewLang(mLangSelected);
        showSaveSuccessDialog();
    }

    /**
     * Signed-in path: sends the choice to the server; the handler below runs only on a successful
     * response.
     */
    private void saveUserPreferencesOnServer() {
        saveUserPreferencesOnServer(response -> {
            // The button stays disabled until showSaveSuccessDialog enables it, reached either
            // directly or after the token refresh below.
            mViewHolder.btnUpdate.setEnabled(false);
            // Only a real change is written locally: the stored user record and the preferences
            // both get the new locale, and resources switch language.
            if (langChanged) {
                UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
                if (user.isLogged()) {
                    UserDao userDao = new UserDao();
                    // The stored user is looked up by the id held in preferences; a failed save is
                    // logged and the flow continues.
                    User userSaved = userDao.findByUserId(user.getId());
                    userSaved.setLocale(mLangSelected);
                    try {
                        userDao.save(userSaved);
                    } catch (Exception e) {
                        Log.e(TAG, "onResponse: " + e.getMessage(), e);
                    }
                }
                try {
                    user.edit()
                            .setLanguage(mLangSelected)
                            .apply();
                } catch (Preferences.PreferencesException e) {
                    Log.e(TAG, "onResponse: " + e.getMessage(), e);
                }
                changeViewLang(mLangSelected);
                // Refreshes the access token with no retry listener, so a successful refresh ends
                // in the success dialog.
                refreshToken(null);
            } else {
                showSaveSuccessDialog();
            }
        });
    }

    /**
     * Fetches the Firebase instance token and then sends the preferences, with the token on
     * success or with null after logging the failure. This is also the retry entry point after a
     * token refresh, so each retry fetches the token again. For a signed-out user nothing is sent
     * and the button stays disabled.
     */
    public void saveUserPreferencesOnServer(Response.Listener<String> responseListener) {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
        if (user.isLogged()) {
            showProgressBar(true);

            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(
                    result -> saveUserPreferencesOnServer(responseListener, result.getToken())
            );

            FirebaseInstanceId.getInstance().getInstanceId().addOnFailureListener(e -> {
                Crashlytics.logException(getContext(), TAG, e);
                saveUserPreferencesOnServer(responseListener, null);
            });
        } else {
            mViewHolder.btnUpdate.setEnabled(false);
        }
    }

    /**
     * Builds the request from the push token (which may be null), the app version, device type "a"
     * and the lowercased selected language, then posts it with the stored access token. The
     * success listener comes from the caller, and any error enables the button again. No response
     * at all counts as a network error; a 401 triggers a token refresh that repeats the whole
     * save; any other status is shown to the user.
     */
    private void saveUserPreferencesOnServer(Response.Listener<String> responseListener, String token) {
        UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();

        RegisterPushTokenRequest preferencesDto = new RegisterPushTokenRequest();
        preferencesDto.setPushToken(token);
        preferencesDto.setAppVersion(getAppVersion());
        preferencesDto.setDeviceType(getDeviceType());
        preferencesDto.setLocale(getLocale());

        Crashlytics.logi("USER_LANG", "saveUserPreferencesOnServer() | lang to SAVE = " + preferencesDto.getLocale());

        String accessToken = user.getAccessToken();
        Api.notification().registerPush(accessToken, preferencesDto, responseListener, error -> {
            mViewHolder.btnUpdate.setEnabled(true);
            if (error == null || error.networkResponse == null) {
                showProgressBar(false);
                onNetworkError();
                return;
            }

            if (error.networkResponse.statusCode == 401) {
                refreshToken(responseListener);
            } else {
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }
        });
    }

    /**
     * Runs the shared refresh-token task. With a listener, success repeats the server save; with
     * null, as after a completed save, success shows the success dialog. Every failure hides the
     * progress bar. A credentials error hands the activity a callback that retries only when there
     * is a listener.
     */
    private void refreshToken(Response.Listener<String> responseListener) {
        cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask task = cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext());
        task.execute(new RefreshTokenTask.Listener() {
            @Override
            public void onSuccess() {
                if (responseListener != null) {
                    ApplicationSettingsFragment.this.saveUserPreferencesOnServer(responseListener);
                } else {
                    ApplicationSettingsFragment.this.showSaveSuccessDialog();
                }
            }

            @Override
            public void onNetworkError() {
                ApplicationSettingsFragment.this.showProgressBar(false);
                ApplicationSettingsFragment.this.onNetworkError();
            }

            @Override
            public void onCredentialsError() {
                ApplicationSettingsFragment.this.showProgressBar(false);
                ApplicationSettingsFragment.this.onCredentialsError(() -> {
                    if (responseListener != null) {
                        ApplicationSettingsFragment.this.saveUserPreferencesOnServer(responseListener);
                    }
                });
            }

            @Override
            public void onUserBlocked(VolleyError error) {
                ApplicationSettingsFragment.this.showProgressBar(false);
                ErrorUtils.show(ApplicationSettingsFragment.this.getActivity(), error);
            }

            @Override
            public void noUserLogged() {
                ApplicationSettingsFragment.this.showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(ApplicationSettingsFragment.this.getActivity());
            }
        });
    }

    /**
     * Delegates to the host activity's handler; only a BaseAppActivity host shows anything.
     */
    public void onNetworkError() {
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onNetworkError();
        }
    }

    /**
     * Returns early when the fragment is detached, because the dialog needs an activity. Otherwise
     * it enables the update button and shows a dialog that cannot be cancelled, whose OK reopens
     * the main activity.
     */
    private void showSaveSuccessDialog() {
        if (getActivity() == null) {
            return;
        }
        mViewHolder.btnUpdate.setEnabled(true);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog1, which) -> {
                    dialog1.dismiss();
                    reOpenApp();
                });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog12 -> {
            // The message view can be found only once the dialog is shown, so the text is set
            // inside the show listener.
            TextView text = (TextView) dialog.findViewById(R.id.text);
            text.setText(R.string.operation_success);

            DialogUtils.addButtonColors(getContext(), dialog12, R.color.textTeal);
        });
        dialog.show();
    }

    /**
     * Needs an attached host listener; asks it to clear the back stack and open the main activity.
     */
    public void reOpenApp() {
        mListener.clearStackAndOpenMainActivity();
    }


    /**
     * Switches this app's resource configuration to the given code, lowercased; null leaves the
     * configuration unchanged.
     */
    public void changeViewLang(String lang) {
        if (lang != null) {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.setLocale(new Locale(lang.toLowerCase()));
            resources.updateConfiguration(config, dm);
        }
    }

    /**
     * Value sent as the request locale; null when nothing was confirmed.
     */
    private String getLocale() {
        return mLangSelected != null ? mLangSelected.toLowerCase() : null;
    }

    /**
     * Joins the device type and versionName with a dash, so a versionName of "2.3" gives "a-2.3".
     * Returns "undefined" if the package lookup fails.
     */
    private String getAppVersion() {
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            return getDeviceType() + "-" + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "undefined";
        }
    }

    /**
     * Passes the retry callback to a BaseAppActivity host; other hosts ignore it.
     */
    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(signInListener);
        }
    }

    private String getDeviceType() {
        return ANDROID;
    }

    /**
     * Callbacks the host provides: showing progress and reopening the main activity after a save.
     */
    public interface Listener {
        void showProgress(ApplicationSettingsFragment fragment, Boolean visible);

        void clearStackAndOpenMainActivity();
    }



}
