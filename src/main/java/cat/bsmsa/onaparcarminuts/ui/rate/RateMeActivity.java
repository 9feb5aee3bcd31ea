/*
 * Shows the rate prompt screen. onCreate sets the layout, hands click handling to a
 * RateMeViewHolder and records the current time as the last time the prompt was shown. A rate
 * click opens this app's Play Store page in the Play Store app and closes the screen, while a skip
 * click only closes it. Both handlers are reached through the holder's Listener interface, which
 * this activity implements.
 */
package cat.bsmsa.onaparcarminuts.ui.rate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

public class RateMeActivity extends BaseAppActivity implements RateMeViewHolder.Listener {

    private final static String TAG = RateMeActivity.class.getSimpleName();
    private final static String GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    private final static String GOOGLE_PLAY_PACKAGE_NAME = "com.android.vending";

    private RateMeViewHolder mViewHolder;

    // -------------------------------------------------------------------------------------------
    // Life Cycle Methods
    // -------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set layout
        setContentView(R.layout.activity_rate);
        // The layout must be set first, since binding looks views up in it.
        ButterKnife.bind(this);

        // View Holder
        mViewHolder = new RateMeViewHolder(this, this);

        // Set last rate me showed
        try {
            // Stores DateUtils.now() as the last showing; a preferences failure is only logged, so
            // the screen still opens.
            UserPreferences.getInstance(this)
                    .getUser()
                    .edit()
                    .setLastRateMeShowed(DateUtils.now())
                    .apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onCreate: ", e);
        }
    }

    // -------------------------------------------------------------------------------------------
    // Abstracts BaseAppActivity methods
    // -------------------------------------------------------------------------------------------

    @Override
    public void updateUI() {

    }

    /**
     * Nothing on this screen depends on the user, so sign out just runs the empty refresh.
     */
    @Override
    public void onUserSignOut() {
        updateUI();
    }

    // -------------------------------------------------------------------------------------------
    // Google Play
    // -------------------------------------------------------------------------------------------

    public Intent createIntentForGooglePlay() {
        String packageName = this.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, this.getGooglePlay(packageName));
        // The intent is started from the application context, and starting an activity from a
        // non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limits resolution of the view intent to the Play Store app.
        intent.setPackage(GOOGLE_PLAY_PACKAGE_NAME);
        return intent;
    }

    /**
     * Appends the package name to the store URL, so a package p gives a URL ending in
     * details?id=p; a null packageName gives null.
     */
    public Uri getGooglePlay(String packageName) {
        if (packageName == null) {
            return null;
        }
        return Uri.parse(GOOGLE_PLAY + packageName);
    }

    // -------------------------------------------------------------------------------------------
    // Listener
    // -------------------------------------------------------------------------------------------

    @Override
    public void onClickRateButton() {
        // Go to google play
        this.getApplicationContext().startActivity(createIntentForGooglePlay());
        // Closes the prompt right after handing off to the store.
        finish();
    }

    @Override
    public void onClickSkipButton() {
        finish();
    }
}
