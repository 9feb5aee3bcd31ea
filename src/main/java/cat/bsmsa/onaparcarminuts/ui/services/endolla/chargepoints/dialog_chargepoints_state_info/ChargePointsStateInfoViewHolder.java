/*
 * Holds the icon and text views for the three rows of the charge point state legend, looked up by
 * id in findViews.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.dialog_chargepoints_state_info;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class ChargePointsStateInfoViewHolder extends ViewHolder {

    /**
     * Package-private so the dialog in the same package reads them directly; icon n and text n
     * make up legend row n.
     */
    ImageView stateImage1;
    TextView stateText1;
    ImageView stateImage2;
    TextView stateText2;
    ImageView stateImage3;
    TextView stateText3;

    protected ChargePointsStateInfoViewHolder(Dialog view) {
        super(view);
    }

    @Override
    protected void findViews() {
        stateImage1 = findViewById(R.id.state_icon1);
        stateText1 = findViewById(R.id.state_text1);
        stateImage2 = findViewById(R.id.state_icon2);
        stateText2 = findViewById(R.id.state_text2);
        stateImage3 = findViewById(R.id.state_icon3);
        stateText3= findViewById(R.id.state_text3);
    }
}
