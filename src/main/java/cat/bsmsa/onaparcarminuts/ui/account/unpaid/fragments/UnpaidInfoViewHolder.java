/*
 * Binds the views of the unpaid-info layout with ButterKnife and sends each of five button clicks
 * to a Listener, which UnpaidInfoFragment implements. The fields are protected, so the fragment,
 * in the same package, reads and changes the views directly. Each of the three service rows has a
 * clickable container, an amount view and a name view.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class UnpaidInfoViewHolder{
    @BindView(R.id.btn_edit_credit_card)
    protected View btnEditCreditCard;
    @BindView(R.id.btn_make_payment_ticket)
    protected View btnMakePayment;
    @BindView(R.id.credit_card_configurated_description)
    protected TextView creditCardConfiguredDescription;
    @BindView(R.id.loading)
    protected View progressBar;

    /**
     * The AgilPark row uses the unprefixed view ids; the Endolla and Bicing rows use prefixed
     * ones.
     */
    @BindView(R.id.btn_see_ticket)
    protected View viewAgilPark;
    @BindView(R.id.amount)
    protected TextView ticketAmountAgilPark;
    @BindView(R.id.parkingName)
    protected TextView parkingNameAgilPark;

    @BindView(R.id.endolla_btn_see_ticket)
    protected View viewEndolla;
    @BindView(R.id.endolla_amount)
    protected TextView ticketAmountEndolla;
    @BindView(R.id.endolla_parkingName)
    protected TextView parkingNameEndolla;

    @BindView(R.id.bicing_btn_see_ticket)
    protected View viewBicing;
    @BindView(R.id.bicing_amount)
    protected TextView ticketAmountBicing;
    @BindView(R.id.bicing_parkingName)
    protected TextView parkingNameBicing;

    /**
     * Gets every click; no click logic is kept in this class.
     */
    private final Listener mListener;

    protected UnpaidInfoViewHolder(View inflatedView, Listener listener) {
        // Binding runs first, so every field is set before the owner can use it.
        ButterKnife.bind(this, inflatedView);
        mListener = listener;
    }

    /**
     * Clicks are only received while the row is enabled, which the fragment controls.
     */
    @OnClick(R.id.btn_see_ticket)
    public void onButtonSeeAgilParkTicketPressed(){mListener.onButtonSeeAgilParkTicketPressed();}

    @OnClick(R.id.bicing_btn_see_ticket)
    public void onButtonSeeBicingTicketPressed(){mListener.onButtonSeeBicingTicketPressed();}

    @OnClick(R.id.endolla_btn_see_ticket)
    public void onButtonSeeEndollaTicketPressed(){mListener.onButtonSeeEndollaTicketPressed();}

    @OnClick(R.id.btn_edit_credit_card)
    public void onButtonEditCreditCardPressed(){mListener.onButtonEditCreditCardPressed();}

    @OnClick(R.id.btn_make_payment_ticket)
    public void onButtonMakePaymentPressed(){mListener.onButtonMakePaymentPressed();}

    /**
     * Has one callback for each clickable view bound above.
     */
    public interface Listener{
        void onButtonSeeAgilParkTicketPressed();
        void onButtonSeeBicingTicketPressed();
        void onButtonSeeEndollaTicketPressed();
        void onButtonEditCreditCardPressed();
        void onButtonMakePaymentPressed();
    }

}
