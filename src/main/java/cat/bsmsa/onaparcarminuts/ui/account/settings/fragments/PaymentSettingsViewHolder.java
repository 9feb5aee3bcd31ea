package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

/**
 * Binds the payment settings views with ButterKnife and forwards each button click to the
 * Listener. Fields are protected so the fragment, in the same package, can set texts and
 * visibility directly.
 */
public class PaymentSettingsViewHolder {

    /*-------------------------------------------------*/
    /* C o n s t a n t s
    /*-------------------------------------------------*/

    /**
     * The constant TAG.
     */
    private static final String TAG = PaymentSettingsViewHolder.class.getSimpleName();
   /*-------------------------------------------------*/
    /* L o c a l    V a r s
    /*-------------------------------------------------*/

    /**
     * The M listener.
     */
    private Listener mListener;

    /*-------------------------------------------------*/
    /* V i e w    H o l d e r */
    /*-------------------------------------------------*/

    /**
     * The Layout non payment ticket.
     */
    @BindView(R.id.layout_non_playment_ticket)
    protected View layoutNonPaymentTicket;

    /**
     * The Btn non payment ticket.
     */
    @BindView(R.id.btn_make_payment_ticket)
    protected Button btnNonPaymentTicket;

    /**
     * The Credit card desc.
     */
    @BindView(R.id.credit_card_desc)
    protected TextView creditCardDesc;

    /**
     * The Btn remove credit card.
     */
    @BindView(R.id.button_remove_credit_card)
    protected Button btnRemoveCreditCard;

    /**
     * The Change credit card container.
     */
    @BindView(R.id.credit_card_change_container)
    protected LinearLayout changeCreditCardContainer;

    /**
     * The Credit card button text.
     */
    @BindView(R.id.credit_card_button_text)
    protected TextView creditCardButtonText;

    /*-------------------------------------------------*/
    /* C o n s t r u c t o r s ,  I n i t i a l i z a t o r s
    /*-------------------------------------------------*/

    /**
     * Instantiates a new Payment settings view holder.
     *
     * @param view     the view
     * @param listener the listener
     */
    protected PaymentSettingsViewHolder(View view, Listener listener) {

        // Binding fills every @BindView field from this view. Fields must not be read before this
        // runs.
        ButterKnife.bind(this, view);

        mListener = listener;

    }

    /*-------------------------------------------------*/
    /* O n    C l i c k   L i s t e n e r s
    /*-------------------------------------------------*/

    /**
     * On info button pressed.
     *
     * @param view the view
     */
    @OnClick(R.id.info)
    public void onInfoButtonPressed(View view) {
        // Each handler logs a Crashlytics breadcrumb and then forwards the click. The fragment
        // decides what the click does.
        Crashlytics.logi(TAG, "onInfoButtonPressed() called");
        mListener.onInfoButtonPressed();
    }

    /**
     * On change credit card button pressed.
     *
     * @param view the view
     */
    @OnClick(R.id.credit_card_change_container)
    public void onChangeCreditCardButtonPressed(View view) {
        // Bound to the whole change container, not only the text inside it, so any tap on the row
        // counts.
        Crashlytics.logi(TAG, "onChangeCreditCardButtonPressed() called");
        mListener.onChangeCreditCardButtonPressed();
    }

    /**
     * On remove credit card button pressed.
     *
     * @param view the view
     */
    @OnClick(R.id.button_remove_credit_card)
    public void onRemoveCreditCardButtonPressed(View view) {
        // Deletion is not started here; the fragment first checks active services and asks for
        // confirmation.
        Crashlytics.logi(TAG, "onRemoveCreditCardButtonPressed() called");
        mListener.onRemoveCreditCardButtonPressed();
    }

    /**
     * On make payment ticket button pressed.
     *
     * @param view the view
     */
    @OnClick(R.id.btn_make_payment_ticket)
    public void onMakePaymentTicketButtonPressed(View view) {
        Crashlytics.logi(TAG, "onMakePaymentTicketButtonPressed() called");
        // The fragment acts on this only while an unpaid flag is set.
        mListener.onMakePaymentTicketButtonPressed();
    }

    /*-------------------------------------------------*/
    /* L i s t e n e r s
    /*-------------------------------------------------*/

    /**
     * The interface Listener.
     */
    public interface Listener{
        /**
         * On make payment ticket button pressed.
         */
        void onMakePaymentTicketButtonPressed();

        /**
         * On info button pressed.
         */
        void onInfoButtonPressed();

        /**
         * On change credit card button pressed.
         */
        void onChangeCreditCardButtonPressed();

        /**
         * On remove credit card button pressed.
         */
        void onRemoveCreditCardButtonPressed();
    }
}
