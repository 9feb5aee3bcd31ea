/*
 * Fills the web view field of a CreditCardWebViewFragmentViewHolder from the given root view, and
 * clears it again in unbind. After unbind the binding keeps no target, so it can't be used a
 * second time.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

/**
 * ButterKnife binding that finds the web view in source. It throws if the layout lacks that id.
 */
public class CreditCardWebViewFragmentViewHolder_ViewBinding implements Unbinder {
  private CreditCardWebViewFragmentViewHolder target;

  @UiThread
  public CreditCardWebViewFragmentViewHolder_ViewBinding(CreditCardWebViewFragmentViewHolder target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditCardWebViewFragmentViewHolder target = this.target;
    // A second unbind throws instead of silently touching a holder the binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the holder's reference to the view, so the view isn't kept alive
    // past unbind.
    target.webView = null;
  }
}
