/*
 * Holds the views of the parking panel, which ButterKnife fills in the constructor, and passes
 * clicks on the more-information button to a Listener without the view argument.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.aparcaments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class ParkingSlideUpViewHolder {

    @BindView(R.id.title)
    protected TextView mName;

    @BindView(R.id.info)
    protected TextView mDesc;

    @BindView(R.id.btn_more_information)
    protected View btnMoreInfo;

    @BindView(R.id.schedule)
    public TextView mSchedule;

    @BindView(R.id.rate)
    public TextView mRate;

    @BindView(R.id.logo)
    protected ImageView mLogo;

    @BindView(R.id.parking_availability)
    public ImageView mParkingAvailabilityImage;

    private final Listener mListener;

    /**
     * ButterKnife.bind assigns the annotated fields from view through
     * ParkingSlideUpViewHolder_ViewBinding, so they must not be private.
     */
    protected ParkingSlideUpViewHolder(final View view, final Listener listener) {
        ButterKnife.bind(this, view);
        mListener = listener;
    }
    /**
     * Implemented by ParkingSlideUpFragment, which adds the parking id and owner before notifying
     * its own host.
     */
    public interface Listener {
        void onClickMoreInformation();
    }

    /**
     * Called from the binding's debouncing click listener.
     */
    @OnClick(R.id.btn_more_information)
    public void onClickMoreInformation(final View view) {
        mListener.onClickMoreInformation();
    }

}
