/*
 * Holds the slide-up panel's views, bound through ButterKnife, and turns taps on its buttons and
 * info rows into calls on a Listener that the fragment implements. The fields are protected so
 * that the fragment, in the same package, reads and sets them directly while it fills the panel.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.endolla.endolla_poi_info;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class EndollaSlideUpViewHolder {
    private static final String TAG = EndollaSlideUpViewHolder.class.getSimpleName();

    @BindView(R.id.info_car_layout)
    protected View mCarInfoLayout;

    @BindView(R.id.title)
    protected TextView mTitle;

    @BindView(R.id.subtitle)
    protected TextView mSubtitle;

    @BindView(R.id.info_car_value)
    protected TextView mCarInfoValue;

    @BindView(R.id.info_car_mennekes)
    protected ImageView mCarInfoMennekes;

    @BindView(R.id.info_car_schuko)
    protected ImageView mCarInfoSchuko;

    @BindView(R.id.info_car_combo)
    protected ImageView mCarInfoCombo;

    @BindView(R.id.info_car_chademo)
    protected ImageView mCarInfoChademo;

    @BindView(R.id.info_car_information_icon)
    protected ImageView mCarInfoIcon;

    @BindView(R.id.info_moto_layout)
    protected View mMotoInfoLayout;

    @BindView(R.id.info_moto_value)
    protected TextView mMotoInfoValue;

    @BindView(R.id.info_moto_mennekes)
    protected ImageView mMotoInfoMennekes;

    @BindView(R.id.info_moto_schuko)
    protected ImageView mMotoInfoSchuko;

    @BindView(R.id.info_moto_information_icon)
    protected ImageView mMotoInfoIcon;

    @BindView(R.id.btn_reserve)
    protected Button btnReserve;

    @BindView(R.id.btn_start_charge)
    protected Button btnStartCharge;

    @BindView(R.id.btn_open_app)
    protected View btnMoreInformation;

    @BindView(R.id.logo)
    protected ImageView mLogo;

    @BindView(R.id.desc)
    protected View mDescription;

    /**
     * Receiver for all five click methods; it is set once in the constructor.
     */
    private final Listener mListener;

    protected EndollaSlideUpViewHolder(View view, Listener listener) {
        // Binding fills every annotated field from the given root and wires the click methods, so
        // the root must contain all these ids.
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    @OnClick(R.id.btn_open_app)
    public void onOpenAppClicked(View view) {
        mListener.onOpenAppClicked();
    }

    @OnClick(R.id.btn_reserve)
    public void onReserveClicked(View view) {
        mListener.onReserveClicked();
    }

    @OnClick(R.id.btn_start_charge)
    public void onStartChargeClicked(View view) {
        mListener.onStartChargeClicked();
    }

    /**
     * Tapping anywhere in the car row asks for the state of the car charge points.
     */
    @OnClick(R.id.info_car_layout)
    public void onClickInfoChargePointsCar(View view) {
        Log.d(TAG, "onClickInfoChargePointsCar() called");
        mListener.showChargePointStateInfoCar();
    }

    /**
     * Same for the motorbike row, which leads to the bike plug filter in the fragment.
     */
    @OnClick(R.id.info_moto_layout)
    public void onClickInfoChargePointsMoto(View view) {
        Log.d(TAG, "onClickInfoChargePointsMoto() called");
        mListener.showChargePointStateInfoBike();
    }

    // INTERNAL

    public interface Listener {
        void onOpenAppClicked();
        void onReserveClicked();
        void onStartChargeClicked();
        void showChargePointStateInfoCar();
        void showChargePointStateInfoBike();
    }
}
