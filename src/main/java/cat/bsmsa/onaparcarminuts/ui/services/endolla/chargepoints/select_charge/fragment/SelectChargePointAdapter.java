/*
 * Renders each charge point in a list as a row showing its name, a state icon tinted by state, an
 * optional grouping name and one icon per connector type it offers. The adapter keeps the list it
 * is given and reads it by position, so that list's size sets the row count. When selectable, each
 * row shows a next arrow and reports a tap to the listener with that row's point; otherwise the
 * arrow is hidden and no tap listener is set. Because rows are recycled, every bind resets the
 * grouping text and connector icons before filling them in.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.select_charge.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.I18n;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Used to display points list in a {@link RecyclerView}.
 *
 * @see SelectChargePointFragment
 */
public class SelectChargePointAdapter
    extends RecyclerView.Adapter<SelectChargePointAdapter.ChargePointRowViewHolder> {

  List<ChargePoint> items = new ArrayList<>();
  private ChargePointListAdapterListener mListener;
  private final Context mContext;
  private final boolean selectable;

  public SelectChargePointAdapter(Context context, List<ChargePoint> items,
      ChargePointListAdapterListener mListener) {
    this.mContext = context;
    this.items = items;
    this.mListener = mListener;
    // The shorter constructor makes rows selectable by default.
    this.selectable = true;
  }

  public SelectChargePointAdapter(Context context, List<ChargePoint> items, boolean selectable,
      ChargePointListAdapterListener mListener) {
    this.mContext = context;
    this.items = items;
    this.mListener = mListener;
    this.selectable = selectable;
  }

  @Override
  public ChargePointRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_charge_point, parent, false);
    return new ChargePointRowViewHolder(v);
  }

  @Override
  public void onBindViewHolder(ChargePointRowViewHolder holder, int position) {
    // RecyclerView binds only positions below getItemCount, so the index stays within items.
    final ChargePoint chargePoint = items.get(position);

    // An empty point name falls back to the unavailable label.
    holder.name.setText(
        (StringUtils.isEmpty(chargePoint.getChargePointName())) ? mContext.getResources()
            .getText(R.string.unavailable_cp) : chargePoint.getChargePointName());

    // getStateColor yields a color resource that is resolved here; SRC_IN keeps the icon's shape
    // and fills it with that color.
    holder.stateIcon.setColorFilter(mContext.getResources()
            .getColor(EndollaHelper.getStateColor(chargePoint)),
        android.graphics.PorterDuff.Mode.SRC_IN);
    // Grouping text shows only when the point has a grouping, choosing among its cat, es and en
    // names.
    if (chargePoint.getGrouping() != null) {
      final I18n groupingName = chargePoint.getGrouping().getGroupingName();
      holder.grouping.setText(Language
          .getStringByLang(mContext, groupingName.getCat(), groupingName.getEs(),
              groupingName.getEn()));
    } else {
      // Clearing is needed because a recycled row would otherwise keep the grouping of the point
      // it showed before.
      holder.grouping.setText("");
    }

    holder.nextIcon.setVisibility(selectable ? View.VISIBLE : View.GONE);
    // The flag is fixed per adapter, so either every row gets a listener or none ever does, and no
    // stale listener survives recycling. The lambda captures the point bound last to this row.
    if (selectable) {
      holder.itemView.setOnClickListener(v -> mListener.onChargePointItemSelected(chargePoint));
    }

    // All icons are hidden first, then each connector type found makes its icon visible; types
    // not named in the switch show nothing.
    final List<EndollaHelper.ConnectorType> connectorTypes = new ArrayList<>(EndollaHelper.getConnectorTypes(chargePoint));
    holder.combo.setVisibility(View.GONE);
    holder.schuko.setVisibility(View.GONE);
    holder.mennekes.setVisibility(View.GONE);
    holder.chademo.setVisibility(View.GONE);
    // Example: a point with SCHUKO and MENNEKES connectors ends with those two icons shown and
    // combo and chademo hidden. A repeated type just sets the same icon visible again.
    for (EndollaHelper.ConnectorType t : connectorTypes) {
      switch (t) {
        case COMBO_2:
          holder.combo.setVisibility(View.VISIBLE);
          break;
        case SCHUKO:
          holder.schuko.setVisibility(View.VISIBLE);
          break;
        case MENNEKES:
          holder.mennekes.setVisibility(View.VISIBLE);
          break;
        case CHADEMO:
          holder.chademo.setVisibility(View.VISIBLE);
          break;
      }
    }

  }

  @Override
  public int getItemCount() {
    // Reads the held list directly, so changes to that list show up only after the adapter is
    // notified.
    return items.size();
  }

  public interface ChargePointListAdapterListener {

    void onChargePointItemSelected(ChargePoint item);

  }

  /**
   * Looks up each row's views once when the row is created, so binding reuses them without
   * searching the layout again.
   */
  public static class ChargePointRowViewHolder extends RecyclerView.ViewHolder {

    protected TextView name;
    protected TextView grouping;
    protected ImageView stateIcon;
    protected ImageView mennekes;
    protected ImageView schuko;
    protected ImageView combo;
    protected ImageView chademo;
    protected View nextIcon;

    public ChargePointRowViewHolder(View v) {
      super(v);
      name = (TextView) v.findViewById(R.id.name);
      grouping = (TextView) v.findViewById(R.id.grouping);
      stateIcon = (ImageView) v.findViewById(R.id.state_icon);
      mennekes = (ImageView) v.findViewById(R.id.mennekes);
      schuko = (ImageView) v.findViewById(R.id.schuko);
      combo = (ImageView) v.findViewById(R.id.combo);
      chademo = (ImageView) v.findViewById(R.id.chademo);
      nextIcon = v.findViewById(R.id.icon_next);
    }
  }

}
