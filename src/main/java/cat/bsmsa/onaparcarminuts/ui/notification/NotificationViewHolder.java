/*
 * Binds the notification screen's toolbar from the activity's window, so it must be built after
 * setContentView.
 */
package cat.bsmsa.onaparcarminuts.ui.notification;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class NotificationViewHolder {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    protected NotificationViewHolder(Activity activity) {
        ButterKnife.bind(this, activity);
    }
}
