/*
 * Binds a SignUpViewHolder to the activity's views. The constructor fills the toolbar and progress
 * view fields and routes clicks on the progress view to the holder's onClick. unbind, allowed only
 * once, reverses all of it.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_up;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class SignUpViewHolder_ViewBinding implements Unbinder {
  private SignUpViewHolder target;

  /**
   * A separate reference so unbind can still remove the click listener after the holder's field
   * has been cleared.
   */
  private View progressBarView;

  public SignUpViewHolder_ViewBinding(final SignUpViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the toolbar id is missing or the view is not a Toolbar,
    // naming the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
    target.progressBar = view;
    progressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpViewHolder target = this.target;
    // A second unbind finds the target null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;

    progressBarView.setOnClickListener(null);
    progressBarView = null;
  }
}
