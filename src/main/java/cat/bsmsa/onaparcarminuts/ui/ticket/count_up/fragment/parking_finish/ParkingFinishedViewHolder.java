/*
 * Binds the finished-parking layout's banner, questionnaire container and three buttons, and turns
 * their clicks into listener calls. The fragment is that listener. findViews registers this object
 * as the click listener on each button, and onClick dispatches on the clicked view's id to the
 * matching callback.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.parking_finish;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class ParkingFinishedViewHolder extends ViewHolder implements View.OnClickListener {

    /**
     * Container of the happy/sad question; the fragment sets it to GONE after either answer.
     */
    protected View questionary;
    protected ImageView banner;
    protected Button btnSeeTicket;
    protected ImageView btnQuestionmarkSad;
    protected ImageView btnQuestionmarkHappy;
    private final ParkingFinishedViewHolderListener mListener;

    /**
     * One callback per clickable view registered in findViews. It is package-private, so only
     * classes in this package can implement it.
     */
    interface ParkingFinishedViewHolderListener {
        void onSeeTicketButtonsClicked();
        void onQuestionMarkHappyButtonsClicked();
        void onQuestionMarkSadButtonsClicked();
    }

    protected ParkingFinishedViewHolder(View view, ParkingFinishedViewHolderListener listener) {
        super(view);
        mListener = listener;
    }

    @Override protected void findViews() {
        questionary = findViewById(R.id.questionary);
        banner = (ImageView) findViewById(R.id.banner);
        btnSeeTicket = (Button) findViewById(R.id.btn_see_ticket);
        btnSeeTicket.setOnClickListener(this);
        btnQuestionmarkSad = (ImageView) findViewById(R.id.btn_questionmark_sad);
        btnQuestionmarkSad.setOnClickListener(this);
        btnQuestionmarkHappy = (ImageView) findViewById(R.id.btn_questionmark_happy);
        btnQuestionmarkHappy.setOnClickListener(this);
    }
    /**
     * Only the three views registered in findViews route clicks here. Any other id matches no case
     * and does nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_see_ticket:
                mListener.onSeeTicketButtonsClicked();
                break;
            case R.id.btn_questionmark_sad:
                mListener.onQuestionMarkSadButtonsClicked();
                break;
            case R.id.btn_questionmark_happy:
                mListener.onQuestionMarkHappyButtonsClicked();
                break;
        }
    }
}
