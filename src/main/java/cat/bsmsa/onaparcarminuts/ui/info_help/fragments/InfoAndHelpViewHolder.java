/*
 * Holds the fragment's recycler view and version text view, filled in by ButterKnife.bind from the
 * given root view during construction.
 */
package cat.bsmsa.onaparcarminuts.ui.info_help.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class InfoAndHelpViewHolder {

    @BindView(R.id.recycler_view_blue)
    protected RecyclerView recyclerView;
    @BindView(R.id.version)
    protected TextView version;

    protected InfoAndHelpViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
