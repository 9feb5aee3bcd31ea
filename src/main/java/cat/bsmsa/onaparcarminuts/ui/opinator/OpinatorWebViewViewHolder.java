/*
 * Binds the close icon of an activity's layout and forwards its clicks to the Listener passed in.
 * The listener is stored before binding, so it is in place before the click handler exists.
 */
package cat.bsmsa.onaparcarminuts.ui.opinator;

import android.app.Activity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class OpinatorWebViewViewHolder {

    interface Listener {
        void close();
    }

    Listener mListener;

    @BindView(R.id.close)
    protected ImageView close;

    protected OpinatorWebViewViewHolder(Activity activity, Listener listener) {
        mListener = listener;
        ButterKnife.bind(this, activity);
    }

    @OnClick(R.id.close)
    public void onClickClose() {
        mListener.close();
    }
}
