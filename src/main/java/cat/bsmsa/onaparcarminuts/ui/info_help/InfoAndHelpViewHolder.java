/*
 * Holds the toolbar and loading views of the info-and-help activity; ButterKnife fills the
 * annotated fields from the activity's content when the holder is built, so it must be built after
 * setContentView.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * View holder for the InfoAndHelpActivity
 */
public class InfoAndHelpViewHolder {

    /**
     * Loading view
     */
    @BindView(cat.bsmsa.onaparcarminuts.R.id.loading)
    protected View progressBar;

    /**
     * Toolbar view
     */
    @BindView(cat.bsmsa.onaparcarminuts.R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Binding happens in the constructor and its Unbinder is not kept, so the fields are set as
     * soon as construction returns.
     */
    protected InfoAndHelpViewHolder(Activity activity){
        ButterKnife.bind(this, activity);
    }
}
