/*
 * Binds the slide-up panel's views by id through ButterKnife and forwards clicks on the open-app
 * button and the two arrows to the Listener given at construction, which UbeeqoSlideUpFragment
 * implements.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.ubeeqo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class UbeeqoSlideUpViewHolder {

    @BindView(R.id.address)
    protected TextView mAddress;
    @BindView(R.id.view_pager)
    protected ViewPager mViewPagerVehicles;
    @BindView(R.id.no_cars_available)
    public View mNoCarAvailable;
    @BindView(R.id.show_back)
    protected ImageView mImageBack;
    @BindView(R.id.show_next)
    protected ImageView mImageNext;
    @BindView(R.id.indicator_layout)
    protected LinearLayout mIndicatorLayout;
    @BindView(R.id.btn_open_app)
    protected View btnMoreInformation;
    private final Listener mListener;

    /**
     * Binding fills every annotated field from root and attaches the click handlers, so root must
     * contain all these ids.
     */
    protected UbeeqoSlideUpViewHolder(View root, Listener listener) {
        ButterKnife.bind(this, root);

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

    /**
     * Each method matches one button; the receiver decides what the click does, here paging or the
     * open-app dialog.
     */
    public interface Listener {

        void onOpenAppClicked();

        void onShowBackClicked();

        void onShowNextClicked();
    }
}
