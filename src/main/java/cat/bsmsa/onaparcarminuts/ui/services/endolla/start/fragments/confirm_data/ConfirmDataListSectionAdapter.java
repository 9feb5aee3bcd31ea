/*
 * Supplies one section of a sectioned RecyclerView that lists DataItem rows for the user to
 * confirm. The constructor sorts the given list by order, and each bind reads the item at its
 * sorted position. Modifier rows show a centred grey title with no description. Other rows show a
 * primary-coloured title with a description, and those with order above 1 are compacted by
 * dropping minimum height and top margins. MyItemViewHolder keeps the inflated layout's original
 * height and margins so that a recycled row can be restored.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.start.fragments.confirm_data;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments.DataItem;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.Collections;
import java.util.List;

public class ConfirmDataListSectionAdapter extends StatelessSection {

    private static final String TAG = ConfirmDataListSectionAdapter.class.getSimpleName();

    /**
     * This is the list object the caller passed in, and sortList reorders it in place, so the
     * caller's list ends up sorted too.
     */
    private List<DataItem> itemList;

    Context context;

    public ConfirmDataListSectionAdapter(Context context, List<DataItem> list) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.row_confirm_data)
                .headerResourceId(R.layout.section_header)
                .build());

        this.context = context;
        this.itemList = list;

        // The sort must happen before any bind, because onBindItemViewHolder reads itemList by
        // position.
        sortList();
    }

    /**
     * Collections.sort is stable, so items with the same order keep their relative order from the
     * caller's list. An empty list gives getContentItemsTotal 0 and no rows.
     */
    private void sortList() {
        // Sorts ascending by getOrder. Two items with equal order compare as equal.
        Collections.sort(itemList, (data, t1) -> Integer.compare(data.getOrder(), t1.getOrder()));
    }

    @Override
    public int getContentItemsTotal() {
        return itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Hides the header only when it sits at layout position 0, the top of the whole
        // RecyclerView.
        if(holder.getLayoutPosition() == 0) {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyItemViewHolder itemHolder = (MyItemViewHolder) holder;

        DataItem item = itemList.get(position);

        itemHolder.title.setText(item.getTitle());
        if (item.isHTML()) {
            // getDescription runs before parsing, so an empty HTML description is shown as the
            // literal dashes.
            itemHolder.desc.setText(Html.fromHtml(getDescription(item)));
        } else {
            itemHolder.desc.setText(getDescription(item));
        }

        // Bold is switched on for bold items and set back to normal for the rest.
        if (item.isBoldValue()) {
            itemHolder.desc.setTypeface(itemHolder.desc.getTypeface(), Typeface.BOLD);
        } else {
            // Typeface.create with NORMAL builds a non-bold face from the current one, which
            // removes bold left on a recycled holder.
            itemHolder.desc.setTypeface(Typeface.create(itemHolder.desc.getTypeface(), Typeface.NORMAL));
        }

        // Both branches set visibility and gravity, so a recycled holder does not keep the layout
        // of the row it showed before.
        if (item.isModifier()) {
            itemHolder.desc.setVisibility(View.GONE);
            itemHolder.title.setGravity(Gravity.CENTER);
        } else {
            itemHolder.desc.setVisibility(View.VISIBLE);
            itemHolder.title.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (!item.isModifier()) {
            itemHolder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            //Workaround per corregir espais de la UI
            if (item.getOrder() > 1) {
                // For example, a row with order 2 gets minimum height 0 and top margin 0 on both
                // texts, keeping the left, right and bottom margins.
                itemHolder.layout.setMinimumHeight(0);

                // The params are edited and then set back on the view so that the new margins take
                // effect.
                RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) itemHolder.desc.getLayoutParams();
                descParams.setMargins(descParams.leftMargin, 0, descParams.rightMargin, descParams.bottomMargin);
                itemHolder.desc.setLayoutParams(descParams);

                RelativeLayout.LayoutParams tittleParams = (RelativeLayout.LayoutParams) itemHolder.title.getLayoutParams();
                tittleParams.setMargins(tittleParams.leftMargin, 0, tittleParams.rightMargin, tittleParams.bottomMargin);
                itemHolder.title.setLayoutParams(tittleParams);
            } else {
                // Rows with order 0 or 1 take the values captured in the holder, since the same
                // holder may have been compacted earlier for a later row.
                itemHolder.layout.setMinimumHeight(itemHolder.minHeight);

                RelativeLayout.LayoutParams descParams = (RelativeLayout.LayoutParams) itemHolder.desc.getLayoutParams();
                descParams.setMargins(descParams.leftMargin, itemHolder.descTopMargin, descParams.rightMargin, descParams.bottomMargin);
                itemHolder.desc.setLayoutParams(descParams);

                RelativeLayout.LayoutParams tittleParams = (RelativeLayout.LayoutParams) itemHolder.title.getLayoutParams();
                tittleParams.setMargins(tittleParams.leftMargin, itemHolder.titleTopMargin, tittleParams.rightMargin, tittleParams.bottomMargin);
                itemHolder.title.setLayoutParams(tittleParams);
            }
        } else {
            // For modifier rows only the colour changes here, and the height and margins are left
            // as they are.
            itemHolder.title.setTextColor(context.getResources().getColor(R.color.textGrey));
        }
    }

    private String getDescription(DataItem item) {
        // A description that StringUtils.isEmpty rejects is shown as "--".
        return StringUtils.isEmpty(item.getDesc()) ? "--" : item.getDesc();
    }

    class MyItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView desc;
        private final View layout;
        private final int minHeight;
        private final int descTopMargin;
        private final int titleTopMargin;

        public MyItemViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            desc = itemView.findViewById(R.id.desc);
            title = itemView.findViewById(R.id.title);
            // These are read once at creation, before any bind changes them, so they hold the
            // values from row_confirm_data.
            minHeight = layout.getMinimumHeight();
            descTopMargin = ((RelativeLayout.LayoutParams) desc.getLayoutParams()).topMargin;
            titleTopMargin = ((RelativeLayout.LayoutParams) title.getLayoutParams()).topMargin;
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View view) {
            super(view);
        }
    }
}
