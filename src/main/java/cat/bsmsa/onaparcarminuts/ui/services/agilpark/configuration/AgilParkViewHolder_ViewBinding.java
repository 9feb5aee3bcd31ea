/*
 * Connects an AgilParkViewHolder to views under a source view. It finds the loading and toolbar
 * views by id, stores them in the holder, and attaches a debounced click listener that calls the
 * holder's onClick. unbind reverses this and works only once.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class AgilParkViewHolder_ViewBinding implements Unbinder {
  private AgilParkViewHolder target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View view2131362417;

  public AgilParkViewHolder_ViewBinding(AgilParkViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
    target.progressBar = view;
    view2131362417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AgilParkViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.toolbar = null;

    view2131362417.setOnClickListener(null);
    view2131362417 = null;
  }
}
