/*
 * Wires a PaymentSettingsViewHolder to its layout. The constructor looks up each required view in
 * the source view and stores it in the holder's fields. It also attaches debouncing click
 * listeners that forward taps on the credit-card change container, the remove-card button, the
 * make-payment-ticket button and the info view to the holder's matching handler methods. The views
 * that get listeners are also kept in this object's own fields, so unbind can detach them later.
 * Construct once, then unbind once: a second unbind throws IllegalStateException because the first
 * one clears target.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class PaymentSettingsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private PaymentSettingsViewHolder target;

    /**
     * References to the four clickable views, kept only so unbind can remove their listeners.
     * creditCardDesc, creditCardButtonText and layoutNonPaymentTicket get no listener and so have
     * no field here.
     */
    private View view7f0a0162;
    private View view7f0a00cc;
    private View view7f0a0103;
    private View view7f0a0229;

    public PaymentSettingsViewHolder_ViewBinding(final PaymentSettingsViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming this description when the id is missing from
        // source, so every view listed here must exist in the inflated layout. The same view is
        // both the container field and the click source.
        view = Utils.findRequiredView(source, R.id.credit_card_change_container, "field 'changeCreditCardContainer' and method 'onChangeCreditCardButtonPressed'");
        target.changeCreditCardContainer = Utils.castView(view, R.id.credit_card_change_container, "field 'changeCreditCardContainer'", LinearLayout.class);
        view7f0a0162 = view;
        // The debouncing listener passes a click to doClick but ignores clicks that follow right
        // after it, so rapid repeated taps reach the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onChangeCreditCardButtonPressed(clickedView);
            }
        });
        target.creditCardDesc = Utils.findRequiredViewAsType(source, R.id.credit_card_desc, "field 'creditCardDesc'", TextView.class);
        target.creditCardButtonText = Utils.findRequiredViewAsType(source, R.id.credit_card_button_text, "field 'creditCardButtonText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.button_remove_credit_card, "field 'btnRemoveCreditCard' and method 'onRemoveCreditCardButtonPressed'");
        target.btnRemoveCreditCard = Utils.castView(view, R.id.button_remove_credit_card, "field 'btnRemoveCreditCard'", Button.class);
        view7f0a0103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRemoveCreditCardButtonPressed(clickedView);
            }
        });
        // Bound as a plain View, with no cast and no click handler.
        target.layoutNonPaymentTicket = Utils.findRequiredView(source, R.id.layout_non_playment_ticket, "field 'layoutNonPaymentTicket'");
        view = Utils.findRequiredView(source, R.id.btn_make_payment_ticket, "field 'btnNonPaymentTicket' and method 'onMakePaymentTicketButtonPressed'");
        target.btnNonPaymentTicket = Utils.castView(view, R.id.btn_make_payment_ticket, "field 'btnNonPaymentTicket'", Button.class);
        view7f0a00cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMakePaymentTicketButtonPressed(clickedView);
            }
        });
        // Bound only for its click handler; the holder has no field for this view.
        view = Utils.findRequiredView(source, R.id.info, "method 'onInfoButtonPressed'");
        view7f0a0229 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInfoButtonPressed(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentSettingsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the holder's fields drops its references to the layout's views.
        target.changeCreditCardContainer = null;
        target.creditCardDesc = null;
        target.creditCardButtonText = null;
        target.btnRemoveCreditCard = null;
        target.layoutNonPaymentTicket = null;
        target.btnNonPaymentTicket = null;

        // Listeners are removed before the references are dropped, so a view that outlives this
        // binding no longer calls back into the holder.
        view7f0a0162.setOnClickListener(null);
        view7f0a0162 = null;
        view7f0a0103.setOnClickListener(null);
        view7f0a0103 = null;
        view7f0a00cc.setOnClickListener(null);
        view7f0a00cc = null;
        view7f0a0229.setOnClickListener(null);
        view7f0a0229 = null;
    }
}
