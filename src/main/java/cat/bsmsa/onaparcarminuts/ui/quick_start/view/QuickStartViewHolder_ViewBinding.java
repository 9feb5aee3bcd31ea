/*
 * Wires a QuickStartViewHolder to its layout. The constructor looks up a view pager, a background
 * image, ten step indicator images and three buttons inside the given root view, then stores them
 * in the holder's fields. It also routes finish, next and skip clicks to the holder's matching
 * methods. The three button views are kept here as well, so that unbind can detach their click
 * listeners. Each lookup must succeed or construction stops with an exception, and unbind may run
 * only once, leaving the holder's fields null.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class QuickStartViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in; unbind sets this to null, which is how a second unbind is detected.
   */
  private QuickStartViewHolder target;

  /**
   * The finish button view, kept so its click listener can be removed in unbind; the next two
   * fields do the same for the next and skip buttons.
   */
  private View view2131362064;

  private View view2131362026;

  private View view2131361821;

  public QuickStartViewHolder_ViewBinding(final QuickStartViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view has a different
    // type; the quoted text names the field in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.indexStep1 = Utils.findRequiredViewAsType(source, R.id.index_step_1, "field 'indexStep1'", ImageView.class);
    target.indexStep2 = Utils.findRequiredViewAsType(source, R.id.index_step_2, "field 'indexStep2'", ImageView.class);
    target.indexStep3 = Utils.findRequiredViewAsType(source, R.id.index_step_3, "field 'indexStep3'", ImageView.class);
    target.indexStep4 = Utils.findRequiredViewAsType(source, R.id.index_step_4, "field 'indexStep4'", ImageView.class);
    target.indexStep5 = Utils.findRequiredViewAsType(source, R.id.index_step_5, "field 'indexStep5'", ImageView.class);
    target.indexStep6 = Utils.findRequiredViewAsType(source, R.id.index_step_6, "field 'indexStep6'", ImageView.class);
    target.indexStep7 = Utils.findRequiredViewAsType(source, R.id.index_step_7, "field 'indexStep7'", ImageView.class);
    target.indexStep8 = Utils.findRequiredViewAsType(source, R.id.index_step_8, "field 'indexStep8'", ImageView.class);
    target.indexStep9 = Utils.findRequiredViewAsType(source, R.id.index_step_9, "field 'indexStep9'", ImageView.class);
    target.indexStep10 = Utils.findRequiredViewAsType(source, R.id.index_step_10, "field 'indexStep10'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.finish, "field 'buttonFinish' and method 'onClickFinish'");
    target.buttonFinish = view;
    view2131362064 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so a fast double tap calls onClickFinish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'buttonNext' and method 'onClickNext'");
    target.buttonNext = view;
    view2131362026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'buttonSkip' and method 'onClickSkip'");
    target.buttonSkip = view;
    view2131361821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    QuickStartViewHolder target = this.target;
    // A second call finds target already null and throws instead of touching a holder that has
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the old view tree reachable.
    target.viewPager = null;
    target.background = null;
    target.indexStep1 = null;
    target.indexStep2 = null;
    target.indexStep3 = null;
    target.indexStep4 = null;
    target.indexStep5 = null;
    target.indexStep6 = null;
    target.indexStep7 = null;
    target.indexStep8 = null;
    target.indexStep9 = null;
    target.indexStep10 = null;
    target.buttonFinish = null;
    target.buttonNext = null;
    target.buttonSkip = null;

    // Removing the listeners breaks the link from the views back to the holder whose methods they
    // call.
    view2131362064.setOnClickListener(null);
    view2131362064 = null;
    view2131362026.setOnClickListener(null);
    view2131362026 = null;
    view2131361821.setOnClickListener(null);
    view2131361821 = null;
  }
}
