/*
 * Holds the WebView of the fragment layout, bound by ButterKnife from the root view passed to the
 * constructor.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

class CreditCardWebViewFragmentViewHolder {

    @BindView(R.id.web_view)
    protected WebView webView;

    public CreditCardWebViewFragmentViewHolder(View root) {
        ButterKnife.bind(this, root);
    }

}
