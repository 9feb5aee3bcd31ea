package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

/**
 * The type Header view holder_ view binding.
 */
public class FilterSectionAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private FilterSectionAdapter.HeaderViewHolder target;

  /**
   * Instantiates a new Header view holder_ view binding.
   *
   * @param target the target
   * @param source the source
   */
  public FilterSectionAdapter$HeaderViewHolder_ViewBinding(FilterSectionAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Both views are required. A missing id or a wrong view type fails here, and the message names
    // the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.drop = Utils.findRequiredViewAsType(source, R.id.drop, "field 'drop'", ImageView.class);
  }

  @Override
  public void unbind() {
    FilterSectionAdapter.HeaderViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.drop = null;
  }
}
