/*
 * Renders each Plug as a list row with a connector icon, a "plug" label followed by the physical
 * connector, and the connector type text. A ViewHolder stored as the row's tag keeps the looked-up
 * views so recycled rows skip the lookups.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.plug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;

import java.util.List;

public class PlugAdapter extends ArrayAdapter<Plug> {

    public PlugAdapter(Context context, List<Plug> plugs) {
        super(context, R.layout.plug_item, plugs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Plug item = getItem(position);
        ViewHolder viewHolder;
        // A recycled view is assumed to carry a ViewHolder tag; this holds because every
        // convertView passed back was built in this branch.
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the plug_item root are not
            // applied.
            convertView = inflater.inflate(R.layout.plug_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.icon.setImageResource(EndollaHelper.getConnectorTypeImage(item));
        // The connector type text doubles as the icon's content description, so screen readers
        // announce the type.
        viewHolder.icon.setContentDescription(EndollaHelper.getConnectorTypeText(item));
        viewHolder.plug.setText(getText(item));
        viewHolder.plugType.setText(EndollaHelper.getConnectorTypeText(item));
        return convertView;
    }

    private String getText(Plug item) {
        // A null physical connector yields the label followed by a trailing space.
        return getContext().getResources().getString(R.string.plug) + " " + (item.getPhysicalConnector() != null ? item.getPhysicalConnector() : "");
    }

    public static class ViewHolder {

        final View view;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.plug)
        TextView plug;

        @BindView(R.id.plug_type)
        TextView plugType;

        public ViewHolder(View view) {
            this.view = view;
            // Fills icon, plug and plugType from the annotated ids through ButterKnife.
            ButterKnife.bind(this, view);
        }
    }
}
