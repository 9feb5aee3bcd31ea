/*
 * Renders a list of Info entries as label/value rows, optionally with a subvalue line and a tinted
 * icon, inflated from row_information or a caller-chosen layout. Each Info carries resource ids
 * for its colors and icon, with -1 meaning unset. onBindViewHolder turns every unset value into a
 * default: black text, hidden icon, no tint and no click handler. This keeps a recycled holder
 * from showing the look or listener of the row it held before.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoRowViewHolder> {

  private List<Info> mDataset;
  private final Context mContext;
  /**
   * Layout inflated for every row; it must contain label, value and icon views, while the subvalue
   * view is optional.
   */
  private final int rowInfo;

  public static class InfoRowViewHolder extends RecyclerView.ViewHolder {

    protected TextView mLabel;
    protected TextView mValue;
    protected TextView mSubValue;
    protected ImageView mIcon;

    public InfoRowViewHolder(View v) {
      super(v);
      mLabel = v.findViewById(R.id.label);
      mValue = v.findViewById(R.id.value);
      mSubValue = v.findViewById(R.id.subvalue);
      mIcon = v.findViewById(R.id.icon);
    }
  }

  public InfoAdapter(Context context, List<Info> myDataset) {
    mContext = context;
    mDataset = myDataset;
    rowInfo = R.layout.row_information;
  }

  /**
   * Lets callers pick another row layout, for example one without a subvalue view, which
   * onBindViewHolder tolerates.
   */
  public InfoAdapter(Context context, int rowInfo, List<Info> myDataset) {
    mContext = context;
    mDataset = myDataset;
    this.rowInfo = rowInfo;
  }

  @Override
  public InfoRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext()).inflate(rowInfo, parent, false);
    return new InfoRowViewHolder(v);
  }

  @Override
  public void onBindViewHolder(InfoRowViewHolder holder, int position) {
    Info info = mDataset.get(position);
    holder.mLabel.setText(info.getLabel());
    // Colors are resource ids resolved through the context, and -1 falls back to
    // R.color.textBlack. For example, labelColor -1 gives a black label even if the recycled view
    // was last red.
    if (info.getLabelColor() != -1)
      holder.mLabel.setTextColor(mContext.getResources().getColor(info.getLabelColor()));
    else
      holder.mLabel.setTextColor(mContext.getResources().getColor(R.color.textBlack));
    holder.mValue.setText(info.getValue());
    if (info.getValueColor() != -1)
      holder.mValue.setTextColor(mContext.getResources().getColor(info.getValueColor()));
    else
      holder.mValue.setTextColor(mContext.getResources().getColor(R.color.textBlack));
    // Visibility is set before the icon check, so a row without an icon hides a view left visible
    // by a previous row.
    holder.mIcon.setVisibility(info.getIcon() != -1 ? View.VISIBLE : View.GONE);
    if (info.getIcon() != -1) {
      holder.mIcon.setImageResource(info.getIcon());
      // A missing iconColor clears the tint rather than leaving the previous row's tint on the new
      // image.
      if (info.getIconColor() != -1)
        ImageViewCompat.setImageTintList(holder.mIcon,
            ColorStateList.valueOf(mContext.getResources().getColor(info.getIconColor())));
      else
        ImageViewCompat.setImageTintList(holder.mIcon, null);
    }
    // The null check covers layouts without a subvalue view. A shown subvalue reuses the value
    // color; when StringUtils.isNotEmpty rejects it, the view is hidden.
    if (holder.mSubValue != null && StringUtils.isNotEmpty(info.subValue)) {
      holder.mSubValue.setVisibility(View.VISIBLE);
      holder.mSubValue.setText(info.getSubValue());
      if (info.getValueColor() != -1)
        holder.mSubValue.setTextColor(mContext.getResources().getColor(info.getValueColor()));
      else
        holder.mSubValue.setTextColor(mContext.getResources().getColor(R.color.textBlack));
    } else if (holder.mSubValue != null)
      holder.mSubValue.setVisibility(View.GONE);

    // Clearing the listener explicitly keeps a recycled value view from firing the previous row's
    // action.
    if (info.getOnClickValueListener() != null)
      holder.mValue.setOnClickListener(info.getOnClickValueListener());
    else
      holder.mValue.setOnClickListener(null);
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows.
    return mDataset != null ? mDataset.size() : 0;
  }


  /**
   * Describes one row. Its color and icon fields default to -1 (unset), and each shorter
   * constructor chains down to the full one.
   */
  public static class Info {
    private final String label;
    private final String value;
    private final View.OnClickListener onClickValueListener;
    private int labelColor = -1;
    private int valueColor = -1;
    private String subValue;
    private int icon = -1;
    private int iconColor = -1;

    /**
     * The chain fills in an empty subValue, both colors -1, icon -1, iconColor -1 and a null
     * listener, so such a row binds as black text with a hidden icon.
     */
    public Info(String label, String value) {
      this(label, value, "");
    }

    public Info(String label, String value, String subValue) {
      this(label, value, subValue, null);
    }

    public Info(String label, String value,
                View.OnClickListener onClickValueListener) {
      this(label, value, "", onClickValueListener);
    }

    public Info(String label, String value, String subValue,
                View.OnClickListener onClickValueListener) {
      this(label, value, subValue, -1, -1, onClickValueListener);
    }

    public Info(String label, String value, String subValue, int labelColor, int valueColor,
                View.OnClickListener onClickValueListener) {
      this(label, value, subValue, labelColor, valueColor, -1, -1, onClickValueListener);
    }

    public Info(String label, String value, String subValue, int labelColor, int valueColor,
                int icon, int iconColor,
                View.OnClickListener onClickValueListener) {
      this.label = label;
      this.value = value;
      this.subValue = subValue;
      this.onClickValueListener = onClickValueListener;
      this.labelColor = labelColor;
      this.valueColor = valueColor;
      this.icon = icon;
      this.iconColor = iconColor;
    }

    public String getLabel() {
      return label;
    }

    public View.OnClickListener getOnClickValueListener() {
      return onClickValueListener;
    }

    public String getValue() {
      return value;
    }

    public int getLabelColor() {
      return labelColor;
    }

    public int getValueColor() {
      return valueColor;
    }


    public String getSubValue() {
      return subValue;
    }

    public int getIcon() {
      return icon;
    }

    public int getIconColor() {
      return iconColor;
    }
  }
}
