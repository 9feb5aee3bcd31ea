/*
 * Binds FilterViewHolder's content view and recycler view from the inflated layout, and forwards
 * clicks on the content view to FilterViewHolder.onClick. Unbinding clears both fields and removes
 * that click listener.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

/**
 * The type Filter view holder_ view binding.
 */
public class FilterViewHolder_ViewBinding implements Unbinder {
  private FilterViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view after the holder's fields are
   * cleared.
   */
  private View contentView;

  /**
   * Instantiates a new Filter view holder_ view binding.
   *
   * @param target the target
   * @param source the source
   */
  public FilterViewHolder_ViewBinding(final FilterViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with the content id.
    view = Utils.findRequiredView(source, R.id.content, "field 'mContent' and method 'onClick'");
    target.mContent = view;
    contentView = view;
    // ButterKnife's debouncing listener ignores clicks that follow too closely after the one just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterViewHolder target = this.target;
    // Unbinding works once only; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mRecyclerView = null;

    contentView.setOnClickListener(null);
    contentView = null;
  }
}
