/*
 * Renders a list that mixes label/value rows with separator lines. getItemViewType tags each entry
 * as LINE when it is a Line and as INFO otherwise. onCreateViewHolder inflates row_line or the row
 * layout for that type, and onBindViewHolder fills only the info rows. Each info row takes one
 * optional color for both label and value, falling back to the colors its layout declared.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;

import java.util.List;

public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type ids returned by getItemViewType and checked in onCreateViewHolder.
   */
  private static final int INFO = 0;
  private static final int LINE = 1;
  private List<Info> mDataset;
  private final Context mContext;
  private final int rowInfo;

  public static class InfoRowViewHolder extends RecyclerView.ViewHolder {

    protected TextView mLabel;
    protected TextView mValue;
    /**
     * The text colors the layout gave each view, captured at creation. A row without its own color
     * is restored to them after a recycled holder was recolored.
     */
    private final ColorStateList mLabelColors;
    private final ColorStateList mValueColors;

    public InfoRowViewHolder(View v) {
      super(v);
      mLabel = v.findViewById(R.id.label);
      mValue = v.findViewById(R.id.value);
      mLabelColors = mLabel.getTextColors();
      mValueColors = mValue.getTextColors();
    }
  }

  /**
   * Separator entry with empty texts. Because it is still an Info it can sit in the same list, and
   * its type alone selects the line layout.
   */
  public static class Line extends Info {
    public Line(int color) {
      super("", "", color, null);
    }
  }

  public static class LineRowViewHolder extends RecyclerView.ViewHolder {

    public LineRowViewHolder(View v) {
      super(v);
    }
  }

  public InfoListAdapter(Context context, List<Info> myDataset) {
    mContext = context;
    mDataset = myDataset;
    rowInfo = R.layout.row_info;
  }

  public InfoListAdapter(Context context, int rowInfo, List<Info> myDataset) {
    mContext = context;
    mDataset = myDataset;
    this.rowInfo = rowInfo;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext()).inflate((viewType == 1 ? R.layout.row_line : rowInfo), parent, false);
    // Any view type other than INFO gets a LineRowViewHolder, which onBindViewHolder leaves
    // untouched.
    if (viewType == INFO)
      return new InfoRowViewHolder(v);
    return new LineRowViewHolder(v);
  }

  @Override
  public int getItemViewType(int position) {
    return mDataset.get(position) instanceof InfoListAdapter.Line ? LINE : INFO;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof InfoRowViewHolder) {
      InfoRowViewHolder infoHolder = (InfoRowViewHolder) holder;
      Info info = mDataset.get(position);
      infoHolder.mLabel.setText(info.getLabel());
      infoHolder.mValue.setText(info.getValue());
      // -1 means no color, so both views return to the captured layout colors instead of keeping
      // whatever a previous row set.
      if (info.getColor() != -1) {
        infoHolder.mLabel.setTextColor(mContext.getResources().getColor(info.getColor()));
        infoHolder.mValue.setTextColor(mContext.getResources().getColor(info.getColor()));
      } else {
        infoHolder.mLabel.setTextColor(infoHolder.mLabelColors);
        infoHolder.mValue.setTextColor(infoHolder.mValueColors);
      }
      // Set unconditionally, so a null listener replaces the previous row's handler.
      infoHolder.mValue.setOnClickListener(info.getOnClickValueListener());
    }
  }

  @Override
  public int getItemCount() {
    return mDataset != null ? mDataset.size() : 0;
  }


  public static class Info {
    private final String label;
    private final String value;
    private final View.OnClickListener onClickValueListener;
    private final int color;

    /**
     * The label id is a string resource resolved once at construction, so the Info keeps the text,
     * not the id.
     */
    public Info(Context context, int labelId, String value, int color, View.OnClickListener onClickValueListener) {
      this(context.getResources().getString(labelId), value, color, onClickValueListener);
    }

    public Info(Context context, int labelId, String value, View.OnClickListener onClickValueListener) {
      this(context.getResources().getString(labelId), value, onClickValueListener);
    }

    public Info(String label, String value, View.OnClickListener onClickValueListener) {
      this(label, value, -1, onClickValueListener);
    }

    public Info(String label, String value, int color, View.OnClickListener onClickValueListener) {
      this.label = label;
      this.value = value;
      this.onClickValueListener = onClickValueListener;
      this.color = color;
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

    public int getColor() {
      return color;
    }
  }
}
