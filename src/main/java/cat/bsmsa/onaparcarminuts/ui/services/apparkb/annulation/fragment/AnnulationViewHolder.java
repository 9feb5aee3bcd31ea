/*
 * Binds the annulation screen's views with ButterKnife and forwards clicks on the check button and
 * the city field to the Listener, which AnnulationFragment implements. The fields are protected,
 * so the fragment, in the same package, reads and updates them directly.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class AnnulationViewHolder {

    public interface Listener {
        void onCheckComplaintCodeButtonPressed();
        void onCityClick();
    }

    @BindView(R.id.progress)
    protected View progress;
    @BindView(R.id.city)
    protected TextView city;
    @BindView(R.id.complaint_code)
    protected EditText complaintCode;
    @BindView(R.id.btn_check_complaint_code)
    protected View btnCheckComplaintCode;
    @BindView(R.id.complaint_img)
    protected ImageView complaintImg;

    private final Listener mListener;

    protected AnnulationViewHolder(View view, Listener listener) {
        // ButterKnife.bind fills the @BindView fields from view, so they are ready before any
        // click can reach mListener.
        ButterKnife.bind(this, view);
        mListener = listener;
    }

    @OnClick(R.id.btn_check_complaint_code)
    public void onClick(View view) {
        mListener.onCheckComplaintCodeButtonPressed();
    }

    @OnClick(R.id.city)
    public void onCitiClick(View view) {
        mListener.onCityClick();
    }

}
