/*
 * Shows a fixed number of placeholder rows, ten unless given, from one layout, and binds no data
 * to them. It also records when it was built, so callers can keep the placeholders up for about
 * two seconds before swapping in the real list.
 */
package cat.bsmsa.onaparcarminuts.ui.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

public class SkeletonAdapter extends RecyclerView.Adapter<SkeletonAdapter.EsqueletonRowViewHolder> {

  private final int rowInfo;
  private int numberOfRows = 10;
  private final Date created = new Date();


  public static class EsqueletonRowViewHolder extends RecyclerView.ViewHolder {

    public EsqueletonRowViewHolder(View v) {
      super(v);
    }
  }

  public SkeletonAdapter(Context context, int rowInfo) {
    this.rowInfo = rowInfo;
  }

  public SkeletonAdapter(Context context, int rowInfo, int numberOfRows) {
    this(context, rowInfo);
    this.numberOfRows = numberOfRows;
  }

  /**
   * Method to get the time still missing before showing the list, in milliseconds
   *
   * @return the time to wait
   */
  public long timeToShowListSoftChange() {
    // Returns two seconds minus the time elapsed since construction. For example, 500 ms after
    // creation it returns 1500; after 2500 ms it returns -500, so callers can receive a negative
    // wait.
    return (long) 2000 - (new Date().getTime() - created.getTime());
  }

  @Override
  public EsqueletonRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext()).inflate( rowInfo, parent, false);
    return new EsqueletonRowViewHolder(v);
  }

  @Override
  public void onBindViewHolder(EsqueletonRowViewHolder holder, int position) {
  }

  @Override
  public int getItemCount() {
    return numberOfRows;
  }
}
