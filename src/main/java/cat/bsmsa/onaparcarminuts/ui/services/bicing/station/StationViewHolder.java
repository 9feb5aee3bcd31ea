/*
 * Binds the station screen's views with ButterKnife and forwards clicks on the booking, refresh
 * and map buttons to a Listener, which StationActivity implements. The view fields are
 * package-visible, so the activity sets their text and visibility directly.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.station;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;

public class StationViewHolder {

	private final Listener mListener;

	/**
	 * Each method maps to one button. The holder adds no logic of its own, so the implementer
	 * decides what a click does.
	 */
	interface Listener {
		void onClickBooking();
		void onClickUpdateInfo();
		void onClickShowStationLocation();
	}

	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.loading) protected View progressBar;
	@BindView(R.id.img) protected ImageView mStationImage;
	@BindView(R.id.station_name) protected TextView mStationName;
	@BindView(R.id.address) protected TextView mStationAddress;
	@BindView(R.id.promo_layout) protected View promoLayout;
	@BindView(R.id.promo_dock) protected View promoDockLayout;
	@BindView(R.id.promo_dock_text) protected TextView promoDockText;
	@BindView(R.id.promo_undo) protected View promoUndoLayout;
	@BindView(R.id.promo_undo_text) protected TextView promoUndoText;
	@BindView(R.id.bici_e_layout) protected View ebiciLayout;
	@BindView(R.id.bici_e_value) protected TextView ebiciValue;
	@BindView(R.id.bici_e_text) protected TextView ebiciText;
	@BindView(R.id.bici_layout) protected View biciLayout;
	@BindView(R.id.bici_value) protected TextView biciValue;
	@BindView(R.id.bici_text) protected TextView biciText;
	@BindView(R.id.slots_layout) protected View slotsLayout;
	@BindView(R.id.slots_value) protected TextView slotsValue;
	@BindView(R.id.slots_text) protected TextView slotsText;
	@BindView(R.id.altitude) protected TextView mAltitude;
	@BindView(R.id.btn_booking) protected Button btnBooking;

	
	/**
	 * Must be built after the activity's content view is set, because binding finds the views by
	 * id in the activity. The Unbinder returned by bind is not kept, so the bindings last as long
	 * as the holder.
	 */
	public StationViewHolder(Activity activity, Listener listener) {
		ButterKnife.bind(this, activity);
		mListener = listener;
	}
	
	@OnClick(R.id.btn_booking)
	public void onClickButtonBooking(View view) {
		mListener.onClickBooking();
	}

	@OnClick(R.id.update_view)
	public void onClickButtonUpdateInfo(View view) {
		mListener.onClickUpdateInfo();
	}

	@OnClick(R.id.btn_map)
	public void onClickShowLocation(View view) {
		mListener.onClickShowStationLocation();
	}
}
