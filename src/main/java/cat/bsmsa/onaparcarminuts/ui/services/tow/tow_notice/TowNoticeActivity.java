/*
 * Shows one tow notice. It reads a tow id from the launching intent and fetches the tow details
 * through GetTowInfoTask while a progress view is visible. It then puts in one of two fragments,
 * chosen by the tow type that TowHelper reports. The fragments get the details as a JSON string
 * and call back into this activity through their Listener interfaces. The income fragment's
 * payment button leads to doTowPayment, which asks for confirmation and then opens the web address
 * for the current language with the plate filled in.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.tow.TowHelper;
import cat.bsmsa.onaparcarminuts.task.services.tow.GetTowInfoTask;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.fragment.TowNoticeIncomeFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.fragment.TowNoticeMovementFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;

public class TowNoticeActivity extends BaseAppActivity implements TowNoticeIncomeFragment.Listener,
                                                                  TowNoticeMovementFragment.Listener {

    private static final String TAG = TowNoticeActivity.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.loading) View mProgressBar;

    /**
     * Intent extra key for the tow id; the value must be a non-empty string, or the screen closes
     * at once.
     */
    public class Params {
        public static final String TOW_ID = "TOW_ID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);
        ButterKnife.bind(TowNoticeActivity.this, TowNoticeActivity.this);
        // An empty id makes the activity leave through back navigation, and the return keeps setUp
        // and the request from running.
        String towId = getIntent().getExtras().getString(Params.TOW_ID);
        if (StringUtils.isEmpty(towId)) {
            onBackPressed();
            return;
        }
        setUp();
        showProgressBar(true);
        // Anonymous task subclass whose callbacks run against this activity, so
        // TowNoticeActivity.this is used to reach its context and methods from inside the
        // anonymous class.
        new GetTowInfoTask(TowNoticeActivity.this, towId) {

            @Override
            public void success(TowInfo towInfo) {
                Crashlytics.logi(TAG, "success() called with: towInfo = [" + towInfo + "]");
                showProgressBar(false);
                // The progress view is hidden before the fragment for this tow's type is swapped
                // in.
                showTowInfo(towInfo);
            }

            @Override
            protected void noUserLogged() {
                Crashlytics.logi(TAG, "noUserLogged() called");
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(TowNoticeActivity.this);
            }

            @Override
            public void onError(VolleyError error) {
                Crashlytics.logi(TAG, "onError() called with: error = [" + error + "]");
                showProgressBar(false);
                ErrorUtils.show(TowNoticeActivity.this, error, true);
            }

            @Override
            public void onNetworkError() {
                Crashlytics.logi(TAG, "onNetworkError() called");
                showProgressBar(false);
                ErrorUtils.showError500(TowNoticeActivity.this);
            }

            @Override
            public void onCredentialsError(SignInListener signInListener) {
                Crashlytics.logi(TAG, "onCredentialsError() called with: listener = [" + signInListener + "]");
                TowNoticeActivity.this.onCredentialsError(signInListener);
            }
        }.execute();
    }

    /**
     * The up arrow acts like back: the keyboard is hidden first so it does not stay over the
     * previous screen, then back handling runs before the superclass result is returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(TowNoticeActivity.this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Installs the bound toolbar as the action bar and turns on its up arrow, which leads to
     * onSupportNavigateUp; ButterKnife.bind must already have run so that mToolbar is set.
     */
    private void setUp() {
        Crashlytics.logi(TAG, "setUp() called");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.tow_notice);
    }


    /**
     * MOVEMENT gets TowNoticeMovementFragment, and any other result from TowHelper.getType, null
     * included, gets TowNoticeIncomeFragment. The TowInfo is turned into JSON with Gson so that it
     * can travel in the fragment's argument bundle.
     */
    private void showTowInfo(TowInfo towInfo) {
        Crashlytics.logi(TAG, "showTowInfo() called with: towInfo = [" + towInfo + "]");
        BaseAppFragment fragment;
        if (TowHelper.Type.MOVEMENT.equals(TowHelper.getType(towInfo))) {
            fragment = TowNoticeMovementFragment.newInstance(GsonUtils.toJson(towInfo));
        } else {
            fragment = TowNoticeIncomeFragment.newInstance(GsonUtils.toJson(towInfo));
        }
        // replace puts the fragment into R.id.fragment, tagged with its class name.
        // commitAllowingStateLoss lets the commit go through even when the network callback
        // arrives after the activity state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment,
                fragment.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    private void showProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {

    }

    /**
     * Reached from the income fragment's payment button. Go calls openUrl with the same tow;
     * Cancel only dismisses the dialog.
     */
    @Override
    public void doTowPayment(TowInfo towInfo) {
        Crashlytics.logi(TAG, "doTowPayment() called with: towInfo = [" + towInfo + "]");
        AlertDialog.Builder dialog = new AlertDialog.Builder(TowNoticeActivity.this);
        dialog.setView(R.layout.dialog_info)
                        .setPositiveButton(R.string.go, (dialog1, which) -> {
                            Crashlytics.logi(TAG, "clickPositiveButton() called");
                            openUrl(towInfo);
                        })
                        .setNegativeButton(R.string.cancel, (dialog1, which) -> {
                            Crashlytics.logi(TAG, "clickNegativeButton() called");
                            dialog1.dismiss();
                        });
        final AlertDialog alertDialog = dialog.create();
        // The message and button colours are applied in the show listener because the dialog's
        // custom view and buttons only exist once it is shown.
        alertDialog.setOnShowListener(dialogInterface -> {
            TextView text = alertDialog.findViewById(R.id.text);
            text.setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(TowNoticeActivity.this, dialogInterface, R.color.textTeal);
        });
        alertDialog.show();
    }


    /**
     * Picks one of the getCat, getEs and getEn addresses through Language.getStringByLang and
     * replaces each %PLATENUMBER% with the plate before opening it with ACTION_VIEW. For example,
     * a template ending in ?plate=%PLATENUMBER% with plate 1234ABC becomes ?plate=1234ABC. A null
     * address returns without opening anything, and a null plate leaves the placeholder in the
     * address.
     */
    private void openUrl(TowInfo towInfo) {
        Crashlytics.logi(TAG, "openUrl() called with: towInfo = [" + towInfo + "]");
        I18n i18nUrl = towInfo.getUrl();
        String target = Language.getStringByLang(TowNoticeActivity.this,
                        i18nUrl.getCat(), i18nUrl.getEs(), i18nUrl.getEn());
        if (target != null) {
            if (target.contains("%PLATENUMBER%") && towInfo.getPlateNumber() != null) {
                target = target.replaceAll("%PLATENUMBER%", towInfo.getPlateNumber());
            }
        } else {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (ActivityNotFoundException e) {
            Crashlytics.loge(TAG, "openUrl: " + e.getMessage(), e);
        }
    }
}
