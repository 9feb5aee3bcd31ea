/*
 * Starts loading the station list as soon as it is built, by calling OtpService on the io
 * scheduler and handling the result on the main thread. A successful load stores the list in
 * stations, and a failure shows a long toast.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.route.map;

import android.content.Context;
import android.widget.Toast;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.otp.OtpService;
import cat.bsmsa.onaparcarminuts.otp.model.Station;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BicingRouteViewModel extends ViewModel {

    /**
     * Null until the first successful fetch returns, so readers must allow for null. It is written
     * only on the main thread.
     */
    List<Station> stations;

    public BicingRouteViewModel(Context context) {
        super(context);
        fetchStations();
    }

    private void fetchStations() {
        // The subscription is not stored, so it cannot be disposed here; the callbacks can still
        // run after the screen is gone.
        new OtpService.Builder(getContext())
                .build()
                .getStations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccessStations, this::handlerStationsError);
    }

    private void onSuccessStations(List<Station> stations) {
        this.stations = stations;
    }

    private void handlerStationsError(Throwable error) {
        // The error itself is not used; the user sees the route calculation error text, and
        // stations keeps its previous value.
        Toast.makeText(getContext(), R.string.error_calculate_route, Toast.LENGTH_LONG).show();
    }

}
