/*
 * Assigns each holder field the view found by its id in the given root, and clears the fields
 * again on unbind. ButterKnife.bind, called from the holder's constructor, creates it, so each
 * holder gets one binding.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.apparkb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class SegmentSlideUpViewHolder_ViewBinding implements Unbinder {
  private SegmentSlideUpViewHolder target;

  /**
   * Each lookup is required: a missing id or a view of another class throws, and the quoted field
   * name goes into that error message.
   */
  public SegmentSlideUpViewHolder_ViewBinding(SegmentSlideUpViewHolder target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'mSubtitle'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mSchedule = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mSchedule'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
    target.mMaxTime = Utils.findRequiredViewAsType(source, R.id.max_time, "field 'mMaxTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SegmentSlideUpViewHolder target = this.target;
    // Unbinding works once: target is cleared before the fields, so a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the views.
    target.logo = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mAddress = null;
    target.mIcon = null;
    target.mSchedule = null;
    target.mRate = null;
    target.mMaxTime = null;
  }
}
