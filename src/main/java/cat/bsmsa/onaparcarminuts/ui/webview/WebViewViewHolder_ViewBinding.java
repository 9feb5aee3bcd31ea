/*
 * Links a WebViewViewHolder to views found under a source view. It fills the toolbar and close
 * fields and makes clicks on the close view call onClickClose. unbind undoes this once, and any
 * later call throws.
 */
package cat.bsmsa.onaparcarminuts.ui.webview;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WebViewViewHolder_ViewBinding implements Unbinder {
  private WebViewViewHolder target;

  private View closeView;

  public WebViewViewHolder_ViewBinding(final WebViewViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has another type, and the text names the
    // field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClickClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", FloatingActionButton.class);
    // The view is kept so unbind can detach its click listener after the holder's fields are
    // cleared.
    closeView = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    final WebViewViewHolder target = this.target;
    // A null target marks bindings that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.close = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
