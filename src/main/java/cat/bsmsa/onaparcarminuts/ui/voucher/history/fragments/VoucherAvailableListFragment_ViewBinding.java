/*
 * Connects the voucher fragment's view fields and click handlers to the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id, assigns it to the
 * fragment field, and attaches debouncing listeners that call onClickContinueButton,
 * onClickScanButton and onClickWriteCodeVoucher. unbind clears the fields and listeners, then lets
 * the parent binding clear its own.
 */
package cat.bsmsa.onaparcarminuts.ui.voucher.history.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class VoucherAvailableListFragment_ViewBinding extends VoucherListFragment_ViewBinding {
  /**
   * Set to null by unbind; a second unbind then throws IllegalStateException.
   */
  private VoucherAvailableListFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View continueButtonView;

  private View scanButtonView;

  private View writeCodeButtonView;

  @UiThread
  public VoucherAvailableListFragment_ViewBinding(final VoucherAvailableListFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mWrappButton = Utils.findRequiredView(source, R.id.wrapp_buttons, "field 'mWrappButton'");
    View view;
    view = Utils.findRequiredView(source, R.id.continue_btn, "field 'mContinueButton' and method 'onClickContinueButton'");
    target.mContinueButton = Utils.castView(view, R.id.continue_btn, "field 'mContinueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap starts only one UseVouchersTask.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContinueButton(clicked);
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyViewText = Utils.findRequiredViewAsType(source, R.id.empty_view_text, "field 'mEmptyViewText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onClickScanButton'");
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickScanButton(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_write_code_voucher, "method 'onClickWriteCodeVoucher'");
    writeCodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickWriteCodeVoucher(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VoucherAvailableListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mWrappButton = null;
    target.mContinueButton = null;
    target.mEmptyView = null;
    target.mEmptyViewText = null;

    // Detaching the listeners stops these views from holding on to the fragment.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    writeCodeButtonView.setOnClickListener(null);
    writeCodeButtonView = null;

    // The parent binding's fields are cleared last.
    super.unbind();
  }
}
