/*
 * Base for view lookups beneath one root: an activity's or dialog's content frame, or a given
 * view.
 */
package cat.bsmsa.onaparcarminuts.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public abstract class ViewHolder {

    protected final View view;

    protected ViewHolder(Activity activity) {
        this.view = activity.findViewById(android.R.id.content);
        // findViews runs before any subclass constructor body or field initializer, so it sees
        // none of their state.
        findViews();
    }

    protected ViewHolder(Dialog dialog) {
        this.view = dialog.findViewById(android.R.id.content);
        findViews();
    }

    protected ViewHolder(View view) {
        this.view = view;
        findViews();
    }

    protected abstract void findViews();

    public final <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }
}
