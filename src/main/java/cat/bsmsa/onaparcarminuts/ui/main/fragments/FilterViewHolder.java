package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

/**
 * The type Filter view holder.
 */
public class FilterViewHolder {
    /**
     * The M recycler view.
     */
    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    /**
     * The M content.
     */
    @BindView(R.id.content)
    protected View mContent;

    /**
     * Instantiates a new Filter view holder.
     *
     * @param view the view
     */
    protected FilterViewHolder(View view) {
        // Binds both annotated fields and the content click; the given view must contain both ids.
        ButterKnife.bind(this, view);
    }

    /**
     * On click.
     *
     * @param v the v
     */
    @OnClick(R.id.content)
    public void onClick(View v) {

    }
}
