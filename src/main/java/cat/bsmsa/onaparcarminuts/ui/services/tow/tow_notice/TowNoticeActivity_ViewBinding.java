/*
 * Finds TowNoticeActivity's toolbar and progress view in its layout and assigns them to its
 * fields, then clears them again on unbind.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class TowNoticeActivity_ViewBinding implements Unbinder {
  private TowNoticeActivity target;

  public TowNoticeActivity_ViewBinding(TowNoticeActivity target) {
    // Searches from the window's decor view, so this must run after setContentView; a view that is
    // missing or of the wrong type throws, naming the field.
    this(target, target.getWindow().getDecorView());
  }

  public TowNoticeActivity_ViewBinding(TowNoticeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
  }

  @Override
  public void unbind() {
    TowNoticeActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
  }
}
