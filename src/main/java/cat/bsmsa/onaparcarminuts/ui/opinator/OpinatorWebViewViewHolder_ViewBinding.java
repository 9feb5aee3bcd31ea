/*
 * Connects the close icon to its holder. The constructor finds the view by id, casts it to
 * ImageView into the holder's field, and installs a debounced click listener that calls
 * onClickClose. unbind clears the field, removes the click listener and drops the view reference.
 * It throws if called twice because target is already null.
 */
package cat.bsmsa.onaparcarminuts.ui.opinator;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class OpinatorWebViewViewHolder_ViewBinding implements Unbinder {
  private OpinatorWebViewViewHolder target;

  private View closeView;

  public OpinatorWebViewViewHolder_ViewBinding(final OpinatorWebViewViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClickClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    OpinatorWebViewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
