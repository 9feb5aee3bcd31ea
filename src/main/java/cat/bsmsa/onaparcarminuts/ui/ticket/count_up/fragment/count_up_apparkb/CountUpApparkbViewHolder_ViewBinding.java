/*
 * Connects a CountUpApparkbViewHolder to its layout. The constructor looks up each view by id,
 * stores it in the holder's public fields, and attaches debouncing click listeners that call the
 * holder's two click methods. unbind reverses all of this, clearing the holder's fields and the
 * two listeners, and it may run only once per binding.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_apparkb;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CountUpApparkbViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private CountUpApparkbViewHolder target;

    /**
     * The two clickable views are kept here so unbind can still detach their listeners after the
     * holder's fields have been cleared.
     */
    private View fabPriceView;
    private View finishButtonView;

    public CountUpApparkbViewHolder_ViewBinding(final CountUpApparkbViewHolder holder, View source) {
        this.target = holder;

        View view;
        // findRequiredView throws when the id is absent from source, and the quoted description
        // names the field in the message, so a layout missing any of these views fails at binding
        // time rather than on first use.
        holder.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
        holder.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        holder.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        holder.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
        holder.countUpHoursMinutes = Utils.findRequiredViewAsType(source, R.id.count_up_hhmm, "field 'countUpHoursMinutes'", TextView.class);
        holder.countUpSeconds = Utils.findRequiredViewAsType(source, R.id.count_up_ss, "field 'countUpSeconds'", TextView.class);
        holder.messageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
        holder.standByAdvise = Utils.findRequiredView(source, R.id.stand_by_advise, "field 'standByAdvise'");
        holder.standByAdviseText = Utils.findRequiredViewAsType(source, R.id.stand_by_advise_text, "field 'standByAdviseText'", TextView.class);

        // One lookup serves both the fabPrice field and its click handler, so the message names
        // both; castView then checks that the view really is a FloatingActionButton.
        view = Utils.findRequiredView(source, R.id.fab_price, "field 'fabPrice' and method 'onPriceButtonClicked'");
        holder.fabPrice = Utils.castView(view, R.id.fab_price, "field 'fabPrice'", FloatingActionButton.class);

        fabPriceView = view;
        // DebouncingOnClickListener filters out clicks that follow the first one too closely, so a
        // quick double tap reaches onPriceButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onPriceButtonClicked(clickView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_finish_parking, "field 'btnFinish' and method 'onFinishButtonClicked'");
        holder.btnFinish = Utils.castView(view, R.id.btn_finish_parking, "field 'btnFinish'", Button.class);

        finishButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.onFinishButtonClicked(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        CountUpApparkbViewHolder holder = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        holder.progressBar = null;
        holder.nestedScrollView = null;
        holder.recyclerView = null;
        holder.banner = null;
        holder.countUpHoursMinutes = null;
        holder.countUpSeconds = null;
        holder.messageContainer = null;
        holder.standByAdvise = null;
        holder.standByAdviseText = null;
        holder.fabPrice = null;
        holder.btnFinish = null;

        // Removing the listeners stops a later tap from calling methods on a holder whose fields
        // are now null.
        fabPriceView.setOnClickListener(null);
        fabPriceView = null;
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;
    }
}
