/*
 * Binds the views of the slide-up panel with ButterKnife and forwards taps on the open-app, back
 * and next controls to a Listener, which AvancarSlideUpFragment implements.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.avancar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class AvancarSlideUpViewHolder {

    //
    // Listener
    //
    public interface Listener {
        void onOpenAppClicked();

        void onShowBackClicked();

        void onShowNextClicked();
    }

    //
    // Members
    //
    private final Listener mListener;

    //
    // Views
    //
    @BindView(R.id.address)
    protected TextView mAddress;

    @BindView(R.id.show_back)
    protected ImageView mImageBack;

    @BindView(R.id.show_next)
    protected ImageView mImageNext;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPagerVehicles;

    @BindView(R.id.indicator_layout)
    protected LinearLayout mIndicatorLayout;

    @BindView(R.id.btn_open_app)
    protected View btnMoreInformation;

    protected AvancarSlideUpViewHolder(View view, Listener listener) {

        ButterKnife.bind(this, view);

        mListener = listener;
    }

    @OnClick(R.id.btn_open_app)
    public void onOpenAppClicked(View view) {
        mListener.onOpenAppClicked();
    }

    @OnClick(R.id.show_back)
    public void onShowBackClicked(View view) {
        mListener.onShowBackClicked();
    }

    @OnClick(R.id.show_next)
    public void onShowNextClicked(View view) {
        mListener.onShowNextClicked();
    }
}
