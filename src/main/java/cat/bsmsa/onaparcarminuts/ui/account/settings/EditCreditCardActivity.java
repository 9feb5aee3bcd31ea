/*
 * Screen with a toolbar and an up arrow that places CreditCardWebViewFragment in R.id.fragment on
 * first creation. Up hides the keyboard and then acts like back, and a sign-out leads only to the
 * empty updateUI.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings;

import android.os.Bundle;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.account.settings.fragments.CreditCardWebViewFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

/**
 * Hosts CreditCardWebViewFragment, the payment page where the user adds or changes the card.
 */
public class EditCreditCardActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_credit_card);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.change_credit_card);
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores it and adding it again would replace the restored one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new CreditCardWebViewFragment(), CreditCardWebViewFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard before leaving, so it doesn't stay open over the previous screen.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return true;
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onUserSignOut() {
        // updateUI has an empty body here, so sign-out changes nothing on this screen.
        updateUI();
    }
}
