/*
 * Links MuvingSlideUpViewHolder to its layout. The constructor looks up each view by id, stores it
 * in the matching holder field and makes the open-app button call the holder's onOpenAppClicked.
 * unbind undoes all of it. Each lookup is required, and the text describing the field is what the
 * error names when an id is absent.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.muving;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class MuvingSlideUpViewHolder_ViewBinding implements Unbinder {
    private MuvingSlideUpViewHolder target;

    /**
     * Kept apart from the holder field so unbind can still detach the click listener after
     * clearing that field.
     */
    private View btnOpenAppView;

    public MuvingSlideUpViewHolder_ViewBinding(final MuvingSlideUpViewHolder target, View source) {
        this.target = target;

        target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
        target.mVehicleRegistration = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'mVehicleRegistration'", TextView.class);
        target.mCharge = Utils.findRequiredViewAsType(source, R.id.charge, "field 'mCharge'", TextView.class);
        target.mRate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'mRate'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_open_app, "field 'btnMoreInformation' and method 'onOpenAppClicked'");
        target.btnMoreInformation = view;
        btnOpenAppView = view;
        // The debouncing listener lets a quick repeated tap reach the holder only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOpenAppClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MuvingSlideUpViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddress = null;
        target.mVehicleRegistration = null;
        target.mCharge = null;
        target.mRate = null;
        target.image = null;

        target.btnMoreInformation = null;
        btnOpenAppView.setOnClickListener(null);
        btnOpenAppView = null;

    }
}
