/*
 * Fills the two UnpaidInfoViewHolder fields from the views under source, throwing if either id is
 * missing, and clears them again in unbind. A second unbind throws because the target is already
 * gone.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class UnpaidInfoViewHolder_ViewBinding implements Unbinder {
  private UnpaidInfoViewHolder target;

  public UnpaidInfoViewHolder_ViewBinding(UnpaidInfoViewHolder target, View source) {
    this.target = target;

    target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmentView'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UnpaidInfoViewHolder target = this.target;
    // Nulling this.target before clearing the fields makes any later unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentView = null;
    target.toolbar = null;
  }
}
