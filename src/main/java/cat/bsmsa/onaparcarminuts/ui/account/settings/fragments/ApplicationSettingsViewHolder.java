/*
 * Binds the settings layout's update button and language views with ButterKnife and forwards their
 * clicks to the fragment's Listener. The language row and its value text both open the same
 * selector.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;

public class ApplicationSettingsViewHolder {

    private static final String TAG = ApplicationSettingsViewHolder.class.getSimpleName();

    /**
     * Protected so the fragment in the same package can enable the button and set the language
     * label.
     */
    @BindView(R.id.button_update) protected Button btnUpdate;
    @BindView(R.id.language_layout) protected View languageLayout;
    @BindView(R.id.language_value) protected TextView languageValue;

    private Listener mListener;

    /**
     * The listener must be non-null, since each click handler calls it without a check.
     */
    protected ApplicationSettingsViewHolder(View view, Listener listener) {
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    @OnClick(R.id.button_update)
    public void onClickUpdate(View v) {
        Crashlytics.logi(TAG, "onClickUpdate() called");
        // Logs the tap first, then hands the save decision to the fragment.
        this.mListener.onUpdateButtonClicked();
    }

    @OnClick(R.id.language_layout)
    public void onClickLanguageSelector(View v) {
        Crashlytics.logi(TAG, "onClickLanguageSelector() called");
        this.mListener.onLanguageSelectorClicked();
    }

    @OnClick(R.id.language_value)
    public void onClickLanguageSelectorValue(View v) {
        Crashlytics.logi(TAG, "onClickLanguageSelectorValue() called");
        this.mListener.onLanguageSelectorClicked();
    }

    public interface Listener {

        void onLanguageSelectorClicked();

        void onUpdateButtonClicked();

    }
}
