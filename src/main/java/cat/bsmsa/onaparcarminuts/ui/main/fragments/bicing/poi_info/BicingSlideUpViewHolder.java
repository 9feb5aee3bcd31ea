/*
 * Binds the station panel's views with ButterKnife and sends the four button clicks to a Listener,
 * which the fragment implements. The fragment, in the same package, reads the protected fields
 * directly to set text, visibility and backgrounds, so this class holds no display logic of its
 * own.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.bicing.poi_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class BicingSlideUpViewHolder {

    //region  VIEWS
    @BindView(R.id.title)
    protected TextView mName;
    @BindView(R.id.logo)
    protected ImageView mLogo;

    @BindView(R.id.promo_layout)
    protected View promoLayout;
    @BindView(R.id.promo_dock)
    protected View promoDockLayout;
    @BindView(R.id.promo_dock_text)
    protected TextView promoDockText;
    @BindView(R.id.promo_undo)
    protected View promoUndoLayout;
    @BindView(R.id.promo_undo_text)
    protected TextView promoUndoText;

    @BindView(R.id.slots_layout)
    protected View slotsLayout;
    @BindView(R.id.slots_value)
    protected TextView slotsValue;
    @BindView(R.id.slots_text)
    protected TextView slotsText;

    @BindView(R.id.bici_layout)
    protected View biciLayout;
    @BindView(R.id.bici_value)
    protected TextView biciValue;
    @BindView(R.id.bici_text)
    protected TextView biciText;

    @BindView(R.id.bici_e_layout)
    protected View ebiciLayout;
    @BindView(R.id.bici_e_value)
    protected TextView ebiciValue;
    @BindView(R.id.bici_e_text)
    protected TextView ebiciText;

    /**
     * Shown by the fragment only when no trip is active.
     */
    @BindView(R.id.btn_rent_bike)
    protected View btnRentBike;

    /**
     * Shown by the fragment only during a trip; its background signals whether the user is near
     * enough to the station.
     */
    @BindView(R.id.btn_extra_time)
    protected View btnAddExtraTime;

    /**
     * Shown by the fragment only when no trip is active; it is repainted according to the
     * reservation state.
     */
    @BindView(R.id.btn_booking)
    protected View btnBooking;

    @BindView(R.id.btn_more_information)
    protected View btnMoreInfo;
    //endregion

    //region  PRIVATE
    private final Listener mListener;

    //endregion

    //region LISTENERS
    @OnClick(R.id.btn_more_information)
    public void onClickMoreInformation(final View view) {
        // The clicked view is ignored; each handler just calls the matching Listener method.
        mListener.onClickMoreInformation();
    }

    @OnClick(R.id.btn_extra_time)
    public void onClickAddExtratime(final View view) {
        mListener.onClickAddExtraTime();
    }

    @OnClick(R.id.btn_booking)
    public void onClickBooking(final View view) {
        mListener.onClickBooking();
    }

    @OnClick(R.id.btn_rent_bike)
    public void onClickRentBike(final View view) {
        mListener.onClickRentBike();
    }
    //endregion

    //region CONSTRUCTORS

    protected BicingSlideUpViewHolder(final View rootView, final Listener listener) {
        // Fills every annotated field and attaches the click handlers from rootView, so it must
        // receive the inflated panel layout containing all the bound ids.
        ButterKnife.bind(this, rootView);
        mListener = listener;
    }
    //endregion

    //region INTERFACE
    public interface Listener {
        /**
         * Called when the more-information button is clicked.
         */
        void onClickMoreInformation();

        void onClickAddExtraTime();

        void onClickBooking();

        void onClickRentBike();
    }
    //endregion

}
