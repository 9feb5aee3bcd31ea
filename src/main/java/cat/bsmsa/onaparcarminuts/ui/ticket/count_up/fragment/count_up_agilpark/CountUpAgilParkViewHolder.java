/*
 * Holds the views of the AgilPark count-up screen and turns clicks on its buttons and info images
 * into calls on a Listener. The constructor stores the listener first and then binds with
 * ButterKnife, which fills the annotated fields from the given view and attaches the @OnClick
 * handlers, each of which only forwards to the listener.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_agilpark;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class CountUpAgilParkViewHolder {

    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nestedScrollView;

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    @BindView(R.id.loading)
    public View progressBar;

    @BindView(R.id.banner)
    public ImageView banner;

    @BindView(R.id.count_up_hhmm)
    public TextView countUpHoursMinutes;

    @BindView(R.id.count_up_ss)
    public TextView countUpSeconds;

    @BindView(R.id.message_container)
    public View messageContainer;

    @BindView(R.id.stand_by_advise)
    public View standByAdvise;

    @BindView(R.id.stand_by_advise_text)
    public TextView standByAdviseText;

    @BindView(R.id.btn_show_ticket)
    public View btnShowTicket;

    @BindView(R.id.btn_add_vouchers)
    public View btnAddVouchers;

    @BindView(R.id.layout_vouchers)
    public View layoutVouchers;

    @BindView(R.id.num_vouchers)
    public TextView numVouchers;

    @BindView(R.id.time_vouchers)
    public TextView timeVouchers;

    @BindView(R.id.content_scan_knot)
    public View contentKnotScan;

    @BindView(R.id.content_using_knot)
    public View contentUsingKnot;

    @BindView(R.id.content_used_knot)
    public View contentUsedKnot;

    private final Listener mListener;

    /**
     * The listener must not be null, because every click handler calls it without a check; the
     * view must contain every bound id, or binding fails.
     */
    public CountUpAgilParkViewHolder(View view, Listener listener) {
        mListener = listener;
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_show_ticket)
    public void onShowButtonButtonClicked(View view) {
        mListener.onShowTicketButtonClicked();
    }

    @OnClick(R.id.btn_add_vouchers)
    public void onAddVouchersButtonClicked(View view) {
        mListener.onAddVouchersButtonClicked();
    }

    /**
     * The modify button reuses the add-vouchers callback, so the listener cannot tell a modify
     * click from an add click.
     */
    @OnClick(R.id.btn_modify_vouchers)
    public void onModifyVouchersButtonClicked(View view) {
        mListener.onAddVouchersButtonClicked();
    }

    @OnClick(R.id.btn_scan_knot)
    public void onScanKnotButtonClicked(View view) {
        mListener.onScanKnotButtonClicked();
    }

    /**
     * The three info images share one handler and have no fields here, so only their clicks are
     * bound; any of them triggers the same callback.
     */
    @OnClick(
        {
            R.id.knot_info_image,
            R.id.knot_info_image_3,
            R.id.knot_info_image_2,
        }
    )
    public void onScanKnotInfoButtonClicked(View view) {
        mListener.onScanKnotInfoButtonClicked();
    }

    /**
     * Package-private, so only classes in this package can implement it and be passed to the
     * constructor.
     */
    interface Listener {
        void onShowTicketButtonClicked();

        void onAddVouchersButtonClicked();

        void onScanKnotButtonClicked();

        void onScanKnotInfoButtonClicked();
    }
}
