/*
 * Holds the views of the count-up screen and turns taps on the price button and the finish-parking
 * button into calls on a Listener. The constructor binds the annotated fields and click methods
 * against the given root view. Each click method only forwards to the listener and keeps no state
 * of its own.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.count_up.fragment.count_up_apparkb;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CountUpApparkbViewHolder {

    @BindView(R.id.loading)                     public View progressBar;
    @BindView(R.id.nested_scroll_view)          public NestedScrollView nestedScrollView;
    @BindView(R.id.recycler_view)               public RecyclerView recyclerView;
    @BindView(R.id.banner)                      public ImageView banner;
    @BindView(R.id.count_up_hhmm)               public TextView countUpHoursMinutes;
    @BindView(R.id.count_up_ss)                 public TextView countUpSeconds;
    @BindView(R.id.fab_price)                   public FloatingActionButton fabPrice;
    @BindView(R.id.message_container)           public View messageContainer;
    @BindView(R.id.stand_by_advise)             public View standByAdvise;
    @BindView(R.id.stand_by_advise_text)        public TextView standByAdviseText;
    @BindView(R.id.btn_finish_parking)          public Button btnFinish;

    private final Listener mListener;

    /**
     * The view must contain every annotated id, or binding fails. The listener is stored before
     * binding, so it is in place by the time the click handlers are attached.
     */
    public CountUpApparkbViewHolder(final View view,
                                    final Listener listener) {
        mListener = listener;
        ButterKnife.bind(this, view);
    }

    interface Listener {
        void onPriceButtonClicked();
        void onFinishButtonClicked();
    }

    /**
     * The clicked view is ignored; only which handler fired matters to the listener.
     */
    @OnClick(R.id.fab_price)
    public void onPriceButtonClicked(View view) {
        mListener.onPriceButtonClicked();
    }

    @OnClick(R.id.btn_finish_parking)
    public void onFinishButtonClicked(View view) {
        mListener.onFinishButtonClicked();
    }
}
