/*
 * Connects SharingPoiInfoSlideUpViewHolder to its layout. The constructor finds each view by id,
 * stores it in the holder's public field and routes clicks on the open-app button to
 * onClickOpenApp. unbind clears every field and the click listener. Each lookup is required, and
 * the field description string is what the error names when an id is missing.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.sharings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class SharingPoiInfoSlideUpViewHolder_ViewBinding implements Unbinder {
    private SharingPoiInfoSlideUpViewHolder target;

    private View btnOpenAppView;

    public SharingPoiInfoSlideUpViewHolder_ViewBinding(final SharingPoiInfoSlideUpViewHolder target, View source) {
        this.target = target;

        // info and lineSeparator are only used as plain View, so no type check is made for them.
        target.info = Utils.findRequiredView(source, R.id.info, "field 'info'");
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.lineSeparator = Utils.findRequiredView(source, R.id.line_separator, "field 'lineSeparator'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.vehicleId = Utils.findRequiredViewAsType(source, R.id.vehicle_id, "field 'vehicleId'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.chargeImg = Utils.findRequiredViewAsType(source, R.id.charge_image, "field 'chargeImg'", ImageView.class);
        target.charge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'charge'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'openAppBtn' and method 'onClickOpenApp'");
        target.openAppBtn = view;
        btnOpenAppView = view;
        // Debounced so a quick double tap reaches the holder once; the holder method takes no
        // view, so the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenApp();
            }
        });
    }

    @Override
    public void unbind() {
        SharingPoiInfoSlideUpViewHolder target = this.target;
        // Throws on a second call, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.info = null;
        target.logo = null;
        target.lineSeparator = null;
        target.title = null;
        target.image = null;
        target.vehicleId = null;
        target.type = null;
        target.chargeImg = null;
        target.charge = null;
        target.openAppBtn = null;

        // Detaching through the kept reference still works even though openAppBtn is already null.
        btnOpenAppView.setOnClickListener(null);
        btnOpenAppView = null;

    }
}
