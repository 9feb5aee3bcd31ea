/*
 * Binds the activity's toolbar and close button by view id. Clicks on the close button are
 * forwarded to the Listener given at construction.
 */
package cat.bsmsa.onaparcarminuts.ui.webview;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WebViewViewHolder {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.close)
    protected FloatingActionButton close;
    Listener mListener;

    protected WebViewViewHolder(final Activity activity, Listener listener) {
        mListener = listener;
        // The listener is stored before binding, so it is already set when a click can first reach
        // onClickClose.
        ButterKnife.bind(this, activity);
    }

    @OnClick(R.id.close)
    public void onClickClose() {
        mListener.close();
    }

    interface Listener {
        void close();
    }

}
