/*
 * Connects a CountUpAgilParkViewHolder to a concrete view tree. The constructor looks up each
 * required view by id, stores it in the holder's public fields, and attaches debouncing click
 * listeners that call the holder's handler methods. Clickable views are also kept in private
 * fields of this binding, including those the holder has no field for, so unbind can detach their
 * listeners later. unbind clears both the holder's fields and the listeners, and it can succeed
 * only once per binding.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_agilpark;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class CountUpAgilParkViewHolder_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses null here as its marker that the
     * bindings are already cleared.
     */
    private CountUpAgilParkViewHolder target;

    /**
     * These references exist only so unbind can remove each click listener, including views such
     * as the modify, scan and info buttons that the holder does not keep.
     */
    private View btnShowTicketView;

    private View btnAddVouchersView;

    private View btnModifyVouchersView;

    private View btnScanKnotView;

    private View knotInfoImageView;

    private View knotInfoImage3View;

    private View knotInfoImage2View;

    public CountUpAgilParkViewHolder_ViewBinding(final CountUpAgilParkViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, using the quoted description
        // in its message; findRequiredViewAsType also fails when the found view is not of the
        // given class.
        target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        target.countUpHoursMinutes = Utils.findRequiredViewAsType(source, R.id.count_up_hhmm, "field 'countUpHoursMinutes'", TextView.class);
        target.countUpSeconds = Utils.findRequiredViewAsType(source, R.id.count_up_ss, "field 'countUpSeconds'", TextView.class);
        target.messageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
        target.standByAdvise = Utils.findRequiredView(source, R.id.stand_by_advise, "field 'standByAdvise'");
        target.standByAdviseText = Utils.findRequiredViewAsType(source, R.id.stand_by_advise_text, "field 'standByAdviseText'", TextView.class);
        // A single local is reused for every clickable lookup; each result is copied into its own
        // field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_show_ticket, "field 'btnShowTicket' and method 'onShowButtonButtonClicked'");
        target.btnShowTicket = view;
        btnShowTicketView = view;
        // ButterKnife's debouncing flag is static, so after one debounced click fires, any other
        // debounced click is ignored until the re-enable posted to the main thread runs; a quick
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowButtonButtonClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_add_vouchers, "field 'btnAddVouchers' and method 'onAddVouchersButtonClicked'");
        target.btnAddVouchers = view;
        btnAddVouchersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddVouchersButtonClicked(p0);
            }
        });
        
        target.layoutVouchers = Utils.findRequiredView(source, R.id.layout_vouchers, "field 'layoutVouchers'");
        target.numVouchers = Utils.findRequiredViewAsType(source, R.id.num_vouchers, "field 'numVouchers'", TextView.class);
        target.timeVouchers = Utils.findRequiredViewAsType(source, R.id.time_vouchers, "field 'timeVouchers'", TextView.class);
        target.contentKnotScan = Utils.findRequiredView(source, R.id.content_scan_knot, "field 'contentKnotScan'");
        target.contentUsingKnot = Utils.findRequiredView(source, R.id.content_using_knot, "field 'contentUsingKnot'");
        target.contentUsedKnot = Utils.findRequiredView(source, R.id.content_used_knot, "field 'contentUsedKnot'");
        // The modify button has no holder field, so this binding's private field is the only
        // reference kept to it.
        view = Utils.findRequiredView(source, R.id.btn_modify_vouchers, "method 'onModifyVouchersButtonClicked'");
        btnModifyVouchersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyVouchersButtonClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_scan_knot, "method 'onScanKnotButtonClicked'");
        btnScanKnotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanKnotButtonClicked(p0);
            }
        });
        
        // Each of the three info images gets its own listener instance, but all three call the
        // same handler on the target.
        view = Utils.findRequiredView(source, R.id.knot_info_image, "method 'onScanKnotInfoButtonClicked'");
        knotInfoImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanKnotInfoButtonClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.knot_info_image_3, "method 'onScanKnotInfoButtonClicked'");
        knotInfoImage3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanKnotInfoButtonClicked(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.knot_info_image_2, "method 'onScanKnotInfoButtonClicked'");
        knotInfoImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onScanKnotInfoButtonClicked(p0);
            }
        });
        
    }

    @Override
    public void unbind() {
        CountUpAgilParkViewHolder target = this.target;
        // A second unbind, or one after construction failed partway, finds target null and throws
        // instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the rest means a later call fails fast even if this one throws
        // partway through.
        this.target = null;

        // Nulling the holder's fields drops its references to the views, so they are not reachable
        // through the holder after unbind.
        target.progressBar = null;
        target.nestedScrollView = null;
        target.recyclerView = null;
        target.banner = null;
        target.countUpHoursMinutes = null;
        target.countUpSeconds = null;
        target.messageContainer = null;
        target.standByAdvise = null;
        target.standByAdviseText = null;
        target.btnShowTicket = null;
        target.btnAddVouchers = null;
        target.layoutVouchers = null;
        target.numVouchers = null;
        target.timeVouchers = null;
        target.contentKnotScan = null;
        target.contentUsingKnot = null;
        target.contentUsedKnot = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture target, and stops clicks from reaching a holder whose fields are now null.
        btnShowTicketView.setOnClickListener(null);
        btnShowTicketView = null;
        btnAddVouchersView.setOnClickListener(null);
        btnAddVouchersView = null;
        btnModifyVouchersView.setOnClickListener(null);
        btnModifyVouchersView = null;
        btnScanKnotView.setOnClickListener(null);
        btnScanKnotView = null;
        knotInfoImageView.setOnClickListener(null);
        knotInfoImageView = null;
        knotInfoImage3View.setOnClickListener(null);
        knotInfoImage3View = null;
        knotInfoImage2View.setOnClickListener(null);
        knotInfoImage2View = null;
    }
}
