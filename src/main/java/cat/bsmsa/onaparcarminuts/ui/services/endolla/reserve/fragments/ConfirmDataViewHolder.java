/*
 * Holds the confirmation layout's list, credit card card, reserve button and loading view, and
 * turns clicks on the modify and reserve controls into calls on its Listener. ConfirmDataFragment
 * implements that Listener and reads and changes these protected fields directly, as it shares the
 * package.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.reserve.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class ConfirmDataViewHolder extends ViewHolder implements View.OnClickListener {

    protected RecyclerView mRecyclerView;

    protected CardView creditCardLayout;
    protected TextView creditCardInfo;
    protected TextView creditCardNumber;
    protected TextView creditCardExpiredDate;
    protected CardView btnCreditCardModify;
    protected Button btnReserve;
    protected View progressBar;

    /**
     * Gets the two button events; ConfirmDataFragment passes itself here.
     */
    private final Listener mListener;

    protected ConfirmDataViewHolder(View parent, Listener Listener) {
        super(parent);

        mListener = Listener;
    }

    @Override
    protected void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        creditCardLayout = (CardView) findViewById(R.id.card_view);
        creditCardInfo = (TextView) findViewById(R.id.credit_card_info);

        creditCardNumber = (TextView) findViewById(R.id.credit_card_number);
        creditCardExpiredDate = (TextView) findViewById(R.id.credit_card_expired);

        btnCreditCardModify = (CardView) findViewById(R.id.btn_modify);
        btnCreditCardModify.setOnClickListener(this);

        btnReserve = (Button) findViewById(R.id.btn_reserve);
        btnReserve.setOnClickListener(this);

        progressBar = findViewById(R.id.loading);
        // Setting a click listener makes the loading view clickable, so taps on it are used up
        // there. onClick then ignores its id.
        progressBar.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Ids other than the two buttons, such as the loading view's, fall to the default case and
        // do nothing.
        switch(view.getId()) {
            case R.id.btn_modify:
                mListener.onModifyCreditCardButtonPressed();
                break;
            case R.id.btn_reserve:
                mListener.onReserveButtonPressed();
                break;
            default:
                break;
        }
    }


    public interface Listener {

        void onModifyCreditCardButtonPressed();

        void onReserveButtonPressed();

    }
}
