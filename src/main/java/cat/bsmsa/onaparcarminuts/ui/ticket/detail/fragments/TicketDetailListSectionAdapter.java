/*
 * Displays a ticket's detail rows as one section of a sectioned RecyclerView, with a header layout
 * and one row layout per item. The constructor keeps the caller's list and sorts it in place by
 * each item's order, so row positions follow that sorted order. Binding fills each row's title and
 * description, puts "--" in place of an empty description, and styles the row by two flags: bold
 * value, and modifier. Modifier rows hide the description, centre the title and colour it grey.
 * Other rows colour the title with the primary colour.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketDetailListSectionAdapter extends StatelessSection {

    Context context;
    private List<TicketDetailFragment.DetailItem> itemList;

    public TicketDetailListSectionAdapter(Context context, List<TicketDetailFragment.DetailItem> itemList) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.row_ticket_detail)
                .headerResourceId(R.layout.section_ticket_header)
                .build());
        this.context = context;
        // The list is kept by reference, not copied, so sortList() reorders the caller's own list
        // and later changes to it show up in the item count.
        this.itemList = itemList;
        sortList();
    }

    private void sortList() {
        Collections.sort(itemList, new Comparator<TicketDetailFragment.DetailItem>() {
            @Override
            public int compare(TicketDetailFragment.DetailItem o1, TicketDetailFragment.DetailItem o2) {
                // Ascending by order; equal orders keep their existing relative order
                int comp = Integer.compare(o1.getOrder(), o2.getOrder());
                return comp;
            }
        });


    }

    @Override
    public int getContentItemsTotal() {
        // The row count is the list size. An empty list gives a section with zero item rows.
        return itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyItemViewHolder itemHolder = (MyItemViewHolder) holder;

        // The position indexes into the list as sorted by the constructor.
        TicketDetailFragment.DetailItem detailItem = itemList.get(position);

        itemHolder.title.setText(detailItem.getTitle());
        itemHolder.desc.setText(getDescription(detailItem));
        // Both branches set a typeface because row views are recycled. Without the else branch, a
        // row reused after a bold row would stay bold. Typeface.create derives a normal-style face
        // from the current one, which removes the bold.
        if (detailItem.isBoldValue()){
            itemHolder.desc.setTypeface(itemHolder.desc.getTypeface(), Typeface.BOLD);
        } else {
            itemHolder.desc.setTypeface(Typeface.create(itemHolder.desc.getTypeface(), Typeface.NORMAL));
        }
        // Every property changed here is reset in the else branch, again because of recycling.
        // Modifier rows show only a centred title. Other rows show the description and align the
        // title to the end edge.
        if (detailItem.isModifier()){
            itemHolder.desc.setVisibility(View.GONE);
            itemHolder.title.setGravity(Gravity.CENTER);
        } else {
            itemHolder.desc.setVisibility(View.VISIBLE);
            itemHolder.title.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }

        if (detailItem.isModifier()){
            itemHolder.title.setTextColor(context.getResources().getColor(R.color.grey_600));
        } else {
            itemHolder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Uses "--" whenever StringUtils.isEmpty reports the description as empty, so the row never
     * shows a blank value.
     */
    private String getDescription(TicketDetailFragment.DetailItem detailItem) {
        return StringUtils.isEmpty(detailItem.getDesc()) ? "--" : detailItem.getDesc();
    }


    /**
     * Caches the row's title and description views so binding does not look them up each time.
     */
    class MyItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView desc;

        public MyItemViewHolder(View itemView) {
            super(itemView);

            desc = (TextView) itemView.findViewById(R.id.desc);
            title   = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holds the header's title view. onBindHeaderViewHolder binds nothing, so the header shows its
     * layout as inflated.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;


        HeaderViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.title);
        }
    }
}
