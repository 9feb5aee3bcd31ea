/*
 * Holds the line-selection screen's views and reports confirm button taps to the listener given at
 * construction. findViews looks up the views and registers this holder as the confirm button's
 * click listener.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class SelectLineViewHolder extends ViewHolder implements View.OnClickListener {
  private final SelectLineViewHolderListener mListener;

  protected View advise;
  protected TextView adviseMessage;
  protected RecyclerView recyclerView;
  public Button btnConfirm;
  protected View progressBar;

  protected SelectLineViewHolder(View itemView, SelectLineViewHolderListener listener) {
    super(itemView);
    mListener = listener;
  }

  @Override
  protected void findViews() {
    advise = findViewById(R.id.advise);
    adviseMessage = (TextView) findViewById(R.id.advise_text);
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    btnConfirm = (Button) findViewById(R.id.btn_confirm);
    btnConfirm.setOnClickListener(this);
    progressBar = findViewById(R.id.loading);
  }

  @Override
  public void onClick(View v) {
    // Only the confirm button registers this listener here, but the id check keeps any other view
    // routed to onClick from reaching the listener.
    int viewId = v.getId();

    if (viewId == R.id.btn_confirm) {
      mListener.onConfirmButtonClicked();
    }
  }

  interface SelectLineViewHolderListener {
    void onConfirmButtonClicked();
  }
}
