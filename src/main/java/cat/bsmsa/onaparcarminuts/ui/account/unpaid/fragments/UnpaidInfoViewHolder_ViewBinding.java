/*
 * Binds the views of an unpaid-info layout into the fields of an UnpaidInfoViewHolder, wires five
 * clickable views to its handler methods, and reverses all of it in unbind. The constructor looks
 * up each view in the source hierarchy through ButterKnife's Utils. The quoted description string
 * names the field or method in the exception raised when a required view is missing or has the
 * wrong type. Each clickable view is also kept in a private field so unbind can remove its
 * listener later. The binding can be released only once, because unbind clears target first and
 * throws on any later call.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class UnpaidInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null means unbind has already run, and unbind uses that to reject a second
   * call.
   */
  private UnpaidInfoViewHolder target;

  /**
   * Kept only so unbind can detach the listener set on the see-ticket view; the four View fields
   * below play the same role for their own buttons.
   */
  private View view7f0a00df;

  private View view7f0a009d;

  private View view7f0a01ac;

  private View view7f0a00c2;

  private View view7f0a00cc;

  public UnpaidInfoViewHolder_ViewBinding(final UnpaidInfoViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable lookup, because each found view is stored both on the target and
    // in one of the private fields.
    View view;
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
    view = Utils.findRequiredView(source, R.id.btn_see_ticket, "field 'viewAgilPark' and method 'onButtonSeeAgilParkTicketPressed'");
    target.viewAgilPark = view;
    view7f0a00df = view;
    // ButterKnife's debouncing listener suppresses a further click that arrives before the
    // previous click has been handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSeeAgilParkTicketPressed();
      }
    });
    // findRequiredViewAsType also casts the found view to TextView, so a parkingName view of
    // another type fails here rather than at first use.
    target.parkingNameAgilPark = Utils.findRequiredViewAsType(source, R.id.parkingName, "field 'parkingNameAgilPark'", TextView.class);
    target.ticketAmountAgilPark = Utils.findRequiredViewAsType(source, R.id.amount, "field 'ticketAmountAgilPark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bicing_btn_see_ticket, "field 'viewBicing' and method 'onButtonSeeBicingTicketPressed'");
    target.viewBicing = view;
    view7f0a009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSeeBicingTicketPressed();
      }
    });
    target.parkingNameBicing = Utils.findRequiredViewAsType(source, R.id.bicing_parkingName, "field 'parkingNameBicing'", TextView.class);
    target.ticketAmountBicing = Utils.findRequiredViewAsType(source, R.id.bicing_amount, "field 'ticketAmountBicing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endolla_btn_see_ticket, "field 'viewEndolla' and method 'onButtonSeeEndollaTicketPressed'");
    target.viewEndolla = view;
    view7f0a01ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonSeeEndollaTicketPressed();
      }
    });
    target.parkingNameEndolla = Utils.findRequiredViewAsType(source, R.id.endolla_parkingName, "field 'parkingNameEndolla'", TextView.class);
    target.ticketAmountEndolla = Utils.findRequiredViewAsType(source, R.id.endolla_amount, "field 'ticketAmountEndolla'", TextView.class);
    // The credit-card and payment buttons follow the same pattern as the three see-ticket views:
    // stored on the target, kept in a private field, and wired to one handler each.
    view = Utils.findRequiredView(source, R.id.btn_edit_credit_card, "field 'btnEditCreditCard' and method 'onButtonEditCreditCardPressed'");
    target.btnEditCreditCard = view;
    view7f0a00c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonEditCreditCardPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_make_payment_ticket, "field 'btnMakePayment' and method 'onButtonMakePaymentPressed'");
    target.btnMakePayment = view;
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonMakePaymentPressed();
      }
    });
    target.creditCardConfiguredDescription = Utils.findRequiredViewAsType(source, R.id.credit_card_configurated_description, "field 'creditCardConfiguredDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    UnpaidInfoViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must release this binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the already-cleared check above holds even if a
    // later step throws.
    this.target = null;

    target.progressBar = null;
    target.viewAgilPark = null;
    target.parkingNameAgilPark = null;
    target.ticketAmountAgilPark = null;
    target.viewBicing = null;
    target.parkingNameBicing = null;
    target.ticketAmountBicing = null;
    target.viewEndolla = null;
    target.parkingNameEndolla = null;
    target.ticketAmountEndolla = null;
    target.btnEditCreditCard = null;
    target.btnMakePayment = null;
    target.creditCardConfiguredDescription = null;

    // Detaching the listeners drops the anonymous listeners, which hold a reference to the target
    // through its handler calls.
    view7f0a00df.setOnClickListener(null);
    view7f0a00df = null;
    view7f0a009d.setOnClickListener(null);
    view7f0a009d = null;
    view7f0a01ac.setOnClickListener(null);
    view7f0a01ac = null;
    view7f0a00c2.setOnClickListener(null);
    view7f0a00c2 = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
  }
}
