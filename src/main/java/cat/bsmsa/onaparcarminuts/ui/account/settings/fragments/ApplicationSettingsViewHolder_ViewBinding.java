/*
 * Connects an ApplicationSettingsViewHolder to its layout. The constructor finds the three
 * required views by id, stores them in the holder's fields and attaches debouncing click listeners
 * that call the holder's handlers. It keeps its own references to those views so that unbind can
 * detach the listeners and clear everything; unbind may run only once.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;

public class ApplicationSettingsViewHolder_ViewBinding implements Unbinder {

    private ApplicationSettingsViewHolder target;

    private View updateButtonView;

    private View languageLayoutView;

    private View languageValueView;

    public ApplicationSettingsViewHolder_ViewBinding(ApplicationSettingsViewHolder target, View source) {
        this.target = target;

        View view;
        // Fails if the view is missing; the description string names the field and method for the
        // error message.
        view = Utils.findRequiredView(source, R.id.button_update, "field 'btnUpdate' and method 'onClickUpdate'");
        this.target.btnUpdate = Utils.castView(view, R.id.button_update, "field 'btnUpdate'", Button.class);
        this.updateButtonView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another, then
        // calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUpdate(v);
            }
        });
        // Only stored as a plain View, so no cast is needed, unlike the button and the text view.
        view = Utils.findRequiredView(source, R.id.language_layout, "field 'languageLayout' and method 'onClickLanguageSelector'");
        this.target.languageLayout = view;
        this.languageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLanguageSelector(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.language_value, "field 'languageValue' and method 'onClickLanguageSelectorValue'");
        this.target.languageValue = Utils.castView(view, R.id.language_value, "field 'languageValue'", TextView.class);
        this.languageValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLanguageSelectorValue(v);
            }
        });
    }

    @Override
    public void unbind() {
        ApplicationSettingsViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpdate = null;
        target.languageLayout = null;
        target.languageValue = null;

        // Removing the listeners drops their references to the holder, so the views no longer call
        // into it.
        this.updateButtonView.setOnClickListener(null);
        this.updateButtonView = null;
        this.languageLayoutView.setOnClickListener(null);
        this.languageLayoutView = null;
        this.languageValueView.setOnClickListener(null);
        this.languageValueView = null;
    }
}
