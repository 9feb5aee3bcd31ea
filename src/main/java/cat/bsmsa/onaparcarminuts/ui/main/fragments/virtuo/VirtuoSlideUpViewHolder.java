/*
 * Holds the slide-up panel's views, filled by ButterKnife.bind from the given root view, and
 * forwards taps on the back, next and open-app views to the Listener supplied at construction;
 * VirtuoSlideUpFragment reads and changes the fields directly.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.virtuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class VirtuoSlideUpViewHolder {

    /**
     * Receives every forwarded click; the handlers below call it without a null check.
     */
    private final Listener mListener;

    @BindView(R.id.address)
    protected TextView mAddress;

    @BindView(R.id.view_pager)
    protected ViewPager mViewPagerVehicles;
    @BindView(R.id.no_cars_available)
    public View mNoCarAvailable;

    @BindView(R.id.indicator_layout)
    protected LinearLayout mIndicatorLayout;
    @BindView(R.id.show_back)
    protected ImageView mImageBack;
    @BindView(R.id.show_next)
    protected ImageView mImageNext;

    @BindView(R.id.btn_open_app)
    protected View btnMoreInformation;

    protected VirtuoSlideUpViewHolder(final View view, final Listener listener) {
        ButterKnife.bind(this, view);
        this.mListener = listener;
    }

    /*
     * -------------------- BindView --------------------
     */

    @OnClick(R.id.show_back)
    public void onShowBackClicked(View view) {
        this.mListener.onShowBackClicked();
    }

    @OnClick(R.id.show_next)
    public void onShowNextClicked(View view) {
        this.mListener.onShowNextClicked();
    }

    @OnClick(R.id.btn_open_app)
    public void onOpenAppClicked(View view) {
        this.mListener.onOpenAppClicked();
    }

    /*
     * -------------------- Listener --------------------
     */

    public interface Listener {
        /**
         * VirtuoSlideUpFragment implements these three callbacks; the clicked view passed to the
         * handlers is not forwarded.
         */
        void onShowBackClicked();

        void onShowNextClicked();

        void onOpenAppClicked();
    }
}
