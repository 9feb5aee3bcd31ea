/*
 * Binds a ParkingDetailViewHolder to views found under a root view and wires their clicks back to
 * its handler methods, then undoes all of it on unbind. The constructor looks up each view by
 * resource id and stores it in a field of the holder. For the clickable views it also attaches a
 * debouncing listener that forwards the click to the holder, and keeps its own reference to that
 * view. unbind() later uses those references to detach the listeners and clears every field it set
 * on the holder. The constructor must run once, and unbind() at most once after it.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ButterKnife's Unbinder, so the code that creates this binding can release it later
 * through unbind().
 */
public class ParkingDetailViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which sets it to null and checks for null to
     * reject a second call.
     */
    private ParkingDetailViewHolder target;

    /**
     * These View fields hold each view that received a click listener, one per listener, so
     * unbind() can reach it without a new lookup; the fields are set in the constructor and set
     * back to null in unbind().
     */
    private View view7f0a0271;

    private View view7f0a019e;

    private View view7f0a03a1;

    private View view7f0a0275;

    private View view7f0a006d;

    private View view7f0a0120;

    private View view7f0a0142;

    private View view7f0a01aa;

    private View view7f0a02e4;

    private View view7f0a02e3;

    private View view7f0a0007;

    private View view7f0a03a2;

    private View view7f0a0008;

    private View view7f0a0462;

    private View view7f0a0463;

    private View view7f0a030a;

    private View view7f0a0304;

    /**
     * Every lookup here is "required": if a view id is missing under source, or the view has the
     * wrong class, ButterKnife throws with the quoted description, and the constructor stops part
     * way through with the holder only partly bound.
     */
    public ParkingDetailViewHolder_ViewBinding(final ParkingDetailViewHolder target, View source) {
        this.target = target;

        View view;
        // The loading view is kept as a plain View in progressBar and also routes its clicks to
        // the holder's general onClick handler.
        view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
        target.progressBar = view;
        view7f0a0271 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
        // calls the handler once; the anonymous class captures the final target parameter, not
        // this.target, so clearing the field does not stop it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Header views: photo, name, description and street address, each required and cast to its
        // widget class.
        target.mPhoto = Utils.findRequiredViewAsType(source, R.id.parking_photo, "field 'mPhoto'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.parking_name, "field 'mName'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.parking_desc, "field 'mDesc'", TextView.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.parking_street_label, "field 'mAddress'", TextView.class);
        // Price area: one container plus four groups (car, car with AgilPark, motorbike without
        // and with AgilPark), each with a layout, a per-minute and a per-hour TextView, and a
        // separator in the first three groups.
        target.mWrappPriceContent = Utils.findRequiredView(source, R.id.wrapp_prices, "field 'mWrappPriceContent'");
        target.mLayoutPriceCar = Utils.findRequiredView(source, R.id.layout_price_car, "field 'mLayoutPriceCar'");
        target.mMinutePriceCar = Utils.findRequiredViewAsType(source, R.id.parking_minute_price_car, "field 'mMinutePriceCar'", TextView.class);
        target.mHourPriceCar = Utils.findRequiredViewAsType(source, R.id.parking_hour_price_car, "field 'mHourPriceCar'", TextView.class);
        target.mSeparatorPriceCar = Utils.findRequiredView(source, R.id.separator_price_car, "field 'mSeparatorPriceCar'");
        target.mLayoutPriceCarAgilPark = Utils.findRequiredView(source, R.id.layout_price_car_agilpark, "field 'mLayoutPriceCarAgilPark'");
        target.mMinutePriceCarAgilPark = Utils.findRequiredViewAsType(source, R.id.parking_minute_price_car_agilpark, "field 'mMinutePriceCarAgilPark'", TextView.class);
        target.mHourPriceCarAgilPark = Utils.findRequiredViewAsType(source, R.id.parking_hour_price_car_agilpark, "field 'mHourPriceCarAgilPark'", TextView.class);
        target.mSeparatorPriceCarAgilPark = Utils.findRequiredView(source, R.id.separator_price_car_agilpark, "field 'mSeparatorPriceCarAgilPark'");
        target.mLayoutPriceMotoNoAgilPark = Utils.findRequiredView(source, R.id.layout_price_moto_no_agilpark, "field 'mLayoutPriceMotoNoAgilPark'");
        target.mMinutePriceMotoNoAgilPark = Utils.findRequiredViewAsType(source, R.id.parking_minute_price_moto_no_agilpark, "field 'mMinutePriceMotoNoAgilPark'", TextView.class);
        target.mHourPriceMotoNoAgilPark = Utils.findRequiredViewAsType(source, R.id.parking_hour_price_moto_no_agilpark, "field 'mHourPriceMotoNoAgilPark'", TextView.class);
        target.mSeparatorPriceMotoNoAgilPark = Utils.findRequiredView(source, R.id.separator_price_moto_no_agilpark, "field 'mSeparatorPriceMotoNoAgilPark'");
        target.mLayoutPriceMotoAgilPark = Utils.findRequiredView(source, R.id.layout_price_moto_agilpark, "field 'mLayoutPriceMotoAgilPark'");
        target.mMinutePriceMotoAgilPark = Utils.findRequiredViewAsType(source, R.id.parking_minute_price_moto_agilpark, "field 'mMinutePriceMotoAgilPark'", TextView.class);
        target.mHourPriceMotoAgilPark = Utils.findRequiredViewAsType(source, R.id.parking_hour_price_moto_agilpark, "field 'mHourPriceMotoAgilPark'", TextView.class);
        // The pattern from here on: find the view once as a plain View, cast that same instance
        // into the typed field, remember it in a view field, then attach the click forwarder, so
        // the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.electric_charger, "field 'mElectricCharger' and method 'onElectricChargerClick'");
        target.mElectricCharger = Utils.castView(view, R.id.electric_charger, "field 'mElectricCharger'", ImageView.class);
        view7f0a019e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onElectricChargerClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.servei_ascensor, "field 'mElevator' and method 'onElevatorClick'");
        target.mElevator = Utils.castView(view, R.id.servei_ascensor, "field 'mElevator'", ImageView.class);
        view7f0a03a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onElevatorClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lodge, "field 'mLodge' and method 'onLodgeClick'");
        target.mLodge = Utils.castView(view, R.id.lodge, "field 'mLodge'", ImageView.class);
        view7f0a0275 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLodgeClick(p0);
            }
        });
        // Service icons from here to videovigilancia are all ImageViews, each with its own click
        // handler on the holder; the handler names are used exactly as the holder declares them.
        view = Utils.findRequiredView(source, R.id.allday_obert, "field 'alldayObert' and method 'onAlldayObertClicked'");
        target.alldayObert = Utils.castView(view, R.id.allday_obert, "field 'alldayObert'", ImageView.class);
        view7f0a006d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAlldayObertClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carsharing, "field 'carsharing' and method 'onCarsharingClicked'");
        target.carsharing = Utils.castView(view, R.id.carsharing, "field 'carsharing'", ImageView.class);
        view7f0a0120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarsharingClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cobertura_telefonia, "field 'coberturaTelefonia' and method 'onCoberturaTelefoniaClicked'");
        target.coberturaTelefonia = Utils.castView(view, R.id.cobertura_telefonia, "field 'coberturaTelefonia'", ImageView.class);
        view7f0a0142 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCoberturaTelefoniaClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.endolla, "field 'endolla' and method 'onEndollaClicked'");
        target.endolla = Utils.castView(view, R.id.endolla, "field 'endolla'", ImageView.class);
        view7f0a01aa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEndollaClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pagament_app_agilpark, "field 'pagamentAppAgilpark' and method 'onPagamentAppAgilparkClicked'");
        target.pagamentAppAgilpark = Utils.castView(view, R.id.pagament_app_agilpark, "field 'pagamentAppAgilpark'", ImageView.class);
        view7f0a02e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPagamentAppAgilparkClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pagament_app, "field 'pagamentApp' and method 'onPagamentAppClicked'");
        target.pagamentApp = Utils.castView(view, R.id.pagament_app, "field 'pagamentApp'", ImageView.class);
        view7f0a02e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPagamentAppClicked(p0);
            }
        });
        // The PMR icon's clicks go to onHandicapAccessClick, and the field is named pmr, so a
        // search by field name will not find the handler.
        view = Utils.findRequiredView(source, R.id.PMR, "field 'pmr' and method 'onHandicapAccessClick'");
        target.pmr = Utils.castView(view, R.id.PMR, "field 'pmr'", ImageView.class);
        view7f0a0007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHandicapAccessClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.servei_click, "field 'serveiClick' and method 'onServeiClickClicked'");
        target.serveiClick = Utils.castView(view, R.id.servei_click, "field 'serveiClick'", ImageView.class);
        view7f0a03a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServeiClickClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.SGV, "field 'sgv' and method 'onSgvClicked'");
        target.sgv = Utils.castView(view, R.id.SGV, "field 'sgv'", ImageView.class);
        view7f0a0008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSgvClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.viaT, "field 'viaT' and method 'onViaTClicked'");
        target.viaT = Utils.castView(view, R.id.viaT, "field 'viaT'", ImageView.class);
        view7f0a0462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViaTClicked(p0);
            }
        });
        // The videovigilancia icon forwards to onGuardedClick, not to a handler named after the
        // field.
        view = Utils.findRequiredView(source, R.id.videovigilancia, "field 'videovigilancia' and method 'onGuardedClick'");
        target.videovigilancia = Utils.castView(view, R.id.videovigilancia, "field 'videovigilancia'", ImageView.class);
        view7f0a0463 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGuardedClick(p0);
            }
        });
        // Vehicle restriction views: the without-restrictions marker and the max height and max
        // width rows, each row paired with a TextView for its value; none of these take clicks.
        target.mwithoutRestrictions = Utils.findRequiredView(source, R.id.without_restrictions, "field 'mwithoutRestrictions'");
        target.mMaxHeight = Utils.findRequiredView(source, R.id.max_height, "field 'mMaxHeight'");
        target.mMaxHeightValue = Utils.findRequiredViewAsType(source, R.id.max_height_value, "field 'mMaxHeightValue'", TextView.class);
        target.mMaxWidth = Utils.findRequiredView(source, R.id.max_width, "field 'mMaxWidth'");
        target.mMaxWidthValue = Utils.findRequiredViewAsType(source, R.id.max_width_value, "field 'mMaxWidthValue'", TextView.class);
        // The web button is cast to a Material FloatingActionButton rather than an ImageView; if
        // the layout changes its class, this cast throws.
        view = Utils.findRequiredView(source, R.id.parking_web, "field 'mWebButton' and method 'onWebButtonClick'");
        target.mWebButton = Utils.castView(view, R.id.parking_web, "field 'mWebButton'", FloatingActionButton.class);
        view7f0a030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWebButtonClick(p0);
            }
        });
        // Occupation block: container, info and line views, plus TextViews for the availability
        // label and the available and total place counts.
        target.parkingOccupationContent = Utils.findRequiredView(source, R.id.parking_occupation_content, "field 'parkingOccupationContent'");
        target.parkingOccupationInfo = Utils.findRequiredView(source, R.id.parking_occupation_info, "field 'parkingOccupationInfo'");
        target.parkingOccupationLine = Utils.findRequiredView(source, R.id.parking_occupation_line, "field 'parkingOccupationLine'");
        target.parkingOccupationAvailableText = Utils.findRequiredViewAsType(source, R.id.parking_occupation_available_text, "field 'parkingOccupationAvailableText'", TextView.class);
        target.parkingAvailablePlaces = Utils.findRequiredViewAsType(source, R.id.parking_available_places, "field 'parkingAvailablePlaces'", TextView.class);
        target.parkingTotalPlaces = Utils.findRequiredViewAsType(source, R.id.parking_total_places, "field 'parkingTotalPlaces'", TextView.class);
        // The occupation title is bound only for its click, with no field on the holder, so the
        // view7f0a0304 field is the only reference to it and unbind() needs it to remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.parking_occupation_title, "method 'onOccupationPlacesInfoClicked'");
        view7f0a0304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOccupationPlacesInfoClicked(p0);
            }
        });
    }

    /**
     * Calling unbind() a second time throws IllegalStateException, because target is already null.
     */
    @Override
    public void unbind() {
        // Copies target into a local so the field can be cleared at once while the rest of the
        // method still has the holder.
        ParkingDetailViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first marks the binding as released, even if a later step fails.
        this.target = null;

        // Every field the constructor set on the holder is set back to null, so the holder no
        // longer keeps those views after release; the occupation title is absent here because the
        // holder never had a field for it.
        target.progressBar = null;
        target.mPhoto = null;
        target.mName = null;
        target.mDesc = null;
        target.mAddress = null;
        target.mWrappPriceContent = null;
        target.mLayoutPriceCar = null;
        target.mMinutePriceCar = null;
        target.mHourPriceCar = null;
        target.mSeparatorPriceCar = null;
        target.mLayoutPriceCarAgilPark = null;
        target.mMinutePriceCarAgilPark = null;
        target.mHourPriceCarAgilPark = null;
        target.mSeparatorPriceCarAgilPark = null;
        target.mLayoutPriceMotoNoAgilPark = null;
        target.mMinutePriceMotoNoAgilPark = null;
        target.mHourPriceMotoNoAgilPark = null;
        target.mSeparatorPriceMotoNoAgilPark = null;
        target.mLayoutPriceMotoAgilPark = null;
        target.mMinutePriceMotoAgilPark = null;
        target.mHourPriceMotoAgilPark = null;
        target.mElectricCharger = null;
        target.mElevator = null;
        target.mLodge = null;
        target.alldayObert = null;
        target.carsharing = null;
        target.coberturaTelefonia = null;
        target.endolla = null;
        target.pagamentAppAgilpark = null;
        target.pagamentApp = null;
        target.pmr = null;
        target.serveiClick = null;
        target.sgv = null;
        target.viaT = null;
        target.videovigilancia = null;
        target.mwithoutRestrictions = null;
        target.mMaxHeight = null;
        target.mMaxHeightValue = null;
        target.mMaxWidth = null;
        target.mMaxWidthValue = null;
        target.mWebButton = null;
        target.parkingOccupationContent = null;
        target.parkingOccupationInfo = null;
        target.parkingOccupationLine = null;
        target.parkingOccupationAvailableText = null;
        target.parkingAvailablePlaces = null;
        target.parkingTotalPlaces = null;

        // Each listener captured the holder, so setting the view's listener to null removes the
        // path from a view that is still alive back to the holder; the stored view is then dropped
        // as well.
        view7f0a0271.setOnClickListener(null);
        view7f0a0271 = null;
        view7f0a019e.setOnClickListener(null);
        view7f0a019e = null;
        view7f0a03a1.setOnClickListener(null);
        view7f0a03a1 = null;
        view7f0a0275.setOnClickListener(null);
        view7f0a0275 = null;
        view7f0a006d.setOnClickListener(null);
        view7f0a006d = null;
        view7f0a0120.setOnClickListener(null);
        view7f0a0120 = null;
        view7f0a0142.setOnClickListener(null);
        view7f0a0142 = null;
        view7f0a01aa.setOnClickListener(null);
        view7f0a01aa = null;
        view7f0a02e4.setOnClickListener(null);
        view7f0a02e4 = null;
        view7f0a02e3.setOnClickListener(null);
        view7f0a02e3 = null;
        view7f0a0007.setOnClickListener(null);
        view7f0a0007 = null;
        view7f0a03a2.setOnClickListener(null);
        view7f0a03a2 = null;
        view7f0a0008.setOnClickListener(null);
        view7f0a0008 = null;
        view7f0a0462.setOnClickListener(null);
        view7f0a0462 = null;
        view7f0a0463.setOnClickListener(null);
        view7f0a0463 = null;
        view7f0a030a.setOnClickListener(null);
        view7f0a030a = null;
        view7f0a0304.setOnClickListener(null);
        view7f0a0304 = null;
    }
}
