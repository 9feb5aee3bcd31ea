/*
 * Connects a ScanTicketViewHolder to the views under a source view. The constructor finds each
 * view by id, failing if one is missing, casts it where a type is given, stores it in the holder's
 * fields and forwards clicks on the loading view to the holder's onClick. unbind reverses all of
 * this.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ScanTicketViewHolder_ViewBinding implements Unbinder {
  private ScanTicketViewHolder target;

  /**
   * Keeps the loading view so unbind can still detach its listener after the holder's own field
   * has been nulled.
   */
  private View view7f0a0271;

  public ScanTicketViewHolder_ViewBinding(final ScanTicketViewHolder target, View source) {
    this.target = target;

    View view;
    target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragmentView'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
    target.progressBar = view;
    view7f0a0271 = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ScanTicketViewHolder target = this.target;
    if (target == null) {
      // A second unbind throws here, because the first call already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fragmentView = null;
    target.toolbar = null;
    target.progressBar = null;

    view7f0a0271.setOnClickListener(null);
    view7f0a0271 = null;
  }
}
