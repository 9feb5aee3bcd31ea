/*
 * Holds the views of the data confirmation screen: the list, the credit card card with its texts,
 * the modify and start buttons, and a loading view. Taps on the modify and start buttons become
 * calls on the Listener passed to the constructor.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.confirm_data;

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
    protected Button btnStart;
    protected View progressBar;

    /**
     * Set once in the constructor. onClick calls it without a null check, so a non-null listener
     * must be passed.
     */
    private final Listener mListener;

    protected ConfirmDataViewHolder(View view, Listener listener) {
        super(view);
        mListener = listener;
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
        btnStart = (Button) findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
        progressBar = findViewById(R.id.loading);
        // The loading view gets this listener too. onClick has no case for its id, so a tap on it
        // calls nothing.
        progressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                mListener.onModifyCreditCardButtonPressed();
                break;
            case R.id.btn_start:
                mListener.onStartButtonPressed();
                break;
        }
    }

    public interface Listener {
        void onStartButtonPressed();

        void onModifyCreditCardButtonPressed();
    }
}
