/*
 * Holds the title, subtitle, charge point list and the three state legend rows of the station info
 * dialog, each found by id in findViews. The legend ids match the ones the state-only legend
 * dialog uses.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.chargepoints.dialog_info;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

public class ChargePointsInfoViewHolder extends ViewHolder {

    /**
     * Package-private so the dialog in the same package can set them directly; stateImage n and
     * stateText n form legend row n.
     */
    TextView title;
    TextView subtitle;
    RecyclerView recyclerView;
    ImageView stateImage1;
    TextView stateText1;
    ImageView stateImage2;
    TextView stateText2;
    ImageView stateImage3;
    TextView stateText3;



    protected ChargePointsInfoViewHolder(Dialog view) {
        super(view);
    }

    @Override
    protected void findViews() {
        title = findViewById(R.id.title);
        subtitle = findViewById(R.id.subtitle);
        recyclerView = findViewById(R.id.recycler_view);
        stateImage1 = findViewById(R.id.state_icon1);
        stateText1 = findViewById(R.id.state_text1);
        stateImage2 = findViewById(R.id.state_icon2);
        stateText2 = findViewById(R.id.state_text2);
        stateImage3 = findViewById(R.id.state_icon3);
        stateText3= findViewById(R.id.state_text3);
    }
}
