/*
 * Shows one titled section of services in a sectioned RecyclerView list, using the header and item
 * layouts passed to the library's SectionParameters builder. Each row is bound from a Service: its
 * state picks which of the configure, activate/disable and vinculate buttons appear, and whether
 * they can be tapped. Every tap is passed with its Service to the ServiceListSectionListener given
 * at construction. The adapter keeps the list reference it was given and reads it on every bind.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.services.list.Service;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ServiceListSectionAdapter extends StatelessSection {

    /**
     * String resource id for the header text, which is why onBindHeaderViewHolder passes it to
     * setText as an int.
     */
    private final int title;
    private final ServiceListSectionListener mListener;
    /**
     * Read by reference, so changes made to this list by its owner show up the next time rows are
     * counted or bound.
     */
    private List<Service> itemList;

    ServiceListSectionAdapter(int title, List<Service> itemList, ServiceListSectionListener mListener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_service_item)
                .headerResourceId(R.layout.section_service_header)
                .build());

        this.title = title;
        this.itemList = itemList;
        this.mListener = mListener;
    }

    @Override
    public int getContentItemsTotal() {
        // The library uses this count to decide how many rows follow the header, so an empty list
        // leaves only the header.
        return itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvTitle.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyItemViewHolder itemHolder = (MyItemViewHolder) holder;
        final Service service = itemList.get(position);
        itemHolder.logo.setImageResource(service.getLogo());
        itemHolder.title.setText(service.getTitle());
        itemHolder.subtitle.setText(service.getDesc());

        // The check depends only on isActive, so a service that is active but not enabled still
        // shows the check while the else branch offers Activate.
        itemHolder.checkActive.setVisibility(service.isActive() ? View.VISIBLE : View.GONE);
        itemHolder.inactiveInfo.setVisibility(View.GONE);
        itemHolder.buttonsWrapper.setVisibility(View.VISIBLE);

        // Only an active and enabled service can be configured or disabled; for example
        // isActive=true, isEnable=false goes to the else branch instead.
        if (service.isActive() && service.isEnable()) {

            itemHolder.vinculate.setVisibility(View.GONE);

            itemHolder.configuration.setVisibility(View.VISIBLE);
            itemHolder.configuration.setText(R.string.configure);
            itemHolder.configuration.setOnClickListener(v -> mListener.onClickConfiguration(service));

            itemHolder.activation.setVisibility(View.VISIBLE);
            itemHolder.activation.setText(R.string.disable);
            // Disable stays visible but can't be tapped when permissions are missing.
            itemHolder.activation.setEnabled(service.hasPermissions());
            itemHolder.activation.setOnClickListener(v -> mListener.onClickDesactive(service));
        } else {

            itemHolder.activation.setVisibility(View.VISIBLE);
            itemHolder.activation.setText(R.string.activate);
            // Needs both permissions and isEnable; with isActive=true, isEnable=false and
            // hasPermissions=true this is true && false, so Activate shows but is disabled.
            itemHolder.activation.setEnabled(service.hasPermissions() && service.isEnable());
            itemHolder.activation.setOnClickListener(v -> mListener.onClickActivate(service));

            if (service.isVinculate()) {
                itemHolder.vinculate.setVisibility(View.VISIBLE);
                itemHolder.vinculate.setText(R.string.vinculate);
                itemHolder.vinculate.setOnClickListener(v -> mListener.onClickVinculate(service));
            } else {
                itemHolder.vinculate.setVisibility(View.GONE);
            }

            itemHolder.configuration.setVisibility(View.GONE);
        }

        // Independent of the activation state, so any service can show the link.
        if (service.hasBtnLink()) {
            itemHolder.link.setVisibility(View.VISIBLE);
            itemHolder.link.setOnClickListener(v -> mListener.onClickLink(service));
        } else {
            itemHolder.link.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen hosting the list; each method receives the Service of the row
     * whose button was tapped.
     */
    public interface ServiceListSectionListener {
        void onClickConfiguration(Service service);

        void onClickActivate(Service service);

        void onClickDesactive(Service service);

        void onClickVinculate(Service service);

        void onClickLink(Service service);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.title);
        }

    }

    class MyItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView checkActive;
        private final ImageView logo;
        private final TextView title;
        private final TextView subtitle;
        private final View link;
        private final TextView inactiveInfo;
        private final View buttonsWrapper;
        private final Button configuration;
        private final Button vinculate;
        private final Button activation;

        MyItemViewHolder(View itemView) {
            super(itemView);

            checkActive = itemView.findViewById(R.id.check_active_service);
            logo = itemView.findViewById(R.id.logo);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            link = itemView.findViewById(R.id.link);
            inactiveInfo = itemView.findViewById(R.id.inactive_text);
            buttonsWrapper = itemView.findViewById(R.id.btns_wrapper);
            configuration = itemView.findViewById(R.id.btn_configuration);
            vinculate = itemView.findViewById(R.id.btn_vinculate);
            activation = itemView.findViewById(R.id.btn_active);
        }
    }

}
