/*
 * Shows the detail of one parking: the id and owner name from the fragment arguments go into a
 * ParkingDetailViewModel, and the parking it holds is drawn into a ParkingDetailViewHolder. The
 * required order is onCreate (model), onViewCreated (view holder), then onStart, which shows the
 * progress bar, observes the model's parking and calls updateUI; onStop removes that observer.
 * updateUI fills the name, schedule, photo, accesses, prices, services, restrictions and
 * occupation, and does nothing until both a parking and the view holder exist. Service icon clicks
 * show toasts, the info and web buttons open dialogs, and fetch errors arrive through
 * onErrorFetch.
 */
package cat.bsmsa.onaparcarminuts.ui.parking.fragments.detail;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Parking;
import cat.bsmsa.onaparcarminuts.api.model.ParkingAccess;
import cat.bsmsa.onaparcarminuts.api.model.ParkingServices;
import cat.bsmsa.onaparcarminuts.configuration.parking.ParkingConfiguration;
import cat.bsmsa.onaparcarminuts.helpers.service.aparcaments.AparcamentsHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.Language;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

/**
 * Acts as listener for both the view holder (clicks) and the view model (fetch errors), so the
 * model and holder built in onCreate and onViewCreated receive this instance.
 */
public class ParkingDetailFragment extends BaseAppFragment implements ParkingDetailViewHolder.ParkingDetailViewHolderListener, ParkingDetailViewModel.Listener {

    private static final String TAG = ParkingDetailFragment.class.getSimpleName();
    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ID = "id";
    private static final String PARKING_OWNER = "PARKING_OWNER";
    /**
     * Created in onViewCreated, so it is null before the view exists; updateUI checks it before
     * touching any view.
     */
    private ParkingDetailViewHolder mViewHolder;
    private ParkingDetailViewModel mModel;

    /**
     * parkingId must not be null: Bundle.putInt takes a primitive int, so a null Integer fails
     * when unboxed.
     */
    public static ParkingDetailFragment newInstance(Integer parkingId, String parkingOwnerName) {
        ParkingDetailFragment fragment = new ParkingDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ID, parkingId);
        args.putString(PARKING_OWNER, parkingOwnerName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mModel = new ParkingDetailViewModel(getContext(), this);
        // Without arguments the model gets neither id nor owner. If the id key is missing from the
        // bundle, getInt returns 0.
        if (getArguments() != null) {
            mModel.setParkingId(getArguments().getInt(ID));
            mModel.setParkingOwner(getArguments().getString(PARKING_OWNER, null));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_parking_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewHolder = new ParkingDetailViewHolder(view, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.parking_lot_title_scan);
        showProgressBar();
        // The flag passed to getParking is true only here; every other call passes false. Each
        // value the observer receives redraws the screen and then hides the progress bar shown
        // just above.
        mModel.getParking(true).observe(this, data -> {
            updateUI();
            hideProgressBarDialog();
        });
        // Draws any parking already held by the model. updateUI returns at once when there is
        // none.
        setUp();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the observe call in onStart. Without it, each restart would add another
        // observer and updateUI would run once per added observer on every change.
        mModel.getParking(false).removeObservers(this);
    }

    private void showProgressBar() {
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
        // Swallow clicks so they don't reach the views underneath
        mViewHolder.progressBar.setOnClickListener(v -> {
        });
    }

    private void hideProgressBarDialog() {
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    /**
     * Pushes a parking straight into the model's holder; while the fragment is started this
     * reaches the observer set in onStart and redraws the view.
     */
    public void setParking(Parking parking) {
        mModel.getParking(false).setValue(parking);
    }

    private void setUp() {
        updateUI();
    }

    /**
     * The order of steps inside matters: the restriction labels must get their visibility before
     * the no-restrictions view reads it, and updateOccupation relies on the null check at the top.
     */
    private void updateUI() {
        Parking parking = mModel.getParking(false).getValue();
        if (parking == null || mViewHolder == null) {
            return;
        }
        // Initiate common features
        mViewHolder.mName.setText(parking.getName());
        mViewHolder.mDesc.setText(getParkingSchedule(parking));

        // Screen size, used for the image width
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Initiate image
        String imageUrl = null;
        // If reading preferences throws, the error is logged, the URL stays null and the photo is
        // skipped instead of crashing the screen.
        try {
            imageUrl = new ParkingConfiguration(getContext()).getParkingImageUrl(parking, mModel.getParkingOwner());
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "updateUI: " + e.getMessage(), e);
        }
        // When there is no URL, the photo view is left as it was; nothing clears it.
        if (!StringUtils.isEmpty(imageUrl)) {
            int imageWidth = size.x;
            int imageHeight = getContext().getResources().getDimensionPixelSize(R.dimen.height_photo_profile);
            // The image is resized to the full screen width and a fixed height taken from a
            // dimension resource, so its aspect ratio is not kept.
            Picasso.get()
                    .load(imageUrl)
                    .resize(imageWidth, imageHeight)
                    .into(mViewHolder.mPhoto);
        }

        String addressList = getAccessList(parking);
        mViewHolder.mAddress.setText(addressList);

        updatePrice(parking);
        updateServices(parking);

        // Initiate Restrictions
        mViewHolder.mMaxHeight.setVisibility(parking.getMaxHeight() != null ? View.VISIBLE : View.GONE);
        mViewHolder.mMaxWidth.setVisibility(parking.getMaxWidth() != null ? View.VISIBLE : View.GONE);
        mViewHolder.mMaxHeightValue.setVisibility(parking.getMaxHeight() != null ? View.VISIBLE : View.GONE);
        if (parking.getMaxHeight() != null)
            mViewHolder.mMaxHeightValue.setText(parking.getMaxHeight() + " m");
        mViewHolder.mMaxWidthValue.setVisibility(parking.getMaxWidth() != null ? View.VISIBLE : View.GONE);
        if (parking.getMaxWidth() != null)
            mViewHolder.mMaxWidthValue.setText(parking.getMaxWidth() + " m");
        // Reads back the visibility set just above: the no-restrictions view appears only when
        // both the height and the width labels are gone.
        mViewHolder.mwithoutRestrictions.setVisibility(mViewHolder.mMaxHeight.getVisibility() == View.GONE && mViewHolder.mMaxWidth.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        updateOccupation();
    }

    /**
     * Shows one icon per service flag and counts how many are shown, with a cap of seven. The
     * first six flags are always applied. The remaining five are applied only while the count is
     * below seven. Example: if all six first flags hold and guarded holds too, the count reaches
     * 7, so handicap access, mobile coverage, pay-plate, sgv and Via T are not touched and keep
     * their previous visibility. With null services no icon changes at all.
     */
    private void updateServices(Parking parking) {
        int adapterCheckedCount = 0;
        ParkingServices services = parking.getServices();
        if (services != null) {
            boolean alldayObert = BooleanUtils.isTrue(services.getAllDay());
            mViewHolder.alldayObert.setVisibility(isVisibleIf(alldayObert));
            if (alldayObert) adapterCheckedCount++;
            boolean pagamentAppAgilpark = BooleanUtils.isTrue(services.getAgilparkAvailable());
            mViewHolder.pagamentAppAgilpark.setVisibility(isVisibleIf(pagamentAppAgilpark));
            if (pagamentAppAgilpark) adapterCheckedCount++;
            boolean carsharing = BooleanUtils.isTrue(services.getCarsharing());
            mViewHolder.carsharing.setVisibility(isVisibleIf(carsharing));
            if (carsharing) adapterCheckedCount++;
            boolean serveiClick = BooleanUtils.isTrue(services.getClickCollect());
            mViewHolder.serveiClick.setVisibility(isVisibleIf(serveiClick));
            if (serveiClick) adapterCheckedCount++;
            boolean endolla = BooleanUtils.isTrue(services.getEndollaCharger());
            mViewHolder.endolla.setVisibility(isVisibleIf(endolla));
            if (endolla) adapterCheckedCount++;
            boolean electricCharger = BooleanUtils.isTrue(services.getElectricCharger());
            mViewHolder.mElectricCharger.setVisibility(isVisibleIf(electricCharger));
            if (electricCharger) adapterCheckedCount++;
            // Only flags for which isTrue holds add to the count; a hidden icon never counts
            // toward the cap.
            if (adapterCheckedCount < 7) {
                boolean videovigilancia = BooleanUtils.isTrue(services.getGuarded());
                mViewHolder.videovigilancia.setVisibility(isVisibleIf(videovigilancia));
                if (videovigilancia) adapterCheckedCount++;
            }
            if (adapterCheckedCount < 7) {
                boolean pmr = BooleanUtils.isTrue(services.getHandicapAccess());
                mViewHolder.pmr.setVisibility(isVisibleIf(pmr));
                if (pmr) adapterCheckedCount++;
            }
            if (adapterCheckedCount < 7) {
                boolean coberturaTelefonia = BooleanUtils.isTrue(services.getMobileCoverage());
                mViewHolder.coberturaTelefonia.setVisibility(isVisibleIf(coberturaTelefonia));
                if (coberturaTelefonia) adapterCheckedCount++;
            }
            if (adapterCheckedCount < 7) {
                boolean pagamentApp = BooleanUtils.isTrue(services.getPayPlate());
                mViewHolder.pagamentApp.setVisibility(isVisibleIf(pagamentApp));
                if (pagamentApp) adapterCheckedCount++;
            }
            if (adapterCheckedCount < 7) {
                boolean sgv = BooleanUtils.isTrue(services.getSgv());
                mViewHolder.sgv.setVisibility(isVisibleIf(sgv));
                if (sgv) adapterCheckedCount++;
            }
            if (adapterCheckedCount < 7) {
                boolean viaT = BooleanUtils.isTrue(services.getViat());
                // The last flag in the chain, so it does not increase the count.
                mViewHolder.viaT.setVisibility(isVisibleIf(viaT));
            }
        }
    }

    /**
     * Four rate groups: motorcycle with and without Agilpark, car, and car with Agilpark. Minute
     * rates are rounded to 6 decimals and hour rates to 2, and parcePrice turns a missing value
     * into "-". A group is visible when at least one of its two rates is non-null, so a group can
     * show "-" for one rate and a price for the other.
     */
    private void updatePrice(Parking parking) {
        String priceMotorizedMinuteAgILPARK = NumberUtils.round(parking.getRateMotorcycleMinuteAgilpark(), 6);
        String priceMotorizedHourAgILPARK = NumberUtils.round(parking.getRateMotorcycleHourAgilpark(), 2);
        mViewHolder.mMinutePriceMotoAgilPark.setText(parcePrice(priceMotorizedMinuteAgILPARK));
        mViewHolder.mHourPriceMotoAgilPark.setText(parcePrice(priceMotorizedHourAgILPARK));
        mViewHolder.mLayoutPriceMotoAgilPark.setVisibility(isVisibleIf(parking.getRateMotorcycleMinuteAgilpark() != null || parking.getRateMotorcycleHourAgilpark() != null));

        String priceMotorizedMinute = NumberUtils.round(parking.getRateMotorcycleMinute(), 6);
        String priceMotorizedHour = NumberUtils.round(parking.getRateMotorcycleHour(), 2);
        mViewHolder.mMinutePriceMotoNoAgilPark.setText(parcePrice(priceMotorizedMinute));
        mViewHolder.mHourPriceMotoNoAgilPark.setText(parcePrice(priceMotorizedHour));
        mViewHolder.mLayoutPriceMotoNoAgilPark.setVisibility(isVisibleIf(parking.getRateMotorcycleMinute() != null || parking.getRateMotorcycleHour() != null));

        String priceMinute = NumberUtils.round(parking.getRateCarMinute(), 6);
        String priceHour = NumberUtils.round(parking.getRateCarHour(), 2);
        mViewHolder.mMinutePriceCar.setText(parcePrice(priceMinute));
        mViewHolder.mHourPriceCar.setText(parcePrice(priceHour));
        mViewHolder.mLayoutPriceCar.setVisibility(isVisibleIf(parking.getRateCarMinute() != null || parking.getRateCarHour() != null));

        String priceCarAgilParkMinute = NumberUtils.round(parking.getRateCarMinuteAgilpark(), 6);
        String priceCarAgilParkHour = NumberUtils.round(parking.getRateCarHourAgilpark(), 2);
        mViewHolder.mMinutePriceCarAgilPark.setText(parcePrice(priceCarAgilParkMinute));
        mViewHolder.mHourPriceCarAgilPark.setText(parcePrice(priceCarAgilParkHour));
        mViewHolder.mLayoutPriceCarAgilPark.setVisibility(isVisibleIf(parking.getRateCarMinuteAgilpark() != null || parking.getRateCarHourAgilpark() != null));
        // Separators follow the display order car, car Agilpark, motorcycle, motorcycle Agilpark.
        // Each one is shown only when its own group and some later group are visible. Example:
        // with only car and motorcycle Agilpark present, the car separator shows and the other two
        // stay hidden. These lines read visibilities set above, so they must stay after the four
        // groups.
        mViewHolder.mSeparatorPriceCar.setVisibility(isVisibleIf(mViewHolder.mLayoutPriceCar.getVisibility() == View.VISIBLE && (mViewHolder.mLayoutPriceCarAgilPark.getVisibility() == View.VISIBLE || mViewHolder.mLayoutPriceMotoNoAgilPark.getVisibility() == View.VISIBLE || mViewHolder.mLayoutPriceMotoAgilPark.getVisibility() == View.VISIBLE)));
        mViewHolder.mSeparatorPriceCarAgilPark.setVisibility(isVisibleIf(mViewHolder.mLayoutPriceCarAgilPark.getVisibility() == View.VISIBLE && (mViewHolder.mLayoutPriceMotoNoAgilPark.getVisibility() == View.VISIBLE || mViewHolder.mLayoutPriceMotoAgilPark.getVisibility() == View.VISIBLE)));
        mViewHolder.mSeparatorPriceMotoNoAgilPark.setVisibility(isVisibleIf(mViewHolder.mLayoutPriceMotoNoAgilPark.getVisibility() == View.VISIBLE && mViewHolder.mLayoutPriceMotoAgilPark.getVisibility() == View.VISIBLE));
        // The whole price block is hidden when none of the four groups is visible.
        mViewHolder.mWrappPriceContent.setVisibility(isVisibleIf(mViewHolder.mLayoutPriceCar.getVisibility() == View.VISIBLE || mViewHolder.mLayoutPriceCarAgilPark.getVisibility() == View.VISIBLE || mViewHolder.mLayoutPriceMotoAgilPark.getVisibility() == View.VISIBLE || mViewHolder.mLayoutPriceMotoNoAgilPark.getVisibility() == View.VISIBLE));
    }

    /**
     * Called only from updateUI after its null check, so the parking read here is non-null there.
     */
    private void updateOccupation() {
        Parking parking = mModel.getParking(false).getValue();
        // Initiate occupation
        mViewHolder.parkingOccupationContent.setVisibility(View.VISIBLE);
        // The same colour resource from AparcamentsHelper tints the line background and, resolved
        // through ContextCompat, the availability text.
        mViewHolder.parkingOccupationLine.setBackgroundResource(AparcamentsHelper.getOccupationColor(getContext(), parking.getOccupation()));
        mViewHolder.parkingOccupationAvailableText.setTextColor(ContextCompat.getColor(getContext(), AparcamentsHelper.getOccupationColor(getContext(), parking.getOccupation())));
        mViewHolder.parkingOccupationAvailableText.setText(getResources().getString(AparcamentsHelper.getOccupationText(getContext(), parking.getOccupation())));

        mViewHolder.parkingAvailablePlaces.setText(getAvailablePlacesText(parking));
        mViewHolder.parkingTotalPlaces.setText(getTotalPlacesText(parking));
    }

    private String getTotalPlacesText(Parking parking) {
        // A null or negative count shows the no_data string in place of a number, e.g. -1 prints
        // the total-places label, ": " and the no_data text.
        return getString(R.string.parking_total_places) + ": " + (parking.getTotalPlaces() != null && parking.getTotalPlaces() >= 0 ? parking.getTotalPlaces() : getString(R.string.no_data));
    }

    private String getAvailablePlacesText(Parking parking) {
        return getString(R.string.parking_available_places) + ": " + (parking.getAvailablePlaces() != null && parking.getAvailablePlaces() >= 0 ? parking.getAvailablePlaces() : getString(R.string.no_data));
    }

    private String parcePrice(String price) {
        // A null price becomes "-". Otherwise " €" is appended to the already rounded string.
        return (price != null ? price + " €" : "-");
    }

    /**
     * Accesses are joined with a blank line between them, e.g. two accesses A and B give "A\n\nB".
     * With a null or empty access list, the parking's own address is used.
     */
    private String getAccessList(Parking parking) {
        StringBuilder sb = new StringBuilder();
        if (parking.getAccess() == null || parking.getAccess().isEmpty()) {
            sb.append(parking.getAddress());
        } else {
            boolean isFirst = true;
            for (ParkingAccess access : parking.getAccess()) {

                if (isFirst) isFirst = false;
                else sb.append("\n\n");
                sb.append(access.getAddress());
            }
        }
        return sb.toString();
    }

    private String getParkingSchedule(Parking parking) {
        // Open and close times are joined as "open - close". The whole-day forms "00:00 - 24:00"
        // and "00:00 - 00:00" are replaced by the open_24 string, and any other pair is shown as
        // built.
        String schedule = parking.getOpen() + " - " + parking.getClose();
        return schedule.equalsIgnoreCase("00:00 - 24:00") || schedule.equalsIgnoreCase("00:00 - 00:00") ? getResources().getString(R.string.open_24) : schedule;
    }

    @Override
    public void onGuardedClick() {
        // Each service click handler below shows a short toast naming its service, taken from
        // string resources.
        Toast.makeText(getContext(), R.string.parking_video, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHandicapAccessClick() {
        Toast.makeText(getContext(), R.string.parking_minusvalids, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLodgeClick() {
        Toast.makeText(getContext(), R.string.parking_consigna, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAlldayObertClicked() {
        Toast.makeText(getContext(), R.string.parking_24h, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCarsharingClicked() {
        Toast.makeText(getContext(), R.string.parking_carsharing, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoberturaTelefoniaClicked() {
        Toast.makeText(getContext(), R.string.parking_mobileCoverage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEndollaClicked() {
        Toast.makeText(getContext(), R.string.parking_endollaCharger, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPagamentAppAgilparkClicked() {
        Toast.makeText(getContext(), R.string.parking_agilparkAvailable, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPagamentAppClicked() {
        Toast.makeText(getContext(), R.string.parking_payPlate, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onServeiClickClicked() {
        Toast.makeText(getContext(), R.string.parking_clickCollect, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSgvClicked() {
        Toast.makeText(getContext(), R.string.parking_sgv, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVehiclesElectricsClicked() {
        Toast.makeText(getContext(), R.string.parking_electricCharger, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViaTClicked() {
        Toast.makeText(getContext(), R.string.parking_viat, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onElevatorClick() {
        Toast.makeText(getContext(), R.string.parking_elevator, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOccupationPlacesInfoClicked() {
        // The info dialog has a single OK button that only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_occupation_places_info)
                .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        // Button colours are applied in the show listener because the dialog's buttons exist only
        // once it is shown.
        dialog.setOnShowListener(dialog1 -> DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal));
        dialog.show();
    }


    @Override
    public void onWebButtonClick() {
        // Asks for confirmation before leaving the app: "go" dismisses the dialog and then opens
        // the parking URL, while "cancel" only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (dialog, id) -> {
                    dialog.dismiss();
                    openUrl();
                }).setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
        });
        dialog.show();
    }

    @Override
    public void onErrorFetch(VolleyError error) {
        // A failed fetch never reaches the parking observer, so the progress bar shown in onStart
        // has to be hidden here.
        hideProgressBarDialog();
        ErrorUtils.show(getActivity(), error);
    }

    /**
     * Does nothing when there is no parking or it has no URL.
     */
    private void openUrl() {
        Log.i(TAG, "onWebButtonClick");
        String url = null;
        if (mModel.getParking(false).getValue() != null) {
            url = mModel.getParking(false).getValue().getUrl();
        }
        if (url != null) {
            url = (!url.startsWith("http://") && !url.startsWith("https://")) ?
                    "http://" + url : url;
            // Every "#LANG#" marker is replaced with the code from Language.getLang, so the page
            // opens in the app's language. The marker holds no regex metacharacters, so replaceAll
            // matches it literally.
            url = url.replaceAll("#LANG#", Language.getLang(getContext()));
            openUrlOnBrowser(url);
        }
    }
}
