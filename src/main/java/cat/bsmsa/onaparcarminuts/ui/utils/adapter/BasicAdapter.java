/*
 * Shows a list of BasicInfo entries as single-title rows inflated from row_basic. When a row is
 * tapped, its BasicInfo is handed to the Listener. The adapter holds the very list it was given,
 * so that list's size and order drive the row count and positions directly.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;

import java.util.List;

public class BasicAdapter extends RecyclerView.Adapter<BasicAdapter.BasicViewHolder> {


  public static class BasicViewHolder extends RecyclerView.ViewHolder {

    protected TextView title;

    public BasicViewHolder(View view) {
      super(view);
      title = view.findViewById(R.id.title);

    }
  }

  private Listener mListener;
  /**
   * Must be non-null, since getItemCount and onBindViewHolder read it without a check.
   */
  private List<BasicInfo> mDataset;
  private Context mContext;

  public BasicAdapter(final Context context, List<BasicInfo> myDataset, Listener listener) {
    mContext = context;
    mDataset = myDataset;
    mListener = listener;
  }

  @Override
  public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_basic, parent, false);
    return new BasicViewHolder(v);
  }

  @Override
  public void onBindViewHolder(final BasicViewHolder holder, int position) {
    final BasicInfo basicInfo = mDataset.get(position);
    holder.title.setText(basicInfo.getTitle());

    // With no listener the rows get no click handler at all. The lambda captures this position's
    // BasicInfo, so a recycled holder reports the entry it was last bound to.
    if (mListener != null)
      holder.itemView.setOnClickListener(view -> mListener.onClickOption(basicInfo));
  }

  public Context getContext() {
    return mContext;
  }

  @Override
  public int getItemCount() {
    return mDataset.size();
  }

  /**
   * Pairs an option id with its displayed title; only the title reaches the row, while the whole
   * object, id included, travels to the listener.
   */
  public static class BasicInfo {
    final int id;
    final String title;

    public BasicInfo(int id, String title) {
      this.id = id;
      this.title = title;
    }

    public int getId() {
      return id;
    }

    public String getTitle() {
      return title;
    }

    public String toString() {
      return "{ BasicInfo: id = [" + id + "], title = [" + title + "]}";
    }
  }

  public interface Listener {
    void onClickOption(BasicInfo basicInfo);
  }
}
