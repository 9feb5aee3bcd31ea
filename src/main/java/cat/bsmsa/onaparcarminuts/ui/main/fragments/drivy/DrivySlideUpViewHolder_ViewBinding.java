/*
 * Looks up each bound view by id in the source view, assigns it to the holder's fields, and wires
 * the open-app button's click to the holder; unbind clears all of it. A missing view, or one of
 * the wrong type, makes the findRequired calls throw with the quoted field name in the message.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.drivy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class DrivySlideUpViewHolder_ViewBinding implements Unbinder {
  private DrivySlideUpViewHolder target;

  private View btnOpenAppView;

  public DrivySlideUpViewHolder_ViewBinding(DrivySlideUpViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mVehicleDescription = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'mVehicleDescription'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnMoreInformation' and method 'onOpenAppClicked'");
    target.btnMoreInformation = view;
    // The button is also kept here so that unbind can still remove its click listener after the
    // holder's field is cleared.
    btnOpenAppView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding one to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenAppClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DrivySlideUpViewHolder target = this.target;
    // Unbinding is allowed only once; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mVehicleDescription = null;
    target.image = null;
    target.btnMoreInformation = null;

    btnOpenAppView.setOnClickListener(null);
    btnOpenAppView = null;
  }
}
