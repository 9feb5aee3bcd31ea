/*
 * Hosts the services screen. onCreate inflates the layout, builds the view holder and then puts a
 * ServiceListFragment into the fragment container. The fragment reports user actions back through
 * the listener methods here. Activation branches on Service.Type. ApparkB opens its screen
 * directly, and AgilPark and Endolla first show a quick start once, remembered by a flag in their
 * preferences. Endolla for non-fleet users and Bicing open a web view whose URL is built from a
 * template. On a network error the list is swapped for an ErrorNetworkFragment, and a retry with
 * the key "service-list" swaps the list back.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.configuration.services.endolla.EndollaConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.preferences.agilpark.AgilparkPreferences;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.ui.account.sign_in.SignInActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.AgilParkActivity;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.ApparkBActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.BicingConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.EndollaConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.list.fragments.ServiceListFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.io.Serializable;
import java.util.Locale;

public class ServicesActivity extends BaseAppActivity implements ServicesViewHolder.ServicesViewHolderListener, ServiceListFragment.ServiceListFragmentListener, ErrorNetworkFragment.Listener {

    /**
     * Log tag passed to Crashlytics.loge when reading preferences or building activation URLs
     * fails.
     */
    private static final String TAG = ServicesActivity.class.getSimpleName();

    /**
     * Assigned in onCreate before setUp runs; setUp, showLoading and hideLoading all dereference
     * it.
     */
    ServicesViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_services);
        setTitle(R.string.services);

        // setUp reads mViewHolder.toolbar right after this, so the holder must exist first.
        mViewHolder = new ServicesViewHolder(this, this);

        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before going back so it does not stay open over the previous
        // screen.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void updateUI() {
        // NO NEED IMPLEMENT
    }

    @Override
    public void onUserSignOut() {
        // updateUI is empty here, so a sign-out leaves this screen unchanged.
        updateUI();
    }

    private void setUp() {
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // GET FRAGMENT / OPEN
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new ServiceListFragment()).commitAllowingStateLoss();
    }

    @Override
    public void showLoginForActiveService(Service service) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.setAction("ACTIVE_SERVICE_AFTER_SIGN_IN");
        // Passes the enum constant's name, for example "ENDOLLA", because Type does not override
        // toString.
        intent.putExtra("ACTIVE_SERVICE_AFTER_SIGN_IN_EXTRA", service.getType().toString());
        startActivity(intent);
    }

    @Override
    public void showNoValidateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog only closes through one of its two buttons. The positive
        // button starts mail validation.
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.validate_user, (dialog, id) -> showMailValidationView())
                .setNegativeButton(R.string.ok, (dialog, id) -> dialog.dismiss());

        final AlertDialog dialog = builder.create();
        // The message is set in the show listener because the custom view's TextView can only be
        // found once the dialog has been shown.
        dialog.setOnShowListener(dialogInterface -> {
            TextView textEdit = dialog.findViewById(R.id.text);
            textEdit.setText(R.string.user_pending);

            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialog.show();
    }

    @Override
    public void openConfigurationOfService(Service service) {
        if (Service.Type.APPARKB.equals(service.getType())) {
            Intent intent = new Intent(this, ApparkBActivity.class);
            startActivity(intent);
        } else if (Service.Type.AGILPARK.equals(service.getType())) {
            Intent intent = new Intent(this, AgilParkActivity.class);
            startActivity(intent);
        } else if (Service.Type.ENDOLLA.equals(service.getType())) {
            Intent intent = new Intent(this, EndollaConfigurationActivity.class);
            startActivity(intent);
        } else if (Service.Type.BICING.equals(service.getType())) {
            Intent intent = new Intent(this, BicingConfigurationActivity.class);
            startActivity(intent);
        } else {
            throw new UnsupportedOperationException("This service is unavailable (" + service.getType().toString() + ")");
        }
    }

    @Override
    public void activeService(User user, Service service) {
        if (Service.Type.APPARKB.equals(service.getType())) {
            activeApparkB();
        } else if (Service.Type.ENDOLLA.equals(service.getType())) {
            activeEndolla(user, service);
        } else if (Service.Type.AGILPARK.equals(service.getType())) {
            activeAgilark(service);
        } else if (Service.Type.BICING.equals(service.getType())) {
            activeBicing();
        }
    }

    private void activeBicing() {
        boolean bicingEnabled;
        // If the flag cannot be read, the error is logged and Bicing is treated as enabled, so
        // only the URL check can block activation.
        try {
            bicingEnabled = new BicingConfiguration(this).isBicingEnabled();
        } catch (Preferences.PreferencesException e) {
            Crashlytics.loge(TAG, "activeService: " + e.getMessage(), e);
            bicingEnabled = true;
        }
        String url = getBicingActivationUrl();
        // Shows the disabled-info dialog both when Bicing is off and when no usable URL was built.
        if (bicingEnabled && StringUtils.isNotEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", getString(R.string.bicing_activation_title));
            startActivity(intent);
        } else {
            showbicingDisabledActivation();
        }
    }

    private void activeAgilark(Service service) {
        // The flag is written before the quick start opens, so it appears only on the first
        // activation even if the user leaves it early. The finish action tells QuickStartActivity
        // where to continue.
        if (isAgilParkQuickStartShowed()) {
            Intent intent = new Intent(this, AgilParkActivity.class);
            startActivity(intent);
        } else {
            AgilparkPreferences.getInstance(this).getAgilParkConfig().edit().setQuickStartShowed(true).apply();
            showQuickStart(service.getServiceId(), "action.AGILPARK_CONFIGURATION");
        }
    }

    private void activeApparkB() {
        Intent intent = new Intent(this, ApparkBActivity.class);
        startActivity(intent);
    }

    private void activeEndolla(User user, Service service) {
        // Once-only quick start as for AgilPark, but the finish action depends on fleet status:
        // fleet users continue to configuration, others to the activation URL. After the first
        // time, fleet users go straight to configuration and others to the web view, with a toast
        // when no URL could be built.
        if (iEndollaQuickStartShowed()) {
            if (UserHelper.isFleet(user)) {
                Intent intent = new Intent(this, EndollaConfigurationActivity.class);
                startActivity(intent);
            } else {
                String url = getEndollaActivationUrl();
                if (StringUtils.isNotEmpty(url)) {
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.putExtra("TITLE", getString(R.string.endolla));
                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.service_not_available, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            EndollaPreferences.getInstance(this).getEndollaConfig().edit().setQuickStartShowed(true).apply();
            showQuickStart(service.getServiceId(), UserHelper.isFleet(user) ? "action.ENDOLLA_CONFIGURATION" : "action.ENDOLLA_URL");
        }
    }

    private void showbicingDisabledActivation() {
        showSimpleInfoDialog(R.string.bicing_activation_disabled_msg);
    }

    private String getBicingActivationUrl() {
        try {
            // Fills the template's placeholders. #LANG# becomes the language, and both
            // #ACCESSTOKEN# and #TOKEN# become the access token; for example
            // "lang=#LANG#&t=#TOKEN#" with language "ca" and token T gives "lang=ca&t=T". Any
            // exception is logged and null is returned.
            return new BicingConfiguration(this).getActivationUrl().replace("#LANG#", getLanguage()).replace("#ACCESSTOKEN#", getAccesToken()).replace("#TOKEN#", getAccesToken());
        } catch (Exception e) {
            Crashlytics.loge(TAG, "getActivationUrl: " + e.getMessage(), e);
        }
        return null;
    }

    private String getEndollaActivationUrl() {
        try {
            // Same placeholder filling as the Bicing URL, but the template comes from
            // EndollaConfiguration.
            return new EndollaConfiguration(this).getActivationUrl().replace("#LANG#", getLanguage()).replace("#ACCESSTOKEN#", getAccesToken()).replace("#TOKEN#", getAccesToken());
        } catch (Exception e) {
            Crashlytics.loge(TAG, "getActivationUrl: " + e.getMessage(), e);
        }
        return null;
    }

    private String getAccesToken() {
        // Read from the stored user on every call; each URL build calls it twice.
        return UserPreferences.getInstance(this).getUser().getAccessToken();
    }

    public String getLanguage() {
        final UserPreferences.User user = UserPreferences.getInstance(this).getUser();
        // Falls back to the device's default locale language when the stored user has none.
        return user.getLanguage() != null ? user.getLanguage() : Locale.getDefault().getLanguage();
    }

    private boolean iEndollaQuickStartShowed() {
        // Reads the flag that activeEndolla sets before its first quick start.
        return EndollaPreferences.getInstance(this).getEndollaConfig().getQuickStartShowed();
    }

    private boolean isAgilParkQuickStartShowed() {
        // Reads the flag that activeAgilark sets before its first quick start.
        return AgilparkPreferences.getInstance(this).getAgilParkConfig().getQuickStartShowed();
    }


    // ERROR

    @Override
    public void onNetworkError(String key) {
        // The guard skips the transaction once the activity is finishing or destroyed. The key
        // goes into the error fragment and comes back through onClickRetry.
        if (!isFinishing() && !isDestroyed()) getSupportFragmentManager().beginTransaction().replace(R.id.fragment, ErrorNetworkFragment.getInstance(key)).commitAllowingStateLoss();
    }

    @Override
    public void onClickRetry(Serializable key) {
        // Only the "service-list" key restores the list; any other key leaves the error fragment
        // shown. Calling equals on the literal keeps a null key from throwing.
        if ("service-list".equals(key)) {
            // GET FRAGMENT / OPEN
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new ServiceListFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public void showQuickStart(Integer type) {
        // Delegates with a null finish action.
        showQuickStart(type, null);
    }

    /**
     * Callers pass the service id, not a Service.Type, as the type extra.
     */
    public void showQuickStart(Integer type, String action) {
        Intent intent = new Intent(this, QuickStartActivity.class);
        intent.putExtra("extra.TYPE", type);
        intent.putExtra("extra.FINISH_ACTION", action);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        mViewHolder.loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // GONE removes the overlay from layout instead of only hiding it.
        mViewHolder.loading.setVisibility(View.GONE);
    }

}
