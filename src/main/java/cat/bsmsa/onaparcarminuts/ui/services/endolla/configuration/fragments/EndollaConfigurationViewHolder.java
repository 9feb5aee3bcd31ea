/*
 * Finds the views of the Endolla configuration screen and passes their clicks and the alert switch
 * to a RegisterViewHolderListener. findViews looks up the registration blocks (add vehicle, add
 * card, configured vehicle, configured card, finish), the alert value, the vehicle lists and the
 * progress view. It registers this object as click or checked-change listener on those that report
 * events. onClick and onCheckedChanged map the source view's id to one listener method.
 */
package cat.bsmsa.onaparcarminuts.ui.services.endolla.configuration.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

class EndollaConfigurationViewHolder extends ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    protected EditText valueActiveAdvise;
    protected Switch switchActiveAdvise;
    /**
     * Receives every click and switch change this holder routes; it is set once in the
     * constructor.
     */
    final private RegisterViewHolderListener listener;
    protected View electricVehiclesLayout;
    protected RecyclerView electricVehiclesList;
    protected View progressBar;
    protected RecyclerView groupingRecyclerView;
    protected View groupingRecyclerViewLayout;
    //New register
    protected View layoutAddCar;
    protected View btnAddCar;
    protected TextView carInformation;
    protected View layoutAddCreditCard;
    protected View btnAddCreditCard;
    protected Button btnFinish;
    protected TextView creditCardInformation;
    protected ImageView creditCardConfiguredCheck;
    protected View layoutShowCarList;
    protected View btnShowCarList;
    protected View layoutCreditCardConfigured;
    protected TextView creditCardConfiguredDescription;
    protected View btnCreditCardConfigured;

    protected EndollaConfigurationViewHolder(View itemView, RegisterViewHolderListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * The cast lookups throw ClassCastException if the layout uses another view type. Fields
     * without listeners are only stored, for the owner to fill or toggle.
     */
    @Override
    protected void findViews() {

        //New register
        layoutAddCar = findViewById(R.id.first_vehicle_layout);
        btnAddCar = findViewById(R.id.button_add_vehicle);
        carInformation = (TextView) findViewById(R.id.car_information);
        btnAddCar.setOnClickListener(this);
        layoutAddCreditCard = findViewById(R.id.insert_bank_card_layout);
        btnAddCreditCard = findViewById(R.id.button_add_credit_card);
        creditCardInformation = (TextView) findViewById(R.id.credit_card_information);
        btnAddCreditCard.setOnClickListener(this);
        // Looked up through view directly rather than the findViewById helper, as progressBar is
        // below.
        btnFinish = (Button) view.findViewById(R.id.button_finish);
        btnFinish.setOnClickListener(this);
        layoutShowCarList = findViewById(R.id.vehicle_configured_layout);
        btnShowCarList = findViewById(R.id.button_vehicle_configured);
        btnShowCarList.setOnClickListener(this);
        layoutCreditCardConfigured = findViewById(R.id.credit_card_configurated_layout);
        creditCardConfiguredDescription = (TextView) findViewById(R.id.credit_card_configurated_description);
        creditCardConfiguredCheck = (ImageView) findViewById(R.id.button_credit_card_configurated_check);
        btnCreditCardConfigured = findViewById(R.id.button_credit_card_configurated);
        btnCreditCardConfigured.setOnClickListener(this);

        valueActiveAdvise = (EditText) findViewById(R.id.value_active_advise);
        // Clicks on the advise value field go to the listener; text changes do not.
        valueActiveAdvise.setOnClickListener(this);
        switchActiveAdvise = (Switch) findViewById(R.id.switch_active_advise);
        switchActiveAdvise.setOnCheckedChangeListener(this);
        electricVehiclesLayout = findViewById(R.id.electric_vehicles_layout);
        electricVehiclesList = (RecyclerView) findViewById(R.id.recycler_view);
        groupingRecyclerViewLayout = findViewById(R.id.conf_filter_layout);
        groupingRecyclerView = (RecyclerView) findViewById(R.id.grouping_recycler_view);

        progressBar = view.findViewById(R.id.loading);
        // No case in onClick matches the loading view, so this listener only makes the view take
        // taps while shown.
        progressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here, such as R.id.loading, do nothing.
        switch (view.getId()) {
            case R.id.button_add_vehicle:
                listener.onClickAddCar(btnAddCar);
                break;
            case R.id.button_vehicle_configured:
                listener.onClickShowCarList(btnShowCarList);
                break;
            case R.id.button_add_credit_card:
                listener.onClickAddCreditCard(btnAddCreditCard);
                break;
            case R.id.button_finish:
                listener.onClickFinishRegister(btnFinish);
                break;
            // The configured-card button triggers the same add-card action and passes
            // btnAddCreditCard, not the clicked view.
            case R.id.button_credit_card_configurated:
                listener.onClickAddCreditCard(btnAddCreditCard);
                break;
            case R.id.value_active_advise:
                listener.onClickAdviseValue();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the alert switch registers this listener, so only its id is handled.
        switch (compoundButton.getId()) {
            case R.id.switch_active_advise:
                listener.onActiveAdvise(isChecked);
                break;

        }
    }

    /**
     * Implemented by the screen that owns this holder; onClickFinishRegister receives the finish
     * Button as a Button.
     */
    public interface RegisterViewHolderListener {
        void onClickAdviseValue();
        void onActiveAdvise(boolean isChecked);
        void onClickAddCar(View view);
        void onClickShowCarList(View view);
        void onClickAddCreditCard(View view);
        void onClickFinishRegister(Button view);
    }
}
