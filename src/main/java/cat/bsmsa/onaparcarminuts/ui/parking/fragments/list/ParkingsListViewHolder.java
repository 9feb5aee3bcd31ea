/*
 * Binds the fragment layout's recycler view into a field via ButterKnife, so the owning fragment
 * can configure it after onViewCreated.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

public class ParkingsListViewHolder {

    @BindView(R.id.recycler_view_blue)
    protected RecyclerView recyclerView;

    interface ParkingsListViewHolderListener {
    }

    public ParkingsListViewHolder(View view, ParkingsListFragment presenter) {
        ButterKnife.bind(this, view);
    }


}
