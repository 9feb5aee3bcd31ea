/*
 * Finds the fragment's WebView and loading indicator by the layout ids web_view and loading, and
 * keeps them in fields the fragment uses directly.
 */
package cat.bsmsa.onaparcarminuts.ui.webview.fragment;

import android.view.View;
import android.webkit.WebView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

class InfoWebViewFragmentViewHolder extends ViewHolder {

    public InfoWebViewFragmentViewHolder(View rootView, InfoWebViewFragment fragment) {
        super(rootView);
    }

    protected WebView webView;
    protected View progressBar;

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = findViewById(R.id.loading);
    }
}
