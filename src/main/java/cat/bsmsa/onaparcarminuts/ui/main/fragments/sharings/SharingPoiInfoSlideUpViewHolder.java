/*
 * Binds the sharing panel's views with ButterKnife and passes taps on the open-app button to a
 * Listener, which SharingPoiInfoSlideUpFragment implements. The fields are public because the
 * fragment sets images, texts, sizes and visibility on them directly.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.sharings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class SharingPoiInfoSlideUpViewHolder
{
    /**
     * Measured by the fragment to size the vehicle image.
     */
    @BindView(R.id.info)
    public View info;
    @BindView(R.id.logo)
    public ImageView logo;
    @BindView(R.id.line_separator)
    public View lineSeparator;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.vehicle_id)
    public TextView vehicleId;
    @BindView(R.id.type)
    public TextView type;
    @BindView(R.id.charge_image)
    public ImageView chargeImg;
    @BindView(R.id.charge)
    public TextView charge;
    @BindView(R.id.btn_open_app)
    public View openAppBtn;



    private final SharingPoiInfoSlideUpViewHolder.Listener mListener;

    public SharingPoiInfoSlideUpViewHolder(View view, SharingPoiInfoSlideUpViewHolder.Listener listener)
    {
        // Binding needs the inflated root, so the fragment builds the holder in onViewCreated.
        ButterKnife.bind(this, view);
        mListener = listener;
    }


    @OnClick(R.id.btn_open_app)
    public void onClickOpenApp()
    {
        mListener.onClickOpenApp();
    }

    public interface Listener
    {
        void onClickOpenApp();
    }
}
