/*
 * Shows a slide-up panel for one vehicle, built from a JSON string passed as a fragment argument.
 * newInstance stores the string, onCreate hands it to MuvingSlideUpViewModel for parsing,
 * onViewCreated binds the views through MuvingSlideUpViewHolder, and onStart fills them by calling
 * updateUI. onStart runs after onViewCreated, so the holder exists by the time the data is shown.
 * A tap on the open-app button comes back through the holder's Listener, sends an analytics event
 * and, once the user confirms in the leave-app dialog, opens the package in MUVING_PACKAGE.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments.muving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.smou.model.json_data.MuvingData;

import com.squareup.picasso.Picasso;

public class MuvingSlideUpFragment extends BaseAppFragment implements MuvingSlideUpViewHolder.Listener
{
    /**
     * Package name handed to openApp when the user confirms leaving.
     */
    public static final String MUVING_PACKAGE = "com.muving";


    private MuvingSlideUpViewModel mModel;
    private MuvingSlideUpViewHolder mViewHolder;


    public static MuvingSlideUpFragment newInstance(String data)
    {
        final Bundle bundle = new Bundle();
        bundle.putString(Params.DATA, data);
        MuvingSlideUpFragment fragment = new MuvingSlideUpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mModel = new MuvingSlideUpViewModel(getActivity());
        // Without arguments the model keeps no data, and updateUI then writes nothing into the
        // views.
        if (getArguments() != null){
            mModel.setData(getArguments().getString(Params.DATA));
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        updateUI();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_slider_up_muving, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The holder binds the layout's views and calls this fragment back on button taps.
        mViewHolder = new MuvingSlideUpViewHolder(getView(), this);
        // consume clicks on the root view
        getView().setOnClickListener((v) -> {});
    }

    /**
     * Actualitza la UI amb la informació rebuda
     */
    private void updateUI()
    {
        // The holder check covers a call made before onViewCreated; a failed or missing parse
        // leaves data null, so nothing is written either.
        if (mViewHolder != null){
            MuvingData data = mModel.getData();
            if (data != null){
                mViewHolder.mAddress.setText(data.getAddress());
                mViewHolder.mVehicleRegistration.setText(data.getVehicleRegistration());
                // The charge gets a spaced percent sign, so a charge of 80 displays as "80 %".
                mViewHolder.mCharge.setText(data.getCharge() + " %");
                mViewHolder.mRate.setText("0.21 €/min");
                Picasso.get().load(data.getType().getNearbyPinImageUrl()).into(mViewHolder.image);
            }
        }
    }

    /********************/
    /* INTERFACE LISTENER */
    /*******************/
    @Override
    public void onOpenAppClicked()
    {
        // The event is sent on the tap itself, before the user confirms in the dialog.
        new ServicesAnalytics(new AnalyticsManager(getContext())).sendSharing("muving");


        showLeavingAppDialog((dialog, which) -> {
            dialog.dismiss();
            openApp(MUVING_PACKAGE);
        });
    }

    /**
     * Holds the argument key under which newInstance stores the JSON and onCreate reads it back.
     */
    private static final class Params
    {
        private static final String DATA = "DATA";
    }
}
