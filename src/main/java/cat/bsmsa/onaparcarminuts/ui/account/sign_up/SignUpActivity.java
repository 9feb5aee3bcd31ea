/*
 * Hosts the account creation and e-mail validation screens. onCreate picks the first fragment from
 * the launching intent, the fragments report back through the listener methods, and the activity
 * swaps fragments, handles Back and decides where to go after validation. mCurrentFragment records
 * which screen is shown and drives Back handling, while fromStartUpChecks and fromSignUpDialog,
 * read once from the intent extras, select the route after validation. That route may fetch the
 * user's services, ask about activating a first service and run StartupCheckTask, whose callbacks
 * land back in this activity.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.Terms;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.PushNotificationTokenSenderTask;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.startup.StartupCheckTask;
import cat.bsmsa.onaparcarminuts.task.user.SignOutTask;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments.SignUpFragment;
import cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments.ValidateUserFragment;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.TrackNetworkActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.fragment.InfoWebViewFragment;
import cat.bsmsa.onaparcarminuts.utils.ActionCallback;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class SignUpActivity extends BaseAppActivity
        implements cat.bsmsa.onaparcarminuts.ui.account.sign_up.fragments.SignUpFragment.Listener, ValidateUserFragment.Listener,
        StartupCheckTask.Listener, TrackNetworkActivity.Listener {


  /**
   * Each constant's string serves as the fragment transaction tag, and SIGN_UP_VALIDATION's also
   * serves as the intent action that setUp compares case-insensitively.
   */
  public enum Fragments {
    SIGN_UP("SIGN_UP"), SIGN_UP_VALIDATION("SIGN_UP_VALIDATION"),
    REGISTRATION("REGISTRATION"), ADD_CAR("ADD_CAR"), ADD_CARD("ADD_CARD"),
    CAR_LIST("CAR_LIST"), WEBVIEW("WEBVIEW");

    private String name;

    Fragments(String name) {
      this.name = name;
    }

    @Override
    public String toString() {
      return name;
    }
  }

  private static final String TAG = "SignUpActivity";
  /**
   * Values passed to the first-service dialog's ActionCallback: NOTHING for the negative button,
   * OPEN_SERVICES for the positive one.
   */
  private static final int NOTHING = 0;
  private static final int OPEN_SERVICES = 1;

  private SignUpViewHolder mViewHolder;
  private Fragment mCurrentFragment;
  private boolean fromStartUpChecks;
  private boolean fromSignUpDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_up);
    mViewHolder = new SignUpViewHolder(this);
    setUp(getIntent().getAction(), getIntent().getExtras());
  }

  @Override
  public boolean onSupportNavigateUp() {
    AndroidUtils.hideKeyboard(this);
    // Routes the toolbar Up arrow through onBackPressed so it gets the same validation-dialog and
    // last-activity handling as the Back key.
    onBackPressed();
    return super.onSupportNavigateUp();
  }

  @Override
  public void onBackPressed() {
    // While the validation screen is current, Back only opens the pending-validation dialog. If
    // this is the task's last activity, MainActivity is started before finishing so the task is
    // not left empty.
    if (mCurrentFragment instanceof ValidateUserFragment) {
      showNoValidateDialog();
    } else if (AndroidUtils.isLastActivity(this)) {
      goToMainView();
    } else {
      super.onBackPressed();
    }
  }

  public void showNoValidateDialog() {

    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setView(R.layout.dialog_info)
            .setCancelable(false)
            .setPositiveButton(R.string.sign_out, (dialog, which) -> {
              dialog.dismiss();
              // Sign-out runs asynchronously with the progress bar shown, and its completion
              // callback hides the bar and then leaves this screen.
              showProgress(true);
              new SignOutTask(getApplicationContext(), () -> {
                showProgress(false);
                if (AndroidUtils.isLastActivity(this)) {
                  goToMainView();
                } else {
                  // Calls the base class's onBackPressed directly, because this class's override
                  // would reopen this dialog while the validation fragment is still current.
                  super.onBackPressed();
                }

              }).execute();
            })
            .setNegativeButton(R.string.ok, (dialog, which) -> {
              dialog.dismiss();
            });

    final AlertDialog dialog = dialogBuilder.create();
    // The message is set in the show listener because findViewById on the dialog can only find the
    // custom layout's views once the dialog has been shown.
    dialog.setOnShowListener((di) -> {
      ((TextView) dialog.findViewById(R.id.text)).setText(R.string.user_pending);
      DialogUtils.addButtonColors(this, di, R.color.textTeal);
    });
    dialog.show();
  }

  private void setUp(String action, Bundle args) {
    // Keeps the soft keyboard hidden when the screen first opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    setSupportActionBar(findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    // An action such as "sign_up_validation" also matches because of equalsIgnoreCase. In that
    // case the two flags are read only when present, staying false otherwise, and a missing
    // ACCOUNT_ACTIVATION_EMAIL extra passes an empty string to the fragment. Any other or null
    // action opens the sign-up form.
    if (action != null && action.equalsIgnoreCase(Fragments.SIGN_UP_VALIDATION.toString())) {
      if (args != null && args.containsKey("fromStartUpChecks")) {
        fromStartUpChecks = args.getBoolean("fromStartUpChecks");
      }
      if (args != null && args.containsKey("fromSignUpDialog")) {
        fromSignUpDialog = args.getBoolean("fromSignUpDialog");
      }
      mCurrentFragment = ValidateUserFragment.newInstance(
              (args != null && args.containsKey("ACCOUNT_ACTIVATION_EMAIL") ? args.getString("ACCOUNT_ACTIVATION_EMAIL") : ""));
      // commitAllowingStateLoss lets the replace go through even after the activity state was
      // saved, at the cost of the transaction possibly not being restored.
      getSupportFragmentManager().beginTransaction()
              .replace(R.id.fragment,
                      mCurrentFragment, Fragments.SIGN_UP_VALIDATION.toString()).commitAllowingStateLoss();
    } else {
      mCurrentFragment = new SignUpFragment();
      getSupportFragmentManager().beginTransaction()
              .replace(R.id.fragment,
                      mCurrentFragment, Fragments.SIGN_UP.toString()).commitAllowingStateLoss();
    }


  }

  private void goToMainView() {
    startActivity(new Intent(this, MainActivity.class));
    this.finish();
  }

  @Override
  public void onUserSignUp(String email) {
    // Registers the push token for the new account, then switches to the validation screen for the
    // given e-mail.
    new PushNotificationTokenSenderTask(this).init();
    goToValidation(email);
  }

  private void goToValidation(String email) {
    // When activityIsActive() returns false, the switch is skipped and the sign-up fragment stays
    // current.
    if (activityIsActive()) {
      getSupportFragmentManager().beginTransaction()
              .replace(R.id.fragment,
                      mCurrentFragment = ValidateUserFragment.newInstance(email),
                      Fragments.SIGN_UP_VALIDATION.toString()).commitAllowingStateLoss();
      // The close icon replaces the up arrow, since Back from the validation screen opens the
      // pending-validation dialog instead of simply returning.
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
    }
  }

  @Override
  public void onUserValidate() {
    new PushNotificationTokenSenderTask(this).init();
    // There are three exits. From startup checks, the user's services are checked. From the
    // sign-up dialog, the screen closes like Back (via MainActivity if last), bypassing this
    // class's override, which would reopen the validation dialog. Otherwise the user is asked
    // about a first service, and the activity finishes either way, after starting ServicesActivity
    // when the answer is OPEN_SERVICES.
    if (fromStartUpChecks) {
      checkActiveUserServices();
    } else if (fromSignUpDialog) {
      if (AndroidUtils.isLastActivity(this)) {
        goToMainView();
      } else {
        super.onBackPressed();
      }
    } else {
      showActivateFirstServiceDialog((state) -> {
        if (OPEN_SERVICES == state) {
          startActivity(new Intent(SignUpActivity.this, ServicesActivity.class));
          this.finish();
        } else finish();
      });
    }
  }

  private void checkActiveUserServices() {
    // Progress stays visible through the fetch and, for a non-empty list, through
    // StartupCheckTask, which reports back through the listener methods below. Only the empty-list
    // path hides it before asking.
    showProgress(true);
    fetchActiveServices((response) -> {
      Log.d(TAG, "fetchActiveServices getUserServices onResponse");
      if (response != null && !response.isEmpty()) {
        new StartupCheckTask(this).init(this);
      } else {
        showProgress(false);
        // Choosing OK opens ServicesActivity and finishes. Declining still runs StartupCheckTask,
        // here with the extra arguments true, true, false.
        showActivateFirstServiceDialog((state) -> {
          if (state == OPEN_SERVICES) {
            startActivity(new Intent(SignUpActivity.this, ServicesActivity.class));
            SignUpActivity.this.finish();
          } else
            new StartupCheckTask(this).init(this, true, true, false);
        });
      }
    });
  }

  /**
   * Fetches the signed-in user's services using the stored id and access token, and the listener
   * receives the list on success. On a 401 the token is refreshed and the same request is repeated
   * with the same listener, so the caller only sees the final result. Other failures hide progress
   * and show a toast.
   */
  final void fetchActiveServices(Response.Listener<List<Service>> listener) {
    UserPreferences.User user = UserPreferences.getInstance(this).getUser();
    Api.service().getUserServices(user.getId(), user.getAccessToken(), listener,
            (error) -> {
              Log.e(TAG, "fetchActiveServices getUserServices onError");
              // A failure with no HTTP response, such as a timeout, is treated as status 500, so
              // it takes the generic error branch rather than the token refresh.
              int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
              if (status == 401) {
                // Expired token: refresh it and retry the request
                RefreshTokenTask.getInstance(this).execute(new RefreshTokenTask.Listener() {
                  @Override
                  public void onSuccess() {
                    fetchActiveServices(listener);
                  }

                  @Override
                  public void onNetworkError() {
                    SignUpActivity.this.onNetworkError();
                  }

                  @Override
                  public void onCredentialsError() {
                    // On a credentials error, the retry is handed to onCredentialsError as an
                    // action to run later.
                    SignUpActivity.this.onCredentialsError(() -> fetchActiveServices(listener));
                  }

                  @Override
                  public void onUserBlocked(VolleyError error) {
                    ErrorUtils.show(SignUpActivity.this, error);
                  }

                  @Override
                  public void noUserLogged() {
                    ErrorUtils.showErrorUserNotLogged(SignUpActivity.this);
                  }
                });
              } else {
                showProgress(false);
                ApiError apiError = GsonUtils.fromJson(error, ApiError.class);
                // The toast text is looked up with getStringResourceByName from the server's error
                // code and message, and is null when the error body has no parsed error or an
                // empty code.
                onError(apiError != null && !StringUtils.isEmpty(apiError.getErrorCode()) ? AndroidUtils.getStringResourceByName(this, apiError.getErrorCode(), apiError.getMessage()) : null);
              }
            });
  }

  @Override
  public void updateVersion(StartupCheckTask task) {
    // These StartupCheckTask callbacks map onto the base activity's dialogs and views, and
    // userIsUpdated closes this screen.
    showUpdateVersionDialog(task);
  }

  @Override
  public void updateVersionForce(StartupCheckTask task) {
    showUpdateVersionForceDialog(task);
  }

  @Override
  public void mailValidation(StartupCheckTask task) {
    showMailValidationView();
  }

  @Override
  public void termsAndConditions(StartupCheckTask task, Terms terms) {
    showTermsAndConditionsDialog(task, terms, true);
  }

  @Override
  public void userIsUpdated(StartupCheckTask task) {
    finish();
  }

  private void showActivateFirstServiceDialog(ActionCallback callback) {
    try {
      // The asked flag is saved before the dialog appears; a preferences failure is only logged
      // and the dialog still opens.
      UserPreferences.getInstance(this).getUser().edit().setConfigureFirstServiceAsked(true).apply();
    } catch (Preferences.PreferencesException ex) {
      Log.e(TAG, "showActivateFirstServiceDialog: " + ex.getMessage(), ex);
    }

    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    // Because the dialog is not cancelable, it closes only through one of its two buttons, so the
    // callback receives either NOTHING or OPEN_SERVICES.
    dialogBuilder.setView(R.layout.dialog_activation_first_service)
            .setCancelable(false)
            .setNegativeButton(R.string.no, (dialog, which) -> {
              callback.doAction(NOTHING);
              dialog.dismiss();
            })
            .setPositiveButton(R.string.ok, (dialog, which) -> {
              callback.doAction(OPEN_SERVICES);
              dialog.dismiss();
            });

    final AlertDialog dialog = dialogBuilder.create();
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface di) {
        DialogUtils.addButtonColors(SignUpActivity.this, di, R.color.textTeal);
      }
    });
    dialog.show();
  }

  @Override
  public void showProgress(boolean show) {
    // GONE rather than INVISIBLE, so the hidden progress view takes no space in the layout.
    mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void openUrl(String url, String title, boolean showContinueButton) {
    if (!url.startsWith("http")) {
      url = "https://" + url;
    }
    setTitle(title);
    // Unlike the other swaps, this replace is added to the back stack, so the base Back handling
    // can pop it and bring back the previous fragment.
    getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment,
                    mCurrentFragment = InfoWebViewFragment.newInstance(url, title, showContinueButton), Fragments.WEBVIEW.toString())
            .addToBackStack(Fragments.WEBVIEW.toString()).commitAllowingStateLoss();
  }

  @Override
  public void onUserSignOut() {
    updateUI();
  }

  private void onError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onNetworkAvailable() {
  }

  @Override
  public void updateUI() {
  }

}
