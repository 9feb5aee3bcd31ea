/*
 * Binds the sign-in toolbar and the loading view from the activity's layout and keeps the given
 * listener. Because the loading view has a click handler, it takes taps, but the handler does
 * nothing.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class SignInViewHolder{

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.loading)
    protected View progressBar;

    private Listener mListener;

    protected SignInViewHolder(Activity activity, Listener listener) {
        ButterKnife.bind(this, activity);
        this.mListener = listener;
    }

    @OnClick(R.id.loading)
    public void onClick(View view) {
    }

    interface Listener {
    }
}
