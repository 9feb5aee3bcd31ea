/*
 * Fills QuickStartListActivity's toolbar and mRecyclerView fields from a view tree, and unbind
 * clears them again. The one-argument constructor searches the activity window's decor view.
 * unbind works once; it nulls target first, so a second call throws.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class QuickStartListActivity_ViewBinding implements Unbinder {
  private QuickStartListActivity target;

  @UiThread
  public QuickStartListActivity_ViewBinding(QuickStartListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickStartListActivity_ViewBinding(QuickStartListActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickStartListActivity target = this.target;
    // Because target is nulled on the next line, any repeat call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
  }
}
