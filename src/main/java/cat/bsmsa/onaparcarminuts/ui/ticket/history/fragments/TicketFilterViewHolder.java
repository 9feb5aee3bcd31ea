/*
 * Looks up the filter panel's views with ButterKnife and turns clicks into calls on its Listener.
 * Each of the four service buttons sends a fixed id, and the apply button asks the listener to
 * apply. Two more interfaces, Filtrable and SendMail, are declared here but not used in this file.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

import java.util.Collection;
import java.util.Set;

public class TicketFilterViewHolder {

    /**
     * Fields are non-private so the binding class can assign them directly; the check views are
     * only shown or hidden by the fragment.
     */
    @BindView(R.id.btn_apply)
    protected View btnApply;
    @BindView(R.id.filter_by_apparkb)
    protected View btnApparkB;
    @BindView(R.id.filter_by_apparkb_check)
    protected View btnApparkBCheck;
    @BindView(R.id.filter_by_agilpark)
    protected View btnAgilPark;
    @BindView(R.id.filter_by_agilpark_check)
    protected View btnAgilParkCheck;
    @BindView(R.id.filter_by_endolla)
    protected View btnEndolla;
    @BindView(R.id.filter_by_endolla_check)
    protected View btnEndollaCheck;
    @BindView(R.id.filter_by_bicing)
    protected View btnBicing;
    @BindView(R.id.filter_by_bicing_check)
    protected View btnBicingCheck;
    private final Listener mListener;

    protected TicketFilterViewHolder(View view, Listener listener) {
        // The Unbinder that bind returns is not kept, so nothing here clears these bindings.
        ButterKnife.bind(this, view);
        this.mListener = listener;
    }

    @OnClick(R.id.btn_apply)
    public void onClickApply(View view) {
        mListener.onClickApplyFilterButton();
    }

    @OnClick(R.id.filter_by_apparkb)
    public void onClickApparkB(View view) {
        // These ids must match the ones TicketFilterFragment tests in updateUI: 1 ApparkB, 2
        // AgilPark, 3 Endolla, 4 Bicing.
        mListener.onToggleFilter(1);
    }

    @OnClick(R.id.filter_by_agilpark)
    public void onClickAgilPark(View view) {
        mListener.onToggleFilter(2);
    }

    @OnClick(R.id.filter_by_endolla)
    public void onClickEndolla(View view) {
        mListener.onToggleFilter(3);
    }

    @OnClick(R.id.filter_by_bicing)
    public void onClickBicing(View view) {
        mListener.onToggleFilter(4);
    }

    public interface Listener {
        void onClickApplyFilterButton();

        void onToggleFilter(Integer filterId);
    }

    /**
     * Takes a set of filter ids in the same form that TicketFilterFragment.Listener.onChangeFilter
     * delivers.
     */
    public interface Filtrable {
        void updateData(Set<Integer> filterIds);
    }

    public interface SendMail {
        void prepareSendMail(boolean sendAll);

        void cancelSendMail();

        Collection<Integer> getTicketsIdToSend();

        Collection<Integer> getTripsIdToSend();
    }
}
