/*
 * Finds the image, title and switch views of one filter row inside its inflated layout and stores
 * them in the row's holder; unbind clears those fields again.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

/**
 * The type My item view holder_ view binding.
 */
public class FilterSectionAdapter$MyItemViewHolder_ViewBinding implements Unbinder {
  private FilterSectionAdapter.MyItemViewHolder target;

  /**
   * Instantiates a new My item view holder_ view binding.
   *
   * @param target the target
   * @param source the source
   */
  public FilterSectionAdapter$MyItemViewHolder_ViewBinding(FilterSectionAdapter.MyItemViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookups throw if the id is missing from the layout or the view has a
    // different type.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.switchService = Utils.findRequiredViewAsType(source, R.id.switch_service, "field 'switchService'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    FilterSectionAdapter.MyItemViewHolder target = this.target;
    // Unbinding works once only; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.switchService = null;
  }
}
