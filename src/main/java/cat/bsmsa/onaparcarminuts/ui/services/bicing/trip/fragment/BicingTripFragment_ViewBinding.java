/*
 * Connects BicingTripFragment's view fields to views looked up by id in the inflated layout and
 * wires the refresh button's click to onClickRefreshTrip. ButterKnife's findRequired helpers fail
 * with an exception naming the field when an id is missing or the view has the wrong type. unbind
 * clears every field and the click listener, and a second unbind throws.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.trip.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class BicingTripFragment_ViewBinding implements Unbinder {

    private BicingTripFragment target;

    /**
     * Kept separately so unbind can remove the click listener after the target's fields are
     * cleared.
     */
    private View btnRefreshTripView;

    public BicingTripFragment_ViewBinding(final BicingTripFragment target, View source) {
        this.target = target;

        // The description string is what appears in the error if this id is absent from the
        // layout.
        target.banner = Utils.findRequiredView(source, R.id.banner, "field 'banner'");

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.messageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
        target.messageIcon = Utils.findRequiredViewAsType(source, R.id.message_icon, "field 'messageIcon'", ImageView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.standByAdvise = Utils.findRequiredView(source, R.id.stand_by_advise, "field 'standByAdvise'");
        target.standByAdviseText = Utils.findRequiredViewAsType(source,  R.id.stand_by_advise_text, "field 'standByAdviseText'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnRefreshTripWrapper = Utils.findRequiredView(source, R.id.btn_refresh_trip_wrapper, "field 'btnRefreshTripWrapper'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_refresh_trip, "field 'btnRefreshTrip' and method 'onClickRefreshTrip'");
        target.btnRefreshTrip = Utils.castView(view, R.id.btn_refresh_trip, "field 'btnRefreshTrip'", Button.class);
        btnRefreshTripView = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a burst of
        // taps normally triggers a single refresh.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRefreshTrip();
            }
        });
        target.btnRefreshTripInfo = Utils.findRequiredView(source, R.id.btn_refresh_trip_info, "field 'btnRefreshTripInfo'");
        target.btnShowTicket = Utils.findRequiredViewAsType(source, R.id.btn_show_ticket, "field 'btnShowTicket'", Button.class);
        target.fabPrice = Utils.findRequiredView(source, R.id.fab_price, "field 'fabPrice'");
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind() {
        BicingTripFragment target = this.target;
        // Guards against clearing twice; the binding is single-use after this point.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.time = null;
        target.messageContainer = null;
        target.messageIcon = null;
        target.messageText = null;
        target.standByAdvise = null;
        target.standByAdviseText = null;
        target.recyclerView = null;
        target.btnRefreshTripWrapper = null;
        target.btnRefreshTrip = null;
        target.btnRefreshTripInfo = null;
        target.btnShowTicket = null;
        target.fabPrice = null;
        target.loading = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // button.
        btnRefreshTripView.setOnClickListener(null);
        btnRefreshTripView = null;
    }
}
