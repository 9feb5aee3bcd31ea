/*
 * Binds RateMeViewHolder's rate and skip buttons from a root view and sends their clicks to
 * onBtnRateClicked and onBtnSkipClicked. unbind, allowed once, clears the fields and removes the
 * listeners.
 */
package cat.bsmsa.onaparcarminuts.ui.rate;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class RateMeViewHolder_ViewBinding implements Unbinder {
  private RateMeViewHolder target;

  /**
   * The rate button view, kept so its listener can be removed; the next field holds the skip
   * button.
   */
  private View view2131361836;

  private View view2131361837;

  public RateMeViewHolder_ViewBinding(final RateMeViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onBtnRateClicked'");
    // castView throws if the view with that id is not a Button.
    target.btnRate = Utils.castView(view, R.id.btn_rate, "field 'btnRate'", Button.class);
    view2131361836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onBtnSkipClicked'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    view2131361837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RateMeViewHolder target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRate = null;
    target.btnSkip = null;

    // Detaching the listeners stops the views from calling into a holder that has been released.
    view2131361836.setOnClickListener(null);
    view2131361836 = null;
    view2131361837.setOnClickListener(null);
    view2131361837 = null;
  }
}
