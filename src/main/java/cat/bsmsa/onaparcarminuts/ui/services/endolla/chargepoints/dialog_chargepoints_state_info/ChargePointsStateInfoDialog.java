/*
 * Shows a legend of the three charge point states, each row pairing an icon tinted with the
 * state's colour and a label with the state's text. The second row stands for two states at once:
 * it uses the charging colour and joins the charging and reserved texts. The dialog builds its
 * view holder after setting the layout, then fills the rows once.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.dialog_chargepoints_state_info;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.helpers.service.endolla.EndollaHelper;

public class ChargePointsStateInfoDialog extends Dialog {

    private ChargePointsStateInfoViewHolder mViewHolder;

    public ChargePointsStateInfoDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout_charge_points_state_info);

        // Built only after setContentView, because the holder is given this dialog and its view
        // lookups need the inflated layout.
        mViewHolder = new ChargePointsStateInfoViewHolder(this);
        updateUI();
    }

    private void updateUI() {

        // getStateColor yields a colour resource id that is resolved here; SRC_IN keeps the icon's
        // shape but paints it entirely in that colour.
        mViewHolder.stateImage1.setColorFilter(getContext().getResources().getColor(EndollaHelper.getStateColor(EndollaHelper.State.AVAILABLE)), android.graphics.PorterDuff.Mode.SRC_IN);
        mViewHolder.stateText1.setText(EndollaHelper.getStateText(EndollaHelper.State.AVAILABLE));

        mViewHolder.stateImage2.setColorFilter(getContext().getResources().getColor(EndollaHelper.getStateColor(EndollaHelper.State.CHARGING)), android.graphics.PorterDuff.Mode.SRC_IN);

        // getStateText yields a string resource id. These two are resolved to strings by hand so
        // they can be joined as "<charging>, <reserved>".
        String chargingStateText = getContext().getResources().getString(EndollaHelper.getStateText(EndollaHelper.State.CHARGING));
        String reservedStateText = getContext().getResources().getString(EndollaHelper.getStateText(EndollaHelper.State.RESERVED));
        String state = chargingStateText + ", " + reservedStateText;
        mViewHolder.stateText2.setText(state);

        mViewHolder.stateImage3.setColorFilter(getContext().getResources().getColor(EndollaHelper.getStateColor(EndollaHelper.State.UNAVAILABLE)), android.graphics.PorterDuff.Mode.SRC_IN);
        mViewHolder.stateText3.setText(EndollaHelper.getStateText(EndollaHelper.State.UNAVAILABLE));
    }

}
