/*
 * Binds the quick-start layout's views from the activity with ButterKnife and passes button clicks
 * and page selections to a Listener, which QuickStartActivity implements. The constructor binds
 * first and then registers itself on the view pager, so the activity's layout must already be set.
 * Scroll callbacks are ignored.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class QuickStartViewHolder implements ViewPager.OnPageChangeListener {

  /**
   * Receives every click and page selection; it is set once in the constructor.
   */
  private final Listener mListener;

  @BindView(R.id.background) ImageView background;
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.index_step_1) ImageView indexStep1;
  @BindView(R.id.index_step_2) ImageView indexStep2;
  @BindView(R.id.index_step_3) ImageView indexStep3;
  @BindView(R.id.index_step_4) ImageView indexStep4;
  @BindView(R.id.index_step_5) ImageView indexStep5;
  @BindView(R.id.index_step_6) ImageView indexStep6;
  @BindView(R.id.index_step_7) ImageView indexStep7;
  @BindView(R.id.index_step_8) ImageView indexStep8;
  @BindView(R.id.index_step_9) ImageView indexStep9;
  @BindView(R.id.index_step_10) ImageView indexStep10;
  @BindView(R.id.skip) View buttonSkip;
  @BindView(R.id.next) View buttonNext;
  @BindView(R.id.finish) View buttonFinish;

  protected QuickStartViewHolder(Activity activity, Listener listener) {
    // Binding must come before addListeners, since viewPager is null until bound.
    ButterKnife.bind(this, activity);
    this.mListener = listener;
    addListeners();
  }

  //region Setup

  protected void addListeners() {
    viewPager.addOnPageChangeListener(this);
  }

  //endregion

  //region Interface Methods...

  @OnClick(R.id.finish)
  public void onClickFinish() {
    mListener.onClickFinish();
  }

  @OnClick(R.id.next)
  public void onClickNext() {
    mListener.onClickNext();
  }

  @OnClick(R.id.skip)
  public void onClickSkip() {
    mListener.onClickSkip();
  }

  //endregion

  //region ...OnPageChangeListener

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  /**
   * Page selection is the only pager event passed on; the listener uses it to redraw the dots and
   * buttons.
   */
  @Override
  public void onPageSelected(int position) {
    mListener.onPageSelected(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  //endregion

  public interface Listener {

    void onClickFinish();

    void onClickNext();

    void onClickSkip();

    void onPageSelected(int position);
  }
}
