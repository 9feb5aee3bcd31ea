/*
 * Binds the maintenance screen's toolbar and progress view, and forwards try-again taps to a
 * Listener, which MaintenanceWorksActivity implements to request a new status.
 */
package cat.bsmsa.onaparcarminuts.ui.maintenance_works;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class MaintenanceWorksViewHolder {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.progress)
    protected View progressBar;
    private Listener mListener;

    interface Listener{
        void onClickTryAgain();
    }

    /**
     * Views are looked up in the activity's window, so setContentView must come first.
     */
    protected MaintenanceWorksViewHolder(Activity activity, Listener listener) {
        ButterKnife.bind(this, activity);

        this.mListener = listener;
    }

    @OnClick(R.id.btn_try_again)
    public void onClickTryAgain(View view) {
        mListener.onClickTryAgain();
    }

    /**
     * A click listener makes the progress view clickable, so taps on it are consumed without
     * effect.
     */
    @OnClick(R.id.progress)
    public void onClickProgress(View view) {
    }

}
