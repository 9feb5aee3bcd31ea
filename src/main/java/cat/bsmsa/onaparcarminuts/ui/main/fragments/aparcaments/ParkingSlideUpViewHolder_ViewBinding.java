/*
 * Binds the ParkingSlideUpViewHolder fields and its button click for ButterKnife. The constructor
 * looks up each view by id as a required view, stores it in the holder, and connects the
 * more-information button to the holder's onClickMoreInformation. unbind clears those fields and
 * the click listener, and it can run only once.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.aparcaments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ParkingSlideUpViewHolder_ViewBinding implements Unbinder {
  private ParkingSlideUpViewHolder target;

  /**
   * A separate reference to the button, because unbind clears target.btnMoreInfo before it removes
   * the listener.
   */
  private View btnMoreInfo;

  public ParkingSlideUpViewHolder_ViewBinding(final ParkingSlideUpViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the description string names the field in that error.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.title, "field 'mName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.info, "field 'mDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_more_information, "field 'btnMoreInfo' and method 'onClickMoreInformation'");
    target.btnMoreInfo = view;
    btnMoreInfo = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not open the
    // detail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMoreInformation(clicked);
      }
    });
    target.mSchedule = Utils.findRequiredViewAsType(source, R.id.schedule, "field 'mSchedule'", TextView.class);
    target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
    target.mParkingAvailabilityImage = Utils.findRequiredViewAsType(source, R.id.parking_availability, "field 'mParkingAvailabilityImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParkingSlideUpViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mName = null;
    target.mDesc = null;
    target.btnMoreInfo = null;
    target.mSchedule = null;
    target.mRate = null;
    target.mParkingAvailabilityImage = null;

    // This uses the binding's own reference because the holder's field was set to null just above.
    btnMoreInfo.setOnClickListener(null);
    btnMoreInfo = null;
  }
}
