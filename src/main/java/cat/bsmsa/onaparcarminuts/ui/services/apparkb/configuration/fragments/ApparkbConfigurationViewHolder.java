/*
 * Binds the ApparkB configuration layout and forwards user input to a RegisterViewHolderListener.
 * findViews looks up each view by id and registers this object as click listener on the buttons
 * and the minutes field, and as checked-change listener on the advise switch. onClick switches on
 * the clicked view's id to pick the callback, and onCheckedChanged forwards only the advise
 * switch. The fragment reads the protected view fields directly when it redraws.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.configuration.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

class ApparkbConfigurationViewHolder extends ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Receives every click and switch change. The fragment passes itself as this listener.
     */
    private final RegisterViewHolderListener listener;
    protected View layoutAddCar;
    protected View btnAddCar;
    protected TextView carInformation;
    protected View layoutAddCreditCard;
    protected View btnAddCreditCard;
    protected TextView creditCardInformation;
    protected EditText valueActiveAdvise;
    protected Switch switchActiveAdvise;
    protected Button btnFinish;
    protected View layoutShowCarList;
    protected View btnShowCarList;
    protected View layoutCreditCardConfigured;
    protected TextView creditCardConfiguredDescription;
    protected View btnCreditCardConfigured;
    protected View progressBar;

    protected ApparkbConfigurationViewHolder(View itemView, RegisterViewHolderListener listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    protected void findViews() {
        layoutAddCar = findViewById(R.id.first_vehicle_layout);
        btnAddCar = findViewById(R.id.button_add_vehicle);
        carInformation = (TextView) findViewById(R.id.car_information);
        btnAddCar.setOnClickListener(this);

        layoutAddCreditCard = findViewById(R.id.insert_bank_card_layout);
        btnAddCreditCard = findViewById(R.id.button_add_credit_card);
        creditCardInformation = (TextView) findViewById(R.id.credit_card_information);
        btnAddCreditCard.setOnClickListener(this);

        valueActiveAdvise = (EditText) findViewById(R.id.value_active_advise);
        switchActiveAdvise = (Switch) findViewById(R.id.switch_active_advise);
        // A click on the minutes field opens the number picker through onClickAdviseValue.
        valueActiveAdvise.setOnClickListener(this);
        switchActiveAdvise.setOnCheckedChangeListener(this);

        btnFinish = (Button) view.findViewById(R.id.button_finish);
        btnFinish.setOnClickListener(this);

        layoutShowCarList = findViewById(R.id.vehicle_configured_layout);
        btnShowCarList = findViewById(R.id.button_vehicle_configured);
        btnShowCarList.setOnClickListener(this);

        layoutCreditCardConfigured = findViewById(R.id.credit_card_configurated_layout);
        creditCardConfiguredDescription = (TextView) findViewById(R.id.credit_card_configurated_description);
        btnCreditCardConfigured = findViewById(R.id.button_credit_card_configurated);
        btnCreditCardConfigured.setOnClickListener(this);

        progressBar = view.findViewById(R.id.loading);
        // Registering a click listener makes the loading view clickable, so it absorbs taps while
        // visible. onClick has no case for its id, so those taps do nothing.
        progressBar.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids without a case, such as the loading view, fall through and are ignored.
        switch (v.getId()){
            case R.id.button_add_vehicle:
                listener.onClickAddCar(btnAddCar);
                break;
            case R.id.button_add_credit_card:
            // Both card buttons lead to the same callback. The add-card button is passed even when
            // the configured-card button was tapped.
            case R.id.button_credit_card_configurated:
                listener.onClickAddCreditCard(btnAddCreditCard);
                break;
            case R.id.value_active_advise:
                listener.onClickAdviseValue();
                break;
            case R.id.button_finish:
                listener.onClickFinishRegister(btnFinish);
                break;
            case R.id.button_vehicle_configured:
                listener.onClickShowCarList(btnShowCarList);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Filters by id so that only the advise switch reaches onActiveAdvise.
        if(buttonView.getId() == R.id.switch_active_advise) {
            listener.onActiveAdvise(isChecked);
        }
    }

    /**
     * Implemented by the fragment. Each method matches one input in findViews, and the passed view
     * is the holder's own field.
     */
    public interface RegisterViewHolderListener {

        void onClickAddCar(View btnAddCar);

        void onClickAddCreditCard(View btnAddCreditCard);

        void onClickFinishRegister(Button btnFinish);

        void onClickAdviseValue();

        void onClickShowCarList(View btnShowCarList);

        void onActiveAdvise(boolean active);

    }
}
