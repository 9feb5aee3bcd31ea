/*
 * Wires AnnulationViewHolder to its layout. The constructor looks up each required view and fails
 * with the given description if one is missing or of the wrong type. It also installs debouncing
 * click listeners that call the holder's onCitiClick and onClick, and unbind undoes all of this.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class AnnulationViewHolder_ViewBinding implements Unbinder {
  private AnnulationViewHolder target;

  /**
   * The city field, kept so unbind can remove its click listener.
   */
  private View view2131362108;

  /**
   * The check button, kept so unbind can remove its click listener.
   */
  private View view2131361978;

  @UiThread
  public AnnulationViewHolder_ViewBinding(final AnnulationViewHolder target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    view = Utils.findRequiredView(source, R.id.city, "field 'city' and method 'onCitiClick'");
    target.city = Utils.castView(view, R.id.city, "field 'city'", TextView.class);
    view2131362108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCitiClick(p0);
      }
    });
    target.complaintCode = Utils.findRequiredViewAsType(source, R.id.complaint_code, "field 'complaintCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_check_complaint_code, "field 'btnCheckComplaintCode' and method 'onClick'");
    target.btnCheckComplaintCode = view;
    view2131361978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.complaintImg = Utils.findRequiredViewAsType(source, R.id.complaint_img, "field 'complaintImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnulationViewHolder target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields and the stored views' listeners drops the references to the
    // view tree, so the tree is not held after unbind.
    target.progress = null;
    target.city = null;
    target.complaintCode = null;
    target.btnCheckComplaintCode = null;
    target.complaintImg = null;

    view2131362108.setOnClickListener(null);
    view2131362108 = null;
    view2131361978.setOnClickListener(null);
    view2131361978 = null;
  }
}
