/*
 * Runs a paged quick-start tutorial and then sends the user on to another screen. The steps depend
 * on an integer type passed as an intent extra. onCreate reads the extras, then setUp builds the
 * step fragments through getQuickStartStep, hands them to MyPagerAdapter and shows one indicator
 * dot per step. onStart records that this type's tutorial was shown and draws the dots and buttons
 * through updateUI. QuickStartViewHolder forwards next, skip, finish and page changes back here,
 * and finishQuickStart chooses between MainActivity, a configuration screen, a web view or going
 * back.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.configuration.services.endolla.EndollaConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.quick_start.QuickStartHelper;
import cat.bsmsa.onaparcarminuts.preferences.agilpark.AgilparkPreferences;
import cat.bsmsa.onaparcarminuts.preferences.apparkb.ApparkBPreferences;
import cat.bsmsa.onaparcarminuts.preferences.bicing.BicingPreferences;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.preferences.voucher.VoucherPreferences;
import cat.bsmsa.onaparcarminuts.ui.main.MainActivity;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.fragments.QuickStartStepFragment;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.AgilParkActivity;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.configuration.BicingConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.EndollaConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.webview.WebViewActivity;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import java.util.Locale;

public class QuickStartActivity extends BaseAppActivity implements QuickStartViewHolder.Listener {

  /**
   * Boolean extra; when true, finishing opens MainActivity and overrides any finish action.
   */
  public static final String EXTRA_GO_TO_MAIN = "extra.GO_TO_MAIN";
  private static final String TAG = QuickStartActivity.class.getSimpleName();
  /**
   * Int extra selecting the tutorial, either a literal 1 to 4 or a Type constant; -1 or any
   * unmatched value shows the tow steps.
   */
  public static final String EXTRA_TYPE = "extra.TYPE";
  /**
   * String extra compared, ignoring case, against the Action constants when the tutorial ends.
   */
  public static final String EXTRA_FINISH_ACTION = "extra.FINISH_ACTION";

  private boolean goToMain = false;

  private QuickStartViewHolder mViewHolder;
  private MyPagerAdapter mAdapter;

  /**
   * Stays -1 when the extra is missing; onStart then marks no service as shown, and
   * getQuickStartStep falls through to the tow steps.
   */
  private int type = -1;
  /**
   * Null means finishing falls back to onBackPressed instead of launching a screen.
   */
  private String finishAction;

  /* Lifecycle */

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log.d(TAG, "onCreate: ");
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_quick_start);
    // The view holder binds its views from this activity, so it must be created after
    // setContentView.
    mViewHolder = new QuickStartViewHolder(this, this);
    AnalyticsManager.getInstance(this).quickStart().sendTutorialBegin();
    // Extras are read before setUp because the step list and the background both depend on type;
    // an exception while reading keeps the defaults and is only logged.
    if (getIntent() != null && getIntent().getExtras() != null) {
      try {
        if (getIntent().getExtras().containsKey(EXTRA_GO_TO_MAIN)) {
          this.goToMain = getIntent().getExtras().getBoolean(EXTRA_GO_TO_MAIN);
        }
        if (getIntent().getExtras().containsKey(EXTRA_TYPE)) {
          this.type = getIntent().getExtras().getInt(EXTRA_TYPE, -1);
        }
        if (getIntent().getExtras().containsKey(EXTRA_FINISH_ACTION)) {
          this.finishAction = getIntent().getExtras()
              .getString(EXTRA_FINISH_ACTION, null);
        }
      } catch (Exception e) {
        Log.e(TAG, "onCreate: " + e.getMessage(), e );
      }
    }

    setUp();
  }

  /**
   * Runs on every start, not just the first, so each return to the activity saves the shown flag
   * again and redraws the indicators. Type 2 and KNOT both write to the Agilpark config, through
   * different flags. updateUI relies on mAdapter, which setUp created in onCreate.
   */
  @Override
  protected void onStart() {
    super.onStart();
    if (2 == this.type) {
      AgilparkPreferences.getInstance(this).getAgilParkConfig()
          .edit().setQuickStartShowed(true).apply();
    } else if (3 == this.type) {
      EndollaPreferences.getInstance(this).getEndollaConfig()
          .edit().setQuickStartShowed(true).apply();
    } else if (1 == this.type) {
      ApparkBPreferences.getInstance(this).getApparkBConfig()
          .edit().setQuickStartShowed(true).apply();
    } else if (isBicing()) {
      BicingPreferences.getInstance(this).getBicingConfig().edit().setQuickStartShowed(true).apply();
    } else if (Type.WALLET == this.type) {
      VoucherPreferences.getInstance(this).getVoucherConfig().edit().setQuickStartShowed(true).apply();
    } else if (Type.KNOT == this.type) {
      AgilparkPreferences.getInstance(this).getAgilParkConfig().edit().setKnotQuickStartShowed(true).apply();
    }
    updateUI();
  }

  /**
   * Type 4 selects both the Bicing steps and the Bicing background.
   */
  private boolean isBicing() {
    return 4 == this.type;
  }

  /* Private Methods */
  private void setUp() {
    try {
      // Saves a general shown flag through the helper, separate from the per-type flags set in
      // onStart.
      new QuickStartHelper().saveQuickStartShowed(this);
      mAdapter = new MyPagerAdapter(getSupportFragmentManager(), getQuickStartStep());
      mViewHolder.background.setBackgroundResource(isBicing()? R.mipmap.quick_start_background_bicing : R.mipmap.quick_start_background);
      mViewHolder.viewPager.setAdapter(mAdapter);
      // Ten dots exist, and dot n is visible when count >= n. For the four Bicing steps, dots 1 to
      // 4 show and 5 to 10 are gone. A list longer than ten steps would page normally but show no
      // dot past the tenth.
      final int count = mAdapter.getCount();
      mViewHolder.indexStep1.setVisibility(count >= 1? View.VISIBLE : View.GONE);
      mViewHolder.indexStep2.setVisibility(count >= 2? View.VISIBLE : View.GONE);
      mViewHolder.indexStep3.setVisibility(count >= 3? View.VISIBLE : View.GONE);
      mViewHolder.indexStep4.setVisibility(count >= 4? View.VISIBLE : View.GONE);
      mViewHolder.indexStep5.setVisibility(count >= 5? View.VISIBLE : View.GONE);
      mViewHolder.indexStep6.setVisibility(count >= 6? View.VISIBLE : View.GONE);
      mViewHolder.indexStep7.setVisibility(count >= 7? View.VISIBLE : View.GONE);
      mViewHolder.indexStep8.setVisibility(count >= 8? View.VISIBLE : View.GONE);
      mViewHolder.indexStep9.setVisibility(count >= 9? View.VISIBLE : View.GONE);
      mViewHolder.indexStep10.setVisibility(count >= 10? View.VISIBLE : View.GONE);
    } catch (Exception e) {
      Crashlytics.logi(TAG, "setUp() called. type = ['" + this.type + "']");
    }
  }

  /* Content */

  private QuickStartStepFragment[] getQuickStartStep() {
    if (1 == this.type) {
      return getQuickStartApparkb();
    } else if (2 == this.type) {
      return getQuickStartAgilPark();
    } else if (3 == this.type) {
      return getQuickStartEndolla();
    } else if (isBicing()) {
      return getQuickStartBicing();
    } else if (Type.WALLET == this.type) {
      return getQuickStartWallet();
    } else if (Type.SHARING == this.type) {
      return getQuickStartSharing();
    } else if (Type.KNOT == this.type) {
      return getQuickStartKnot();
    } else if (Type.PARKING == this.type) {
      return getQuickStartParkings();
    } else if (Type.TOW == this.type) {
      return getQuickStartTow();
    }
    return getQuickStartTow();
  }

  /**
   * Builds the same two sharing steps as getQuickStartSharing.
   */
  private QuickStartStepFragment[] getQuickStartKnot() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_sharing_step1_title, R.string.quick_start_sharing_step1_desc, R.mipmap.quick_start_servei_sharing_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_sharing_step2_title, R.string.quick_start_sharing_step2_desc, R.mipmap.quick_start_servei_sharing_step2_image)};

  }

  private QuickStartStepFragment[] getQuickStartSharing() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_sharing_step1_title, R.string.quick_start_sharing_step1_desc, R.mipmap.quick_start_servei_sharing_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_sharing_step2_title, R.string.quick_start_sharing_step2_desc, R.mipmap.quick_start_servei_sharing_step2_image)};
  }

  private QuickStartStepFragment[] getQuickStartBicing() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_bicing_step1_title, R.string.quick_start_bicing_step1_desc, R.mipmap.quick_start_servei_bicing_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_bicing_step2_title, R.string.quick_start_bicing_step2_desc, R.mipmap.quick_start_servei_bicing_step2_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_bicing_step3_title, R.string.quick_start_bicing_step3_desc, R.mipmap.quick_start_servei_bicing_step3_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_bicing_step4_title, R.string.quick_start_bicing_step4_desc, R.mipmap.quick_start_servei_bicing_step4_image),
    };
  }

  /**
   * The fourth argument, true, is given here only to the first step, just as it is given only to
   * the second ApparkB step.
   */
  private QuickStartStepFragment[] getQuickStartWallet() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_wallet_step1_title, R.string.quick_start_wallet_step1_desc, R.mipmap.quick_start_servei_vals_step1_image, true),
        QuickStartStepFragment.newInstance(R.string.quick_start_wallet_step2_title, R.string.quick_start_wallet_step2_desc, R.mipmap.quick_start_servei_vals_step2_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_wallet_step3_title, R.string.quick_start_wallet_step3_desc, R.mipmap.quick_start_servei_vals_step3_image),
    };
  }

  private QuickStartStepFragment[] getQuickStartApparkb() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_step1_title, R.string.quick_start_step1_desc, R.mipmap.quick_start_servei_apparkb_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_step2_title, R.string.quick_start_step2_desc, R.mipmap.quick_start_servei_apparkb_step2_image, true),
        QuickStartStepFragment.newInstance(R.string.quick_start_step3_title, R.string.quick_start_step3_desc, R.mipmap.quick_start_servei_apparkb_step3_image),
    };
  }

  private QuickStartStepFragment[] getQuickStartAgilPark() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_agilpark_step1_title, R.string.quick_start_agilpark_step1_desc, R.mipmap.quick_start_agilpark_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_agilpark_step2_title, R.string.quick_start_agilpark_step2_desc, R.mipmap.quick_start_agilpark_step2_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_agilpark_step3_title, R.string.quick_start_agilpark_step3_desc, R.mipmap.quick_start_agilpark_step3_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_agilpark_step4_title, R.string.quick_start_agilpark_step4_desc, R.mipmap.quick_start_agilpark_step4_image),
    };
  }

  private QuickStartStepFragment[] getQuickStartParkings() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_agilpark_parking_step1_title, R.string.quick_start_agilpark_parking_step1_desc, R.mipmap.quick_start_agilpark_parking_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_agilpark_parking_step2_title, R.string.quick_start_agilpark_parking_step2_desc, R.mipmap.quick_start_agilpark_parking_step2_image),
    };
  }

  private QuickStartStepFragment[] getQuickStartEndolla() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_endolla_step1_title, R.string.quick_start_endolla_step1_desc, R.mipmap.quick_start_servei_endolla_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_endolla_step2_title, R.string.quick_start_endolla_step2_desc, R.mipmap.quick_start_servei_endolla_step2_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_endolla_step3_title, R.string.quick_start_endolla_step3_desc, R.mipmap.quick_start_servei_endolla_step3_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_endolla_step4_title, R.string.quick_start_endolla_step4_desc, R.mipmap.quick_start_servei_endolla_step4_image),
    };
  }

  private QuickStartStepFragment[] getQuickStartTow() {
    return new QuickStartStepFragment[]{
        QuickStartStepFragment.newInstance(R.string.quick_start_tow_step1_title, R.string.quick_start_tow_step1_desc, R.mipmap.quick_start_tow_step1_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_tow_step2_title, R.string.quick_start_tow_step2_desc, R.mipmap.quick_start_tow_step2_image),
        QuickStartStepFragment.newInstance(R.string.quick_start_tow_step3_title, R.string.quick_start_tow_step3_desc, R.mipmap.quick_start_tow_step3_image),
    };
  }

  /* UI */

  @Override public void onUserSignOut() {
    updateUI();
  }

  /**
   * Highlights the dot for the current page with the medium drawable and draws the rest small. On
   * the last page it swaps next and skip for finish. Example: with the three tow steps, position 2
   * equals count-1, so only finish shows; at position 0 or 1, next and skip show. With count 0,
   * count-1 is -1, which no position matches.
   */
  @Override public void updateUI() {
    int position = mViewHolder.viewPager.getCurrentItem();
    int count = mAdapter.getCount();
    mViewHolder.indexStep1.setImageResource(position == 0 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep2.setImageResource(position == 1 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep3.setImageResource(position == 2 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep4.setImageResource(position == 3 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep5.setImageResource(position == 4 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep6.setImageResource(position == 5 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep7.setImageResource(position == 6 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep8.setImageResource(position == 7 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep9.setImageResource(position == 8 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.indexStep10.setImageResource(position == 9 ? R.drawable.ic_dot_medium : R.drawable.ic_dot_small);
    mViewHolder.buttonFinish.setVisibility(position == count-1 ? View.VISIBLE : View.GONE);
    mViewHolder.buttonNext.setVisibility(position == count-1 ? View.GONE : View.VISIBLE);
    mViewHolder.buttonSkip.setVisibility(position == count-1 ? View.GONE : View.VISIBLE);
  }

  /* QuickStartViewHolder.Listener */

  @Override public void onClickNext() {
    // Advances one page, and does nothing on the last page. The dots update through
    // onPageSelected, not here.
    int position = mViewHolder.viewPager.getCurrentItem();
    if(position < mAdapter.getCount()-1) {
      mViewHolder.viewPager.setCurrentItem(position + 1);
    }
  }

  /**
   * Only finishing sends the completion event; skipping ends the tutorial without it.
   */
  @Override public void onClickFinish() {
    Log.d(TAG, "onClickFinish: ");
    AnalyticsManager.getInstance(this).quickStart().sendTutorialComplete();
    finishQuickStart();
  }

  @Override public void onClickSkip() {
    Log.d(TAG, "onClickSkip: ");
    finishQuickStart();
  }

  @Override
  public void onPageSelected(int position) {
    Log.d(TAG, "onPageSelected: " +position);
    updateUI();
  }

  /**
   * goToMain wins over any finish action and replaces this activity with MainActivity. Otherwise a
   * recognised action launches its screen and an unrecognised one launches nothing, and in both
   * cases this activity finishes. With no action, onBackPressed handles leaving.
   */
  private void finishQuickStart() {
    if (goToMain) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      if (finishAction != null) {
        if (finishAction.equalsIgnoreCase(Action.AGILPARK_CONFIGURATION)) {
          startActivity(new Intent(this, AgilParkActivity.class));
        } else if (finishAction.equalsIgnoreCase(Action.ENDOLLA_CONFIGURATION)) {
          startActivity(new Intent(this, EndollaConfigurationActivity.class));
        } else if (finishAction.equalsIgnoreCase(Action.ENDOLLA_URL)) {
          // An empty or null URL shows a toast instead of the web view, and the activity still
          // finishes afterwards.
          String url = getEndollaActivationUrl();
          if (StringUtils.isNotEmpty(url)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", getString(R.string.endolla));
            startActivity(intent);
          } else {
            Toast.makeText(this, R.string.service_not_available, Toast.LENGTH_LONG).show();
          }
        } else if (finishAction.equalsIgnoreCase(Action.BICING_CONFIGURATION)) {
          startActivity(new Intent(this, BicingConfigurationActivity.class));
        }
        finish();
      } else {
        onBackPressed();
      }
    }
  }

  /**
   * Fills the #LANG# and #ACCESSTOKEN# placeholders of the configured activation URL. Any
   * exception is logged and turns into a null return, including the one String.replace throws when
   * the access token is null.
   */
  private String getEndollaActivationUrl() {
    try {
      return new EndollaConfiguration(this).getActivationUrl()
          .replace("#LANG#", getLanguage())
          .replace("#ACCESSTOKEN#", getAccesToken());
    } catch (Exception e) {
      Crashlytics.loge(TAG, "getActivationUrl: " + e.getMessage(), e);
    }
    return null;
  }

  private String getAccesToken() {
    UserPreferences.User user = UserPreferences.getInstance(this).getUser();
    return user.getAccessToken();
  }

  /**
   * Prefers the user's stored language and falls back to the language code of the device's default
   * locale, for example "ca" or "en".
   */
  public String getLanguage() {
    UserPreferences.User user = UserPreferences.getInstance(this).getUser();
    return user.getLanguage() != null ? user.getLanguage() : Locale.getDefault().getLanguage();
  }

  /**
   * Pages over a fixed array of fragments built once in setUp; getItem hands back those same
   * instances rather than creating new ones.
   */
  public static class MyPagerAdapter extends FragmentStatePagerAdapter {

    QuickStartStepFragment[] steps;

    MyPagerAdapter(FragmentManager fragmentManager, QuickStartStepFragment... steps) {
      super(fragmentManager);
      this.steps = steps;
    }

    @Override
    public int getCount() {
      // A null array yields zero pages, so getItem is never asked for a position.
      return steps != null ? steps.length : 0;
    }

    @Override
    public Fragment getItem(int position) {
      return steps != null ? steps[position] : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles are zero-based, so the first page is "Page 0".
      return "Page " + position;
    }
  }

  /**
   * Values for EXTRA_FINISH_ACTION; finishQuickStart matches them ignoring case.
   */
  public static class Action {
    public static final String ENDOLLA_CONFIGURATION = "action.ENDOLLA_CONFIGURATION";
    public static final String ENDOLLA_URL = "action.ENDOLLA_URL";
    public static final String AGILPARK_CONFIGURATION = "action.AGILPARK_CONFIGURATION";
    public static final String BICING_CONFIGURATION = "action.BICING_CONFIGURATION";
  }

  /**
   * Values for EXTRA_TYPE beyond the literals 1 to 4 used in this class; because they start at
   * 100, they do not overlap those.
   */
  public static class Type {
    public static final int WALLET = 100;
    public static final int SHARING = 101;
    public static final int KNOT = 102;
    public static final int PARKING = 103;
    public static final int TOW = 104;
  }
}
