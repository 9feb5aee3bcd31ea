/*
 * Shows one bike-sharing station: its name, address, altitude, counts of electric bikes,
 * mechanical bikes and free docks, and any dock or undock promotion window. From this screen the
 * user can star the station as a favourite, reserve a bike, refresh the data, or store the
 * station's location and close. The station id arrives as an intent extra and is passed to
 * StationViewModel. The model's live values for station data, user profile, trip and reservation
 * are observed from onStart, and their callbacks redraw the views held by StationViewHolder.
 * Button clicks come back through StationViewHolder.Listener and model errors through
 * StationViewModel.Listener. Favourites are a set of station ids in the user preferences, and the
 * star is read back from there on every redraw rather than cached here.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.station;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingReservationHelper;
import cat.bsmsa.onaparcarminuts.task.services.bicing.BicingTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.StartBicingReserveTask;
import cat.bsmsa.onaparcarminuts.ui.services.list.ServicesActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import com.obteria.smou.bicing.api.model.ApiBicingError;
import com.obteria.smou.bicing.api.model.BikeReservationBean;
import com.obteria.smou.bicing.api.model.CustomerTripBean;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.util.Set;

public class StationActivity extends BaseAppActivity implements StationViewHolder.Listener, StationViewModel.Listener {

	private static final String TAG = StationActivity.class.getSimpleName();

	/**
	 * Intent extra keys. STATION_ID must hold a Long, because onCreate casts the serializable
	 * extra to Long.
	 */
	public final class Params {
		static public final String STATION_ID = "STATION_ID";
	}

	private StationViewHolder mViewHolder;
	private StationViewModel mModel;
	/**
	 * Kept so updateFavouriteMenu can change the star after the menu is built. It stays null until
	 * onCreateOptionsMenu runs, and updateFavouriteMenu checks for that.
	 */
	private Menu menu;

	/**
	 * called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bicing_station_activity);

		// Must come after setContentView, because binding looks up these views by id in the
		// inflated layout. The toolbar used on the next line comes from it.
		mViewHolder = new StationViewHolder(this, this);
		setSupportActionBar(mViewHolder.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		//Data model
		mModel = new StationViewModel(this, this);
		// Without the extra, the model keeps whatever id it already holds. Later methods such as
		// isFavourite, onToggleFavourite and updateUI check that id for null.
		if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(Params.STATION_ID)) {
			mModel.setStationId((Long) getIntent().getExtras().getSerializable(Params.STATION_ID));
		}

		//Analytics
		new BicingAnalytics(AnalyticsManager.getInstance(this)).sendShowStationView(mModel.getStationId());
	}

	/**
	 * The up arrow runs the back behaviour first, then the default up handling.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The trip and reservation observers are attached only once the profile reports an active
		// service. Without one, the booking button never gets their updates. Each call with true
		// starts the fetch, and the observers of an earlier start or profile are removed before
		// new ones are added.
		mModel.getBicing20(true).removeObservers(this);
		mModel.getBicingUserProfile(true).removeObservers(this);
		mModel.getBicing20(false).observe(this, this::updateData);
		mModel.getBicingUserProfile(false).observe(this, profile -> {
			if (BicingHelper.isActive(profile)) {
				mModel.getTrip(true).removeObservers(this);
				mModel.getBikeReservationBean(true).removeObservers(this);
				mModel.getTrip(false).observe(this, this::update);
				mModel.getBikeReservationBean(false).observe(this, this::updateReserveUI);
			}
		});
	}

	/**
	 * Renders the station data. A null value hides the promo and altitude rows but leaves the
	 * names and counts from an earlier draw. It always ends by refreshing the star and hiding the
	 * progress bar, which is how a refresh started in onClickUpdateInfo ends.
	 */
	private void updateData(Bicing20Data bicing20Data) {
		Crashlytics.logi(TAG, "updateData() called with: data = [" + bicing20Data + "]");

		if (bicing20Data != null) {
			setTitle(BicingHelper.getTitleStation(bicing20Data));
			// A promo window counts only when both its start and end are set. If either bound is
			// missing, that row is hidden.
			boolean hasPromoDock = bicing20Data.getPromoDockEnd() != null && bicing20Data.getPromoDockStart() != null;
			boolean hasPromoUndo = bicing20Data.getPromoUndoEnd() != null && bicing20Data.getPromoUndoStart() != null;
			boolean hasPromo = hasPromoDock || hasPromoUndo;

			mViewHolder.promoLayout.setVisibility(hasPromo ? View.VISIBLE : View.GONE);
			mViewHolder.promoDockLayout.setVisibility(hasPromoDock ? View.VISIBLE : View.GONE);
			mViewHolder.promoUndoLayout.setVisibility(hasPromoUndo ? View.VISIBLE : View.GONE);

			if (hasPromoDock) {
				// The #HOUR_START# and #HOUR_END# placeholders are replaced with times formatted
				// as HH:mm. For example, a window from 8:05 to 17:30 fills them with "08:05" and
				// "17:30".
				String promoText = getString(R.string.bicing_promo_dock_text)
						.replace("#HOUR_START#", DateUtils.format(bicing20Data.getPromoDockStart(), "HH:mm"))
						.replace("#HOUR_END#", DateUtils.format(bicing20Data.getPromoDockEnd(), "HH:mm"));
				mViewHolder.promoDockText.setText(promoText);
			}
			if (hasPromoUndo) {
				String promoText = getString(R.string.bicing_promo_undo_text)
						.replace("#HOUR_START#", DateUtils.format(bicing20Data.getPromoUndoStart(), "HH:mm"))
						.replace("#HOUR_END#", DateUtils.format(bicing20Data.getPromoUndoEnd(), "HH:mm"));
				mViewHolder.promoUndoText.setText(promoText);
			}

			String altitudeInfo = getString(R.string.bicing_station_altitude_info);
			// With no altitude the placeholder becomes empty, and the row is hidden on the
			// following lines anyway.
			altitudeInfo = altitudeInfo.replace("#ALTITUDE#", bicing20Data.getAltitude() != null ?  bicing20Data.getAltitude().toString() : "");
			mViewHolder.mAltitude.setText(altitudeInfo);
			mViewHolder.mAltitude.setVisibility(bicing20Data.getAltitude() != null ? View.VISIBLE : View.GONE);

			mViewHolder.mStationName.setText(BicingHelper.getTitleStation(bicing20Data));
			mViewHolder.mStationAddress.setText(bicing20Data.getName());

			// Each count row is hidden when its value is null. The singular label is used only for
			// exactly 1, so 0 and 2 both take the plural wording.
			Integer ebike = bicing20Data.getBikeAvailableElectric();
			mViewHolder.ebiciLayout.setVisibility(ebike != null ? View.VISIBLE : View.GONE);
			mViewHolder.ebiciValue.setText(ebike != null ? String.valueOf(ebike) : "");
			mViewHolder.ebiciText.setText(ebike != null && ebike == 1 ? R.string.ebike : R.string.ebike_plural);

			Integer bikes = bicing20Data.getBikeAvailableMecanic();
			mViewHolder.biciLayout.setVisibility(bikes != null ? View.VISIBLE : View.GONE);
			mViewHolder.biciValue.setText(bikes != null ? String.valueOf(bikes) : "");
			mViewHolder.biciText.setText(bikes != null && bikes == 1 ? R.string.mechanical : R.string.mechanical_plural);

			Integer docks = bicing20Data.getDocksAvailable();
			mViewHolder.slotsLayout.setVisibility(docks != null ? View.VISIBLE : View.GONE);
			mViewHolder.slotsValue.setText(docks != null ? String.valueOf(docks) : "");
			mViewHolder.slotsText.setText(docks != null && docks == 1 ? R.string.docks_available : R.string.docks_available_plural);
		} else {
			mViewHolder.promoLayout.setVisibility(View.GONE);
			mViewHolder.promoDockLayout.setVisibility(View.GONE);
			mViewHolder.promoUndoLayout.setVisibility(View.GONE);
			mViewHolder.mAltitude.setVisibility(View.GONE);
		}

		updateFavouriteMenu();
		showLoading(false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_favourite, menu);
		// The menu can be created after updateData has already run, so the star is also refreshed
		// here.
		this.menu = menu;
		updateFavouriteMenu();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_option_favourite) {
			onClickFavourite();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The favourite is toggled first, so that both the analytics event and the icon reflect the
	 * new state.
	 */
	private void onClickFavourite() {
		Crashlytics.logi(TAG, "onClickFavourite() called");
		onToggleFavourite();
		new BicingAnalytics(AnalyticsManager.getInstance(this)).sendClickFavouriteStation(isFavourite());
		updateFavouriteMenu();
	}

	private void updateFavouriteMenu() {
		if (menu != null) {
			MenuItem menuItem = menu.findItem(R.id.menu_option_favourite);
			menuItem.setIcon(isFavourite() ? R.drawable.ic_star_full : R.drawable.ic_star_empty);
			menuItem.setTitle(isFavourite() ? "Favourite" : "No Favourite");
		}
	}

	/**
	 * The booking button is shown only when no trip is under way, which a null trip value signals.
	 */
	private void update(CustomerTripBean customerTripBean) {
		mViewHolder.btnBooking.setVisibility(customerTripBean == null ? View.VISIBLE : View.GONE);
	}

	/**
	 * With an unfinished reservation the button only looks disabled and stays clickable.
	 * onClickBooking then shows the already-reserved dialog instead.
	 */
	private void updateReserveUI(BikeReservationBean reservationBean) {
		mViewHolder.btnBooking.setBackground(getResources().getDrawable(hasReservation(reservationBean) ? R.drawable.button_floating_disable: R.drawable.button_white_rounded));
		mViewHolder.btnBooking.setTextColor(getResources().getColor(hasReservation(reservationBean) ? R.color.dark_gray: R.color.colorPrimary));
	}

	/**
	 * Reads the latest reservation value; passing false does not start a new fetch.
	 */
	private boolean hasReservation() {
		return hasReservation(mModel.getBikeReservationBean(false).getValue());
	}

	/**
	 * A reservation counts as active unless the helper judges it finished, given the time it was
	 * fetched.
	 */
	private boolean hasReservation(BikeReservationBean reservationBean) {
		return reservationBean != null && !BicingReservationHelper.isFinished(reservationBean, reservationBean.getReservationFetched());
	}

	/**
	 * Adds or removes this station id in the stored set and writes the set back. A write failure
	 * is only logged. With no station id, nothing happens.
	 */
	private void onToggleFavourite() {
		Long id = mModel.getStationId();
		if (id != null) {
			UserPreferences.User user = UserPreferences.getInstance(this).getUser();
			Set<Long> favourites = user.getFavouriteStations();
			if (favourites.contains(id)) {
				favourites.remove(id);
			} else {
				favourites.add(id);
			}
			try {
				user.edit().setFavouriteStations(favourites).apply();
			} catch (Preferences.PreferencesException e) {
				Log.e(TAG, "onToggleFavourite: " + e.getMessage(), e);
			}
		}
	}

	private boolean isFavourite() {
		Long id = mModel.getStationId();
		if (id != null) {
			UserPreferences userPreferences = UserPreferences.getInstance(this);
			Set<Long> favourites = userPreferences.getUser().getFavouriteStations();
			return favourites.contains(id);
		}
		return false;
	}

	@Override
	public void onUserSignOut() {
		updateUI();
	}

	/**
	 * Redraws from the cached station value without fetching. On sign-out this reads the favourite
	 * star from preferences again.
	 */
	@Override
	public void updateUI() {
		if (mModel.getStationId() != null) {
			Bicing20Data bicing20Data = mModel.getBicing20(false).getValue();
			updateData(bicing20Data);
		}
	}

	private void showLoading(boolean show) {
		mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * The profile is checked again here as well as in onClickBooking. If the reservation succeeds,
	 * this screen closes. An API or network error hides the spinner and shows an error instead.
	 */
	private void booking() {
		UserProfile userProfile = mModel.getBicingUserProfile(false).getValue();
		if (!BicingHelper.isActive(userProfile)) {
			showDialogConfigurationService();
			return;
		}

		try {
			showLoading(true);

			// Crear reserva
			StartBicingReserveTask startBicingReserveTask = new StartBicingReserveTask(StationActivity.this, mModel.getStationId()) {
				@Override
				public void success(BikeReservationBean bikeReservationBean) {
					Crashlytics.logi(StationActivity.TAG, "success() called with: bikeReservationBean = [" + bikeReservationBean + "]");
					StationActivity.this.showLoading(false);
					StationActivity.this.finish();
				}

				@Override
				public void handleError(ApiBicingError apiBicingError) {
					Log.i(StationActivity.TAG, "handleError() called with: volleyError = [" + apiBicingError + "]");
					StationActivity.this.showLoading(false);
					ErrorUtils.show(StationActivity.this, apiBicingError);
				}

				@Override
				public void onNetworkError() {
					Crashlytics.logi(StationActivity.TAG, "onNetworkError() called");
					StationActivity.this.showLoading(false);
					ErrorUtils.showError500(StationActivity.this);
				}
			};
			startBicingReserveTask.execute();

		} catch (BicingTask.StationIsNullBicingException e) {
			Crashlytics.e(e);
			showLoading(false);
			Toast.makeText(this, R.string.error_bicing_reserve_station_id, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Skipped once the activity is finishing or destroyed, because its window can then no longer
	 * host a dialog. The configure button opens the services list.
	 */
	public void showDialogConfigurationService() {
		if (!isFinishing() && !isDestroyed()) {
			showLoading(false);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setView(R.layout.dialog_no_active_service)
					.setPositiveButton(R.string.configure, (dialog, which) -> {
						startActivity(new Intent(this, ServicesActivity.class));
						dialog.dismiss();
					})
					.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
			final AlertDialog dialog = builder.create();
			dialog.setOnShowListener(dialog1 -> {
				DialogUtils.addButtonColors((Context) this, dialog1, R.color.textTeal);
			});
			dialog.show();
		}
	}

	/**
	 * A non-cancellable confirmation dialog; only its positive button leads to booking. The text
	 * is set in the show listener because the custom layout's views exist only once the dialog is
	 * shown.
	 */
	private void showDialogReserve() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(R.layout.dialog_info).setCancelable(false);

		final AlertDialog dialog = builder.setPositiveButton(R.string.booking_bicing, (dialog1, id) -> booking())
				.setNegativeButton(R.string.cancel, (dialog12, which) -> dialog12.dismiss())
				.create();
		dialog.setOnShowListener(dialog13 -> {
			DialogUtils.addButtonColors((Context) this, dialog13, R.color.textTeal);
			((TextView) ((AlertDialog) dialog13).findViewById(R.id.text)).setText(R.string.bicing_reservation_confirm_dialog_text);
		});
		dialog.show();
	}

	/**
	 * A non-cancellable notice that a reservation already exists. Its text is filled in the show
	 * listener for the same reason as in showDialogReserve.
	 */
	private void showDialogHasReserve() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(R.layout.dialog_error).setCancelable(false);
		final AlertDialog dialog = builder.setPositiveButton(R.string.ok, (dialog1, id) -> dialog1.dismiss())
				.create();
		dialog.setOnShowListener(dialog12 -> {
			DialogUtils.addButtonColors((Context) this, dialog12, R.color.textTeal);
			((TextView) ((AlertDialog) dialog12).findViewById(R.id.text)).setText(R.string.RESERVATION_CUSTOMER_HAS_ACTIVE_RESERVATION);
		});
		dialog.show();
	}

	/**
	 * Without an active profile, the configuration dialog is shown. With an unfinished
	 * reservation, the notice is shown. Otherwise the confirmation is shown, which leads to
	 * booking.
	 */
	@Override
	public void onClickBooking() {
		UserProfile userProfile = mModel.getBicingUserProfile(false).getValue();
		if (BicingHelper.isActive(userProfile) ) {
			if (hasReservation()) {
				showDialogHasReserve();
			} else {
				showDialogReserve();
			}
		} else {
			showDialogConfigurationService();
		}
	}

	/**
	 * Passing true starts new fetches of station data and trip. The spinner shown here is hidden
	 * when updateData receives the station value. The profile and reservation are not fetched
	 * again.
	 */
	@Override
	public void onClickUpdateInfo() {
		mModel.getBicing20(true);
		mModel.getTrip(true);
		showLoading(true);
	}

	/**
	 * Stores the station location in the user preferences and then closes the screen. Any failure
	 * is only logged, and the screen still closes.
	 */
	@Override
	public void onClickShowStationLocation() {
		try {
			UserPreferences.getInstance(this).getUser()
					.edit()
					.showStationLocation(getLocation())
					.apply();
		} catch (Exception e) {
			Log.e(TAG, "onClickShowStationLocation: " + e.getMessage(), e);
		}
		finish();
	}

	/**
	 * Builds a Location from the cached station data, using the station name as the provider
	 * string. It expects the station data to be loaded already.
	 */
	private Location getLocation() {
		Bicing20Data bicingData = mModel.getBicing20(false).getValue();
		Location location = new Location(bicingData.getName());
		location.setLatitude(bicingData.getLat());
		location.setLongitude(bicingData.getLon());
		return location;
	}

	@Override
	public void stationNotFound() {
		Toast.makeText(this, "Station not found", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void handleError(ApiBicingError volleyError) {
		ErrorUtils.show(this, volleyError);
	}
}
