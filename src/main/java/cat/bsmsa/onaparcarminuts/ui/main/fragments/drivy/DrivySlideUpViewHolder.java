/*
 * Holds the views of the Drivy panel, bound by ButterKnife from the given root view, and passes
 * taps on the open-app button to the listener.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.drivy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class DrivySlideUpViewHolder {
    @BindView(R.id.btn_open_app)
    protected View btnMoreInformation;
    @BindView(R.id.address)
    protected TextView mAddress;
    @BindView(R.id.car_info)
    protected TextView mVehicleDescription;
    @BindView(R.id.image)
    public ImageView image;

    private final Listener mListener;

    /**
     * Fields stay null until bind returns, and the listener must be set before the first tap.
     */
    protected DrivySlideUpViewHolder(View view, Listener listener) {
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    @OnClick(R.id.btn_open_app)
    public void onOpenAppClicked(View view) {
        mListener.onOpenAppClicked();
    }

    public interface Listener {
        void onOpenAppClicked();
    }
}
