/*
 * Fills a QuickStartStepViewHolder's title, description and image fields from a root view, and
 * through unbind clears them once. A missing or wrongly typed view stops construction with an
 * exception.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class QuickStartStepViewHolder_ViewBinding implements Unbinder {
  private QuickStartStepViewHolder target;

  public QuickStartStepViewHolder_ViewBinding(QuickStartStepViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuickStartStepViewHolder target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.image = null;
  }
}
