/*
 * Finds the views of the charging variant of the count-up screen and routes taps on three of them
 * to a ParkingCountUpViewHolderListener. findViews, an override of the base ViewHolder, looks up
 * every view by id with casts and registers this object as click listener where needed. onClick
 * then dispatches on the clicked view's id.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_endolla;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CountUpEndollaViewHolder extends ViewHolder implements View.OnClickListener {

    /**
     * These fields are assigned only in findViews, so they are null before it runs.
     */
    protected View progressBar;
    protected NestedScrollView nestedScrollView;
    protected RecyclerView recyclerView;
    protected ImageView banner;
    protected TextView countUpHoursMinutes;
    protected TextView countUpSeconds;
    protected FloatingActionButton fabPrice;
    protected View messageContainer;
    protected ImageView messageIcon;
    protected TextView messageText;
    protected View standByAdvise;
    protected TextView standByAdviseText;
    protected View btnShowTicket;
    protected Button btnFinish;
    protected View outOfRegulationTimeLayout;

    private final ParkingCountUpViewHolderListener mListener;

    /**
     * The protected constructor means instances come from subclasses or from this package.
     */
    protected CountUpEndollaViewHolder(View view,
                                       final ParkingCountUpViewHolderListener listener) {
        super(view);
        mListener = listener;
    }

    @Override
    protected void findViews() {
        // Pantalla de carga
        progressBar = findViewById(R.id.loading);
        // The progress bar gets this as its click listener too, but its id matches no case in
        // onClick, so a tap on it calls no listener method.
        progressBar.setOnClickListener(this);
        // Each cast fails with ClassCastException if the layout holds a different view class under
        // that id.
        nestedScrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        // Lista de items
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Componentes de la vista
        // Banner
        banner = (ImageView) findViewById(R.id.banner);
        // Tiempo
        countUpHoursMinutes = (TextView) findViewById(R.id.count_up_hhmm);
        countUpSeconds = (TextView) findViewById(R.id.count_up_ss);
        // Precio
        fabPrice = (FloatingActionButton) findViewById(R.id.fab_price);
        fabPrice.setOnClickListener(this);
        // Mensaje
        messageContainer = findViewById(R.id.message_container);
        messageIcon = (ImageView) findViewById(R.id.message_icon);
        messageText = (TextView) findViewById(R.id.message_text);
        btnFinish = (Button) findViewById(R.id.btn_finish_parking);
        btnFinish.setOnClickListener(this);

        // Boton ver ticket
        btnShowTicket = findViewById(R.id.btn_show_ticket);
        btnShowTicket.setOnClickListener(this);

        // Stand by advise
        standByAdvise = findViewById(R.id.stand_by_advise);
        standByAdviseText = (TextView) findViewById(R.id.stand_by_advise_text);

        // This layout is looked up but given no click listener here.
        outOfRegulationTimeLayout = findViewById(R.id.out_of_time_layout);
    }

    interface ParkingCountUpViewHolderListener {
        void onCarLocationButtonClicked();
        void onEnergyButtonClicked();
        void onFinishButtonClicked();
        void onShowButtonButtonClicked();
    }

    @Override
    public void onClick(View v) {
        // The price button maps to onEnergyButtonClicked. Any id other than the three cases below
        // falls through with no effect, including loading.
        switch (v.getId()) {
            case R.id.fab_price:
                mListener.onEnergyButtonClicked();
                break;
            case R.id.btn_finish_parking:
                mListener.onFinishButtonClicked();
                break;
            case R.id.btn_show_ticket:
                mListener.onShowButtonButtonClicked();
                break;
        }
    }
}
