/*
 * Shows the user's saved credit card and whether an unpaid ticket exists, and handles the remove,
 * change, info and pay-unpaid buttons. Between onStart and onStop it observes
 * PaymentSettingsViewModel data, and every change redraws the screen through updateUI. Removal
 * first loads active services and refuses if any of them requires a card. Otherwise it confirms,
 * calls the delete API and, on a 401, refreshes the token and retries through
 * CreditCardRemovalRetryListener. Editing checks permission, collects the services that need a
 * card and opens the editor only when those services have no active tickets. Progress display and
 * navigation are delegated to the host activity's Listener.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.configuration.credit_card.CreditCardConfiguration;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.task.services.GetAllActiveServicesTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity.SignInListener;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Receives button presses from PaymentSettingsViewHolder and the network, credentials and error
 * callbacks of PaymentSettingsViewModel.
 */
public class PaymentSettingsFragment extends BaseAppFragment
        implements PaymentSettingsViewHolder.Listener, PaymentSettingsViewModel.Listener {

    /*-------------------------------------------------*/
    /* C o n s t a n t s
    /*-------------------------------------------------*/
    /**
     * The constant TAG.
     */
    private static final String TAG = PaymentSettingsFragment.class.getSimpleName();
    /*-------------------------------------------------*/
    /* P r i v a t e   m e t h o d s   m e m b e r s
    /*-------------------------------------------------*/
    /**
     * The M view holder.
     */
    private PaymentSettingsViewHolder mViewHolder;
    /**
     * The M listener.
     */
    private Listener mListener;
    /**
     * Data m odel
     **/
    private PaymentSettingsViewModel mModel;

    /*-------------------------------------------------*/
    /* O v e r r i d e
    /*-------------------------------------------------*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once per fragment instance, before any view exists. Passing this fragment as the
        // model's Listener routes the model's error callbacks to the overrides below.
        mModel = new PaymentSettingsViewModel(this.getActivity(), this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view holder must exist before updateUI runs; onStart, where updateUI is first
        // called, follows onViewCreated.
        mViewHolder = new PaymentSettingsViewHolder(view, this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Observers are registered with this fragment as lifecycle owner on each start and removed
        // in onStop, so repeated start/stop cycles do not stack duplicate observers.
        mModel.getFetching().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                showProgressBar(aBoolean);
            }
        });
        mModel.getDescError().observe(this, new Observer<VolleyError>() {
            @Override
            public void onChanged(VolleyError volleyError) {
                ErrorUtils.show(getActivity(), volleyError);
            }
        });

        // Each of the three data observers redraws the whole screen, so the view reflects
        // whichever of payment status, getUserBicingrofile profile or user changed last.
        mModel.getUserPaymentStatus(true).observe(this, new Observer<UserPaymentStatus>() {
            @Override
            public void onChanged(UserPaymentStatus aBoolean) {
                updateUI();
            }
        });
        mModel.getUserBicingrofile(true).observe(this, new Observer<UserProfile>() {
            @Override
            public void onChanged(UserProfile userProfile) {
                updateUI();
            }
        });
        mModel.getUser(true).observe(this, new Observer<User>() {
            @Override
            public void onChanged(User user) {
                updateUI();
            }
        });


        // Renders once directly, so the views get text even before any observed value arrives.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registrations made in onStart.
        mModel.getFetching().removeObservers(this);
        mModel.getDescError().removeObservers(this);
        mModel.getUserPaymentStatus(false).removeObservers(this);
        mModel.getUserBicingrofile(false).removeObservers(this);
        mModel.getUser().removeObservers(this);
    }

    /*-------------------------------------------------*/
    /* P u b l i c   A P I
    /*-------------------------------------------------*/

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mListener stays null if the host does not implement Listener. Only showProgressBar
        // checks for null, so the button handlers need a host that implements it.
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    /*-------------------------------------------------*/
    /* P r i v a t e   A P I
    /*-------------------------------------------------*/

    private void showProgressBar(Boolean show) {
        Log.d(TAG, "showProgressBar");
        // Progress requests are dropped when there is no host listener.
        if (mListener != null) {
            mListener.showProgress(this, show);
        }
    }

    /**
     * Update ui.
     */
    @SuppressLint("SimpleDateFormat")
    private void updateUI() {

        Log.d(TAG, "updateUI");

        // hasCreditCard guarantees the user, card, number and expiration date are non-null, so the
        // getters below can be chained.
        if (hasCreditCard()) {
            User user = mModel.getUser().getValue();
            // Fills the #NUM# and #EXPIRATION_DATE# placeholders in the string resource; the date
            // is written as two-digit month, slash, two-digit year.
            String creditCardDesc = getResources().getString(R.string.credit_card_desc)
                    .replace("#NUM#", user.getCreditcard().getCreditNumber())
                    .replace("#EXPIRATION_DATE#", new SimpleDateFormat("MM/yy").format(user.getCreditcard().getExpirationDate()));
            mViewHolder.creditCardDesc.setText(creditCardDesc);
            mViewHolder.creditCardButtonText.setText(getResources().getString(R.string.change_credit_card));
            // The remove button follows the configured delete flag. If reading that preference
            // throws, the button is shown anyway.
            try {
                CreditCardConfiguration creditCardConfiguration = new CreditCardConfiguration(getContext());
                mViewHolder.btnRemoveCreditCard.setVisibility(isVisibleIf(creditCardConfiguration.isDeleteCreditCardEnabled()));
            } catch (Preferences.PreferencesException e) {
                Log.e(TAG, "updateUI: ", e);
                mViewHolder.btnRemoveCreditCard.setVisibility(VISIBLE);
            }
        } else {
            //no credit card
            mViewHolder.creditCardDesc.setText(getResources().getString(R.string.no_credit_card_message));
            mViewHolder.creditCardButtonText.setText(getResources().getString(R.string.create_bank_card));
            mViewHolder.btnRemoveCreditCard.setVisibility(GONE);
        }
        // The unpaid-ticket section is driven only by the unpaid state, independent of whether a
        // card exists.
        mViewHolder.layoutNonPaymentTicket.setVisibility(isVisibleIf(hasUnpaidTicket()));
    }

    private boolean hasUnpaidTicket() {
        UserPaymentStatus userPaymentStatus = mModel.getUserPaymentStatus(false).getValue();
        UserProfile bicingProfile = mModel.getUserBicingrofile(false).getValue();
        // True when the payment status reports unpaids, or when BicingHelper treats the
        // bike-sharing profile as an unpaid suspension. A null payment status counts as no
        // unpaids.
        return (userPaymentStatus != null && BooleanUtils.isTrue(userPaymentStatus.getUnpaids())) ||
                BicingHelper.isUnpaidSuspension(bicingProfile);
    }

    private boolean hasCreditCard() {
        User user = mModel.getUser().getValue();
        // All four values must be present; a card missing its number or expiration date counts as
        // no card.
        return (user != null && user.getCreditcard() != null
                && user.getCreditcard().getCreditNumber() != null
                && user.getCreditcard().getExpirationDate() != null);
    }

    /*-------------------------------------------------*/
    /* L i s t e n e r s ,  C a l l b a c k s
    /*-------------------------------------------------*/

    @Override
    public void onMakePaymentTicketButtonPressed() {
        // Rechecks the unpaid state at press time, so a press does nothing once the current data
        // shows no unpaids.
        if (hasUnpaidTicket()) {
            mListener.showManageUnpaidsView();
        }
    }

    @Override
    public void onInfoButtonPressed() {
        mListener.onInfoEditCreditCardButtonPressed();
    }

    @Override
    public void onRemoveCreditCardButtonPressed() {

        // Every callback below hides the progress indicator before acting.
        showProgressBar(true);
        GetAllActiveServicesTask getAllActiveServicesTask = new GetAllActiveServicesTask(
                getActivity(), new GetAllActiveServicesTask.Listener() {
            @Override
            public void activeServices(List<Service> activeServices) {
                showProgressBar(false);
                if (activeServices != null) {
                    List<Service> activeServicesWithCredit = new ArrayList<>();
                    for (Service service : activeServices) {
                        // A service counts as needing a card when its mandatory value contains
                        // "creditcard". For example, with two active services where one has such a
                        // value, the list is non-empty and only the information dialog appears,
                        // with no delete option.
                        if (service.getMandatory() != null && service.getMandatory().contains("creditcard")) {
                            activeServicesWithCredit.add(service);
                        }
                    }
                    if (activeServicesWithCredit.isEmpty()) {
                        showDeleteCreditCardAdvise();
                    } else {
                        showDeleteCreditCardInformation();
                    }
                } else {
                    // A null list shows a generic error, and only when hosted in a
                    // BaseAppActivity.
                    if (getActivity() instanceof BaseAppActivity) {
                        ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
                    }
                }
            }

            @Override
            public void onNetworkError() {
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(SignInListener listener) {
                showProgressBar(false);
                // Delegates to the fragment's own handler, which forwards the sign-in request to
                // the activity.
                PaymentSettingsFragment.this.onCredentialsError(listener);
            }

            @Override
            public void onError(VolleyError error) {
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void noUserLogged() {
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }
        });
        getAllActiveServicesTask.execute();

    }

    /**
     * The following four callbacks come from the view model's Listener.
     */
    @Override
    public void onNetworkError() {
        ErrorUtils.showError500(getActivity());
    }

    @Override
    public void onCredentialsError(SignInListener listener) {
        // The activity receives the listener so the interrupted action can resume after sign-in.
        // Nothing happens if the host is not a BaseAppActivity.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    @Override
    public void onError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    private void showDeleteCreditCardInformation() {
        // The services request is asynchronous, so the fragment may be detached by now; the dialog
        // is then skipped.
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Not cancelable, so only the OK button closes it.
            builder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(
                    dialog1 -> {
                        DialogUtils.setText(dialog1, R.id.text, R.string.delete_credit_card_info_message);
                        DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
                    });
            alertDialog.show();
        }
    }

    private void showDeleteCreditCardAdvise() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.delete_credit_card)
                    .setCancelable(false)
                    .setMessage(R.string.delete_credit_card_dialog_advise)
                    .setPositiveButton(R.string.delete_credit_card, (dialog, id) -> removeCreditCard())
                    .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(
                    dialog1 -> {
                        // Despite the variable name, this colours the positive delete button red
                        // before DialogUtils applies its teal button colours.
                        Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        btnNegative.setTextColor(getResources().getColor(R.color.swipe_red_delete));
                        DialogUtils.addButtonColors(getContext(), dialog1, R.color.textTeal);
                    });
            alertDialog.show();
        }
    }

    private void removeCreditCard() {
        // The default success action shows the success dialog and calls getUser(true) on the
        // model, the same call onStart uses, so the user observer can redraw the card section.
        removeCreditCard(response -> {
            showSuccessDialog();
            mModel.getUser(true);
        });
    }

    /* package */
    final void removeCreditCard(Response.Listener<String> listener) {
        // The error path below hides the progress indicator; the success path is left to the given
        // listener.
        showProgressBar(true);

        // The token is read from stored preferences on every call, so a retry after a token
        // refresh sends the new token.
        String oauthToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();

        Api.payment().deleteCreditcard(
                oauthToken,
                listener,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        showProgressBar(false);

                        // Defaults to 500 when there is no HTTP response. For example, a timeout
                        // with null networkResponse gets 500 and goes to ErrorUtils.show, while a
                        // 401 response takes the refresh branch.
                        int statusCode = 500;
                        if (error != null && error.networkResponse != null) {
                            statusCode = error.networkResponse.statusCode;
                        }

                        // On refresh, CreditCardRemovalRetryListener calls this method again with
                        // the same listener, so the caller's success action still runs after the
                        // retry.
                        if (statusCode == 401) {
                            //Token expired probably
                            RefreshTokenTask.getInstance(getContext())
                                    .execute(new CreditCardRemovalRetryListener(PaymentSettingsFragment.this, listener));
                        } else {
                            ErrorUtils.show(getActivity(), error);
                        }

                    }
                });
    }

    /**
     * Show success dialog.
     */
    private void showSuccessDialog() {

        // Skipped when the fragment is no longer attached to a context.
        if (getContext() != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_successfull)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(
                    dialog -> {
                        DialogUtils.setText(dialog, R.id.text, R.string.operation_success);
                        DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
                    });
            alertDialog.show();
        }
    }

    @Override
    public void onChangeCreditCardButtonPressed() {

        // The permission check happens before any network request; without permission an error is
        // shown, and only when hosted in a BaseAppActivity.
        if (UserHelper.hasSetCreditCardPermissions(getContext())) {
            editCreditCard();
        } else {
            if (getActivity() instanceof BaseAppActivity) {
                ((BaseAppActivity)getActivity()).showError(R.string.no_permission);
            }
        }


    }

    private void editCreditCard() {
        showProgressBar(true);
        Log.d(TAG, "editCreditCard() called");
        GetAllActiveServicesTask getAllActiveServicesTask = new GetAllActiveServicesTask(getContext(), new GetAllActiveServicesTask.Listener() {
            @Override
            public void activeServices(List<Service> activeServices) {
                Log.d(TAG, "activeServices() called with: activeServices = [" + activeServices + "]");
                if (activeServices != null) {
                    // Collects the ids of active services whose mandatory value contains
                    // "creditcard". For example, services 3 and 5 where only 3 qualifies yield
                    // [3], and only service 3's tickets are then checked.
                    List<Integer> servicesId = new ArrayList<>();
                    for (Service service : activeServices) {
                        if (service.getMandatory() != null && service.getMandatory().contains("creditcard")) {
                            servicesId.add(service.getServiceId());
                        }
                    }
                    editCreditCard(servicesId);
                } else {
                    // A null services list skips the ticket check and opens the editor directly.
                    showProgressBar(false);
                    mListener.goToEditCreditCard();
                }
            }

            @Override
            public void onNetworkError() {
                Log.d(TAG, "onNetworkError() called");
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void noUserLogged() {
                Log.d(TAG, "noUserLogged() called");
                showProgressBar(false);
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                Log.d(TAG, "onError() called with: error = [" + error + "]");
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onCredentialsError(SignInListener listener) {
                Log.d(TAG, "onCredentialsError() called with: listener = [" + listener + "]");
                showProgressBar(false);
                // After a successful sign-in, progress is shown again and the task's own listener
                // resumes the interrupted request.
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        showProgressBar(true);
                        listener.onSignInSuccessFully();
                    });
                }
            }
        });
        getAllActiveServicesTask.execute();
    }

    private void editCreditCard(List<Integer> servicesId) {
        Log.d(TAG, "editCreditCard() called with: servicesId = [" + servicesId + "]");
        // With no card-dependent services, no ticket query is made and the editor opens directly.
        if (servicesId != null && !servicesId.isEmpty()) {
            new GetAllActiveTicketsTask(getContext(), servicesId) {
                @Override
                public void ticket(List<TicketDetailed> tickets) {
                    Log.d(TAG, "ticket() called with: tickets = [" + tickets + "]");
                    showProgressBar(false);
                    // The editor opens only when the queried services have no active tickets. One
                    // or more tickets, or a null host listener, shows the no-edit dialog instead.
                    if (mListener != null && (tickets == null || tickets.isEmpty())) {
                        mListener.goToEditCreditCard();
                    } else {
                        //show error
                        showNoEditError();
                    }
                }

                // Per-service and general errors are handled the same way.
                @Override
                public void onError(Integer serviceId, VolleyError error) {
                    showProgressBar(false);
                    ErrorUtils.show(getActivity(), error);
                }

                @Override
                public void onNetworkError() {
                    showProgressBar(false);
                    ErrorUtils.showError500(getActivity());
                }

                @Override
                protected void noUserLogged() {
                    showProgressBar(false);
                    ErrorUtils.showErrorUserNotLogged(getActivity());
                }

                @Override
                public void onError(VolleyError error) {
                    showProgressBar(false);
                    ErrorUtils.show(getActivity(), error);
                }

                @Override
                public void onCredentialsError(SignInListener listener) {
                    showProgressBar(false);
                    if (getActivity() instanceof BaseAppActivity) {
                        ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                            showProgressBar(true);
                            listener.onSignInSuccessFully();
                        });
                    }
                }
            }.execute();
        } else {
            showProgressBar(false);
            // Requires a host Listener, as the null check in showProgressBar does not apply here.
            mListener.goToEditCreditCard();
        }
    }

    private void showNoEditError() {
        // Explains that the card cannot be changed while card-dependent services have active
        // tickets; closed only with OK.
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(
                    dialog -> {
                        DialogUtils.setText(dialog, R.id.text, R.string.error_211);
                        DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
                    });
            alertDialog.show();
        }
    }

    /*-------------------------------------------------*/
    /* P u b l i c   ( i n t e r f a c e s )   m e m b e r s
    /*-------------------------------------------------*/

    /**
     * Interface de comunicació entre Activity i el fragment.
     */
    public interface Listener {
        /**
         * The fragment passes itself, so the host can tell which fragment is asking for progress.
         */
        void showProgress(PaymentSettingsFragment paymentSettingsFragment, Boolean show);
        void showManageUnpaidsView();
        void onInfoEditCreditCardButtonPressed();

        void goToEditCreditCard();
    }
}
