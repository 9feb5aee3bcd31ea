/*
 * Hosts UnpaidInfoFragment under a toolbar titled with the manage-payment string and an up arrow.
 * The fragment calls back through the Listener methods, and the activity turns each into
 * navigation: card editing, a ticket's detail, the history, or the support web page. It closes
 * itself once a payment succeeds. The view holder must be built after setContentView, because
 * binding looks up its views in the inflated layout.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.info_help.InfoAndHelpConfiguration;
import cat.bsmsa.onaparcarminuts.helpers.info_help.InfoAndHelpHelper;
import cat.bsmsa.onaparcarminuts.ui.account.settings.EditCreditCardActivity;
import cat.bsmsa.onaparcarminuts.ui.account.unpaid.fragments.UnpaidInfoFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.HistoryActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

@SuppressWarnings("ConstantConditions")
public class UnpaidInfoActivity extends BaseAppActivity implements UnpaidInfoFragment.Listener{
    private static final String TAG = UnpaidInfoActivity.class.getSimpleName();


    private UnpaidInfoViewHolder mViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpaid_info);
        mViewHolder = new UnpaidInfoViewHolder(this);
        this.setSupportActionBar(mViewHolder.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        setTitle(R.string.manage_payment);
        // setUp puts a new fragment in the frame on every creation, including recreation, and
        // commits while allowing state loss so the commit does not throw if state was already
        // saved.
        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard first so it does not stay open over the previous screen, then treats
        // up like back.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateUI();
    }

    //================================================================================
    // Private methods
    //================================================================================

    private void setUp() {
        // Add the Fragment
        this.getSupportFragmentManager()
                .beginTransaction()
                .replace(mViewHolder.fragmentView.getId(), UnpaidInfoFragment.newInstance(), UnpaidInfoFragment.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void showEditCreditCard() {
        startActivity(new Intent(this, EditCreditCardActivity.class));
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void showTicket(Integer ticketId) {
        // The Integer id goes in as a Serializable extra under TICKET_ID, so a null id is stored
        // as null rather than unboxed.
        Intent intent = new Intent(this, TicketDetailActivity.class);
        intent.putExtra("TICKET_ID", ticketId);
        startActivity(intent);
    }

    @Override
    public void showHistory() {
        Intent intent = new Intent(this, HistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void paymentSuccess() {
        // A successful payment ends this screen and returns to whatever started it.
        finish();
    }

    @Override
    public void showSupportView() {
        // Stays null if reading preferences fails. The error is shown, and WebViewActivity is
        // not started.
        String url = null;
        try {
            url = new InfoAndHelpConfiguration(this).getURL(InfoAndHelpConfiguration.Options.SUPPORT);
        } catch (Preferences.PreferencesException pe) {
            Log.e(TAG, "goToOptionView: " + pe.getMessage(), pe);
            showError(R.string.error_generic);
            return;
        }
        // The title comes from the same SUPPORT option as the URL, so the page and its heading
        // match.
        String title = this.getResources().getString(InfoAndHelpHelper.getTitle(InfoAndHelpConfiguration.Options.SUPPORT));
        Intent intent = new Intent(this, WebViewActivity.class);
        // Redirects are turned on for the support page.
        intent.putExtra("EXTRA_ENABLE_REDIRECT", true);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }
}
