package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;

/**
 * Help page of the car-park ticket scanner, opened from its info menu. The host restores its own
 * title when the page is popped.
 */
public class InfoScanTicketFragment extends BaseAppFragment {

    public static InfoScanTicketFragment newInstance() {
        return new InfoScanTicketFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_scan_ticket, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.more_info);
    }
}
