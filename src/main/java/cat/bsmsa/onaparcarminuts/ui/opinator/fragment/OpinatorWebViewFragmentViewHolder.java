package cat.bsmsa.onaparcarminuts.ui.opinator.fragment;

import android.view.View;
import android.webkit.WebView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

/**
 * OpinatorWebViewFragmentViewHolder is a small utility object that you use to interact with the views created from the
 * <code>OpinatorWebViewFragment</code> View operations (inflating and setting up the Views)
 * will be done here.
 */


class OpinatorWebViewFragmentViewHolder extends ViewHolder {


    /**
     * Views.
     */
    protected WebView webView;

    protected View progressBar;

    /**
     * Constructor.
     *
     * @param fragmentView The Fragment View layout.
     * @param fragment The Fragment
     */
    public OpinatorWebViewFragmentViewHolder(View fragmentView, OpinatorWebViewFragment fragment) {
        super(fragmentView);
    }

    @Override
    protected void findViews() {
        // Both view fields stay null until this runs; the loading view is kept as a plain View, so
        // any widget type with that id fits.
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = findViewById(R.id.loading);
    }

}
