/*
 * Holds the panel's views, which ButterKnife assigns to the annotated fields when the holder is
 * built from the inflated root.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.apparkb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class SegmentSlideUpViewHolder {


  @BindView(R.id.logo)
  protected ImageView logo;

  @BindView(R.id.title)
  protected TextView mTitle;

  @BindView(R.id.subtitle)
  protected TextView mSubtitle;

  @BindView(R.id.address)
  protected TextView mAddress;

  @BindView(R.id.icon)
  protected ImageView mIcon;

  @BindView(R.id.schedule)
  protected TextView mSchedule;

  @BindView(R.id.rate)
  protected TextView mRate;

  @BindView(R.id.max_time)
  protected TextView mMaxTime;


  /**
   * Fills every annotated field in one call; a missing id or wrong view class throws here, before
   * the fragment touches any view.
   */
  protected SegmentSlideUpViewHolder(View rootView) {
    ButterKnife.bind(this, rootView);
  }
}
