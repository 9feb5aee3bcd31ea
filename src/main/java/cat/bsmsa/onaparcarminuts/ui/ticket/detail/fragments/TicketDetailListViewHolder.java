/*
 * Looks up and holds the views of a ticket detail screen: title, NIF text, service icon, a list,
 * an unpaid layout and image, and a loading view. findViews registers this holder as click
 * listener on the loading view and the unpaid layout. Because onClick does nothing, taps on those
 * views lead to no action.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class TicketDetailListViewHolder extends ViewHolder implements View.OnClickListener {

    Listener mListener;

    protected TextView mTitle;
    protected TextView mNIF;
    protected ImageView mServiceIcon;
    protected RecyclerView mRecyclerView;
    protected View unpaidLayout;
    /**
     * Public, unlike the other view fields, so code outside this holder can reach the loading view
     * directly.
     */
    public View progressBar;
    protected ImageView unpaidImage;

    protected TicketDetailListViewHolder(View view, Listener listener) {
        super(view);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        progressBar = findViewById(R.id.loading);
        progressBar.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.ticket_title);
        mNIF = (TextView) findViewById(R.id.ticket_nif);
        mServiceIcon = (ImageView) findViewById(R.id.service_icon);
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        unpaidLayout = findViewById(R.id.layout_unpaid);
        unpaidLayout.setOnClickListener(this);
        unpaidImage = (ImageView) findViewById(R.id.unpaid_image);
    }

    @Override
    public void onClick(View v) {

    }

    public interface Listener {

    }

}
