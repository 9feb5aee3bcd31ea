/*
 * Binds the add/edit vehicle form's views through ButterKnife and turns user input into calls on a
 * single AddCarViewHolderListener. The constructor binds the fields first, stores the listener,
 * then calls setUp. setUp wires the listeners, so each handled button click, tow switch toggle and
 * plate text edit becomes one listener call. The bound fields are public, so the code that creates
 * the holder can fill, show and hide the views directly.
 */
package cat.bsmsa.onaparcarminuts.ui.vehicle.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

class AddVehicleViewHolder implements View.OnClickListener, TextWatcher {

    @BindView(R.id.img_car_eco)
    public ImageView imgCarEco;
    @BindView(R.id.name_vehicle)
    public EditText alias;
    @BindView(R.id.matricula)
    public EditText plateNumber;
    @BindView(R.id.button_add_image)
    public FloatingActionButton btnAddImage;
    @BindView(R.id.button_add_vehicle)
    public Button btnAdd;
    @BindView(R.id.button_remove)
    public Button btnRemove;
    @BindView(R.id.placeholder)
    public View placeholder;
    @BindView(R.id.car_image)
    public ImageView vehicleImage;
    @BindView(R.id.international_platenumber_info)
    public View internationalPlatenumberInfo;
    @BindView(R.id.tow_layout)
    public View towLayout;
    @BindView(R.id.tow_switch)
    public Switch towSwitch;
    @BindView(R.id.tow_info)
    public ImageView towInfo;
    @BindView(R.id.tow_pending_activation)
    public View towPendingActivation;
    @BindView(R.id.tow_error_msg)
    public View towErrorMessage;
    @BindView(R.id.tow_progress_bar)
    public View towProgressBar;

    private final AddCarViewHolderListener listener;

    protected AddVehicleViewHolder(View rootView, AddCarViewHolderListener listener) {
        // Binding must happen before setUp, because setUp dereferences the bound fields and would
        // hit null views otherwise.
        ButterKnife.bind(this, rootView);
        this.listener = listener;
        setUp();
    }

    protected void setUp() {
        // Only the plate field is watched; alias edits produce no callback, so the alias has to be
        // read from the field when it is needed.
        plateNumber.addTextChangedListener(this);
        btnAddImage.setOnClickListener(this);
        towInfo.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
        // The lambda reads the listener when the switch toggles. Android also fires this listener
        // when code calls setChecked, so setting the switch programmatically reports a change too.
        towSwitch.setOnCheckedChangeListener((compoundButton, isChecked) ->
                listener.onTowSwitchChange(isChecked));
    }

    public interface AddCarViewHolderListener {
        void onClickAddCar();
        void onClickAddImage();
        void onClickRemoveCar();
        void onTowSwitchChange(boolean isChecked);
        void onChangeMatriculaValue(String text);
        void onClickShowTowTutorial();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the four views registered in setUp reach this
        // method, and any other id falls through without effect.
        switch (v.getId()){
            case R.id.button_add_image :
                listener.onClickAddImage();
                break;
            case R.id.button_add_vehicle :
                listener.onClickAddCar();
                break;
            case R.id.button_remove:
                listener.onClickRemoveCar();
                break;
            case R.id.tow_info :
                listener.onClickShowTowTutorial();
                break;

        }
    }

    /**
     * Left empty because the listener only needs the final text, which afterTextChanged delivers.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the whole current text on every edit. For example, typing "AB1" gives three calls:
        // "A", then "AB", then "AB1".
        listener.onChangeMatriculaValue(s.toString());
    }
}
