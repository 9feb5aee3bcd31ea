/*
 * Binds the views of the vehicle slide-up panel with ButterKnife and forwards taps on the open-app
 * button to a Listener, which the fragment implements and passes in. The fragment reads the bound
 * text views directly to fill them.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.muving;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class MuvingSlideUpViewHolder
{
    @BindView(R.id.btn_open_app)
    protected View btnMoreInformation;
    @BindView(R.id.address)
    protected TextView mAddress;
    @BindView(R.id.car_info)
    protected TextView mVehicleRegistration;
    @BindView(R.id.charge)
    protected TextView mCharge;
    @BindView(R.id.rate)
    protected TextView mRate;
    @BindView(R.id.image)
    public ImageView image;


    private final MuvingSlideUpViewHolder.Listener mListener;

    protected MuvingSlideUpViewHolder(View view, MuvingSlideUpViewHolder.Listener listener)
    {
        // Binding needs the inflated view, so the holder can only be built once the layout exists.
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    @OnClick(R.id.btn_open_app)
    public void onOpenAppClicked(final View view) {
        mListener.onOpenAppClicked();
    }

    public interface Listener {
        void onOpenAppClicked();
    }
}
