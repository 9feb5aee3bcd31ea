/*
 * Looks up the toolbar and loading views in the source view, assigns them to a SignInViewHolder,
 * and registers a debounced click listener on the loading view that calls the holder's onClick.
 * unbind clears the fields and the listener, and throws if it is called twice.
 */
package cat.bsmsa.onaparcarminuts.ui.account.sign_in;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class SignInViewHolder_ViewBinding implements Unbinder {
    private SignInViewHolder target;

    private View view7f0a0271;

    public SignInViewHolder_ViewBinding(final SignInViewHolder target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The loading view is kept both as progressBar and in this object's own field, so unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.loading, "field 'progressBar' and method 'onClick'");
        target.progressBar = view;
        view7f0a0271 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SignInViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.progressBar = null;

        view7f0a0271.setOnClickListener(null);
        view7f0a0271 = null;
    }
}
