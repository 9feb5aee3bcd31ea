/*
 * Finds the configuration screen's views and routes their clicks to a RegisterViewHolderListener,
 * which is the fragment. The fragment reads the exposed fields directly to change visibility, text
 * and enabled state. A single onClick dispatches on view id.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.configuration.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.ViewHolder;

class AgilParkConfigurationViewHolder extends ViewHolder implements View.OnClickListener {

    /**
     * Both card buttons go to onClickAddCreditCard, so adding and editing a card start the same
     * permission and ticket check.
     */
    public interface RegisterViewHolderListener {
        void onClickAddCar(View view);

        void onClickAddCreditCard(View view);

        void onClickShowCarList(View view);

        void onClickFinishRegister(Button button);
    }

    private final RegisterViewHolderListener listener;

    protected View layoutAddCar;
    protected View btnAddCreditCard;
    protected View btnCreditCardConfigured;
    protected View layoutAddCreditCard;
    protected View layoutShowCarList;
    protected TextView creditCardInformation;
    protected View layoutCreditCardConfigured;
    protected TextView creditCardConfiguredDescription;
    protected Button btnFinish;
    protected View btnAddCar;
    protected TextView carInformation;
    protected View btnShowCarList;
    protected View progressBar;
    protected View automaticEntryLayout;
    protected RecyclerView automaticEntryList;

    protected AgilParkConfigurationViewHolder(View view,
                                              RegisterViewHolderListener listener) {
        super(view);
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
        automaticEntryLayout = findViewById(R.id.automatic_entry_layout);
        automaticEntryList = (RecyclerView) findViewById(R.id.recycler_view);
        // The finish button is typed as Button because the fragment changes its label between
        // activating and ending.
        btnFinish = view.findViewById(R.id.button_finish);
        btnFinish.setOnClickListener(this);
        layoutShowCarList = findViewById(R.id.vehicle_configured_layout);
        btnShowCarList = findViewById(R.id.button_vehicle_configured);
        btnShowCarList.setOnClickListener(this);
        layoutCreditCardConfigured = findViewById(R.id.credit_card_configurated_layout);
        creditCardConfiguredDescription = (TextView) findViewById(R.id.credit_card_configurated_description);
        btnCreditCardConfigured = findViewById(R.id.button_credit_card_configurated);
        btnCreditCardConfigured.setOnClickListener(this);

        // Consumes clicks while loading
        progressBar = view.findViewById(R.id.loading);
        // No case in onClick matches the loading view's id, so its clicks fall to the default
        // branch and have no effect.
        progressBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_add_vehicle:
                listener.onClickAddCar(btnAddCar);
                break;
            case R.id.button_add_credit_card:
            // The configured-card button is mapped here too, and in both cases btnAddCreditCard is
            // the view passed on, whichever button was tapped.
            case R.id.button_credit_card_configurated:
                listener.onClickAddCreditCard(btnAddCreditCard);
                break;
            case R.id.button_vehicle_configured:
                listener.onClickShowCarList(btnShowCarList);
                break;
            case R.id.button_finish:
                listener.onClickFinishRegister(btnFinish);
                break;
            default:
                break;
        }
    }
}
