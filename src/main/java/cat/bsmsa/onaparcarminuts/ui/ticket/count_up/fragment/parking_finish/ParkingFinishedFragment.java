/*
 * Shows the screen that follows a finished parking session. newInstance stores the ticket as JSON
 * in the fragment arguments, onCreate parses it back, and onStart uses it to pick the banner
 * image. The view holder relays button taps to this fragment. The fragment logs each tap and
 * forwards it, with the ticket, to the host activity; onAttach requires that activity to implement
 * the listener interface. Answering the happy/sad question also hides the questionnaire view once
 * the reply has been passed on.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.parking_finish;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

public class ParkingFinishedFragment extends BaseAppFragment implements ParkingFinishedViewHolder.ParkingFinishedViewHolderListener {

    private static final String TAG = ParkingFinishedFragment.class.getSimpleName();
    /**
     * Argument key for the ticket's JSON. It is absent when newInstance receives a null ticket,
     * and then the ticket field stays null.
     */
    private static final String TICKET = "ticket";

    private ParkingFinishedViewHolder mViewHolder;
    private ParkingFinishedFragmentListener mListener;
    /**
     * Ticket parsed from the arguments in onCreate. It is handed unchanged to getBanner and to
     * every listener callback, and may be null.
     */
    private TicketDetailed ticket;

    public static ParkingFinishedFragment newInstance(TicketDetailed ticket) {
        ParkingFinishedFragment fragment = new ParkingFinishedFragment();
        Bundle args = new Bundle();
        if(ticket != null) {
            // Vehicle image data is cleared before serialization so it stays out of the arguments
            // bundle. This sets it to null on the caller's own ticket object, not only on the
            // stored JSON.
            if(ticket.getVehicleDetails() != null && ticket.getVehicleDetails().getVehicle() != null)
                ticket.getVehicleDetails().getVehicle().setImageData(null);
            args.putString(TICKET, GsonUtils.toJson(ticket));
        }
        fragment.setArguments(args);
        return fragment;
    }

    public interface ParkingFinishedFragmentListener {
        void showTicketDetails(TicketDetailed ticket);
        void onReplyServiceQuestion(boolean isHappy, TicketDetailed ticket);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a fragment created without arguments or with a null ticket. In either
        // case the ticket field stays null rather than the parse failing.
        if (getArguments() != null)
            if(getArguments().containsKey(TICKET))
                ticket = GsonUtils.fromJson(getArguments().getString(TICKET), TicketDetailed.class);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parking_finished, null);
    }
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder can only be built once the view exists, since it looks its views up
        // inside it. updateUI in onStart and the answer handlers rely on mViewHolder being set
        // here.
        mViewHolder = new ParkingFinishedViewHolder(getView(), this);
        setUp();
    }
    @Override public void onStart() {
        super.onStart();
        // Refreshes the banner each time the fragment becomes visible. By then onViewCreated has
        // already created the view holder.
        updateUI();
    }
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host activity does not implement the listener. This lets the click
        // handlers call mListener without a null check.
        if(!(getActivity() instanceof ParkingFinishedFragmentListener))
            throw new UnsupportedOperationException("Activity should implement 'ParkingFinishedFragment.ParkingFinishedFragmentListener'");
        mListener = (ParkingFinishedFragmentListener) getActivity();
    }

    /**
     * -----------------------------------------------------------------------
     *
     * SET UP
     *
     * -----------------------------------------------------------------------
     */

    private void setUp() {
        getActivity().setTitle(R.string.finished_parking);
    }

    /**
     * -----------------------------------------------------------------------
     *
     * UI
     *
     * -----------------------------------------------------------------------
     */

    private void updateUI() {
        mViewHolder.banner.setImageResource(getBanner());
    }

    /**
     * -----------------------------------------------------------------------
     *
     * HELPER
     *
     * -----------------------------------------------------------------------
     */

    private int getBanner(){
        // The banner drawable id is chosen by TicketHelper from the ticket, which can be null if
        // no ticket was passed.
        return TicketHelper.getBanner(ticket);
    }

    /**
     * -----------------------------------------------------------------------
     *
     * INTERFACE
     *
     * -----------------------------------------------------------------------
     */

    @Override public void onSeeTicketButtonsClicked() {
        Crashlytics.logi(TAG, "onSeeTicketButtonsClicked() called");
        mListener.showTicketDetails(ticket);
    }

    @Override public void onQuestionMarkHappyButtonsClicked() {
        Crashlytics.logi(TAG, "onQuestionMarkHappyButtonsClicked() called");
        // Reports a positive answer, then hides the question so it cannot be answered again from
        // this screen.
        mListener.onReplyServiceQuestion(true, ticket);
        mViewHolder.questionary.setVisibility(View.GONE);
    }
    @Override public void onQuestionMarkSadButtonsClicked() {
        Crashlytics.logi(TAG, "onQuestionMarkSadButtonsClicked() called");
        // Same as the happy case, but reports false.
        mListener.onReplyServiceQuestion(false, ticket);
        mViewHolder.questionary.setVisibility(View.GONE);
    }
}
