/*
 * Connects TowNoticeMovementFragment's three text fields and its go-to-location button to views
 * under the given root, and reverses this on unbind. Each lookup throws if a view is missing or
 * has the wrong type, and the message names the field or method. The button uses a
 * DebouncingOnClickListener, which ignores rapid repeat taps and forwards to onClickGoToLocation.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class TowNoticeMovementFragment_ViewBinding implements Unbinder {
  private TowNoticeMovementFragment target;

  /**
   * Held so that unbind can remove the click listener from the button.
   */
  private View mGoToLocationView;

  public TowNoticeMovementFragment_ViewBinding(final TowNoticeMovementFragment target, View source) {
    this.target = target;

    View view;
    target.mPlatenumber = Utils.findRequiredViewAsType(source, R.id.platenumber, "field 'mPlatenumber'", TextView.class);
    target.mMovementDateHour = Utils.findRequiredViewAsType(source, R.id.movement_date_hour, "field 'mMovementDateHour'", TextView.class);
    target.mTowCurrentLocation = Utils.findRequiredViewAsType(source, R.id.tow_current_location, "field 'mTowCurrentLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_to_location, "method 'onClickGoToLocation'");
    mGoToLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickGoToLocation(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TowNoticeMovementFragment target = this.target;
    // A second unbind throws; the fragment reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlatenumber = null;
    target.mMovementDateHour = null;
    target.mTowCurrentLocation = null;

    // Clearing the listener releases the button's reference, through the listener, to the
    // fragment.
    mGoToLocationView.setOnClickListener(null);
    mGoToLocationView = null;
  }
}
