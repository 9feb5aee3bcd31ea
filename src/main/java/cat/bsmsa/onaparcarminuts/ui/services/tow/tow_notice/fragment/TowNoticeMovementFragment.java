/*
 * Shows a movement-type tow notice with the plate, execution time and current location, and offers
 * to open the location in a maps app. As on the income screen, it takes the tow details as JSON
 * from its arguments, parses them in onCreate and fills the bound views in onViewCreated. The
 * location button first asks for confirmation in a dialog. On Go it builds a geo query URI aimed
 * at the Google Maps package.
 */
package cat.bsmsa.onaparcarminuts.ui.services.tow.tow_notice.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.tow.TowAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

@SuppressWarnings({"FieldCanBeLocal","unused"})
public class TowNoticeMovementFragment extends BaseAppFragment {

    private static final String TAG = TowNoticeMovementFragment.class.getSimpleName();

    // Bundle key written by newInstance and read back in onCreate.
    public class Params {
        public static final String TOW_NOTICE = "TOW_NOTICE";
    }

    @BindView(R.id.platenumber) TextView mPlatenumber;
    @BindView(R.id.movement_date_hour) TextView mMovementDateHour;
    @BindView(R.id.tow_current_location) TextView mTowCurrentLocation;

    // Set in onAttach when the host implements Listener.
    private Listener mListener;
    private TowInfo towInfo;

    // The JSON goes into the argument bundle, so a recreated fragment still has the tow.
    public static TowNoticeMovementFragment newInstance(String towInfo) {
        Crashlytics.logi(TAG, "newInstance() called with: towInfo = [" + towInfo + "]");
        TowNoticeMovementFragment fragment = new TowNoticeMovementFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Params.TOW_NOTICE, towInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics failures are caught and ignored, so they cannot stop the screen from loading.
        try {
            new TowAnalytics(AnalyticsManager.getInstance(getContext())).sendTowMovementView();
        } catch (Exception e) {
            // NOT ANALYTICS AVAILABLE
        }
        Bundle data = getArguments();
        if (data != null) {
            towInfo = GsonUtils.fromJson(data.getString(Params.TOW_NOTICE), TowInfo.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View root = inflater.inflate(R.layout.tow_notice_movement_fragment, null);
        ButterKnife.bind(TowNoticeMovementFragment.this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateUI();
    }

    // Depends on onCreate having parsed towInfo and on the bindings made in onCreateView; this
    // screen shows no reason or amount.
    private void updateUI() {
        mPlatenumber.setText(towInfo.getPlateNumber());
        mMovementDateHour.setText(DateUtils.format(towInfo.getExecutionDate(), "dd/MM/yyyy - HH:mm"));
        mTowCurrentLocation.setText(towInfo.getLocation());
    }

    // Returns the tow's reason, or an empty string when no tow was parsed.
    private String getReason() {
        return (towInfo != null) ? towInfo.getReason() : "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
    }

    // Asks for confirmation before leaving the app; the dialog text and button colours are set in
    // the show listener because the custom view exists only once the dialog is shown.
    @OnClick(R.id.btn_go_to_location)
    public void onClickGoToLocation(View view) {
        Crashlytics.logi(TAG, "onClickGoToLocation() called");
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setView(R.layout.dialog_info)
                        .setPositiveButton(R.string.go, (dialog1, which) -> {
                            // Uses getLocationMap when it is non-empty and otherwise falls back to
                            // the plain location. After geo:0,0?q= the value is a search query for
                            // the maps app, not fixed coordinates.
                            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + (StringUtils.isNotEmpty(towInfo.getLocationMap()) ? towInfo.getLocationMap() : towInfo.getLocation()));
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // setPackage limits the intent to the Google Maps package, so no other
                            // map app is offered.
                            mapIntent.setPackage("com.google.android.apps.maps");
                            startActivity(mapIntent);
                        })
                        .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss());
        final AlertDialog alertDialog = dialog.create();
        alertDialog.setOnShowListener(dialogInterface -> {
            TextView text = alertDialog.findViewById(R.id.text);
            text.setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
        });
        alertDialog.show();
    }

    // Host contract checked in onAttach; it declares no methods.
    public interface Listener {

    }
}
