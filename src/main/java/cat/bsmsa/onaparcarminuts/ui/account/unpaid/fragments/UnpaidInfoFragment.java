/*
 * Shows the user's outstanding debts for three services (AgilPark, Endolla and a Bicing
 * suspension) and lets them pay those debts or edit their credit card. onStart subscribes to three
 * model values (payment status, Bicing profile and user), and every change re-runs updateUI;
 * onStop removes those observers again. Button presses arrive from UnpaidInfoViewHolder and either
 * call the payment or active-ticket tasks or navigate through the host activity's Listener.
 * Payment is gated by a retry limit read from AgilParkConfiguration and multiplied by the number
 * of services with a status. Result dialogs share the alertDialog field, so a new one first
 * dismisses the one showing.
 */
package cat.bsmsa.onaparcarminuts.ui.account.unpaid.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.agilpark.AgilParkAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.CreditCard;
import cat.bsmsa.onaparcarminuts.api.model.ServicePaymentStatus;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserPaymentStatus;
import cat.bsmsa.onaparcarminuts.configuration.services.agilpark.AgilParkConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.ticket.GetAllActiveTicketsTask;
import cat.bsmsa.onaparcarminuts.task.ticket.MakePaymentTicketTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.UserProfile;

import java.text.SimpleDateFormat;
import java.util.List;

public class UnpaidInfoFragment extends BaseAppFragment implements UnpaidInfoViewHolder.Listener, UnpaidInfoViewModel.Listener {
    private static final String TAG = UnpaidInfoFragment.class.getSimpleName();
    private UnpaidInfoViewHolder mViewHolder;
    private UnpaidInfoViewModel mModel;
    /**
     * Shared by the success, error and max-retries dialogs; each dismisses the one still showing
     * before assigning a new one, so at most one of them is visible.
     */
    private AlertDialog alertDialog;
    /**
     * Stays null unless the host activity implements Listener; only editCreditCard checks it
     * before use.
     */
    private Listener mListener;

    public UnpaidInfoFragment() {
        // Required empty public constructor
    }

    public static UnpaidInfoFragment newInstance() {
        // The Bundle carries no arguments; the fragment reads all its data from the model.
        Bundle args = new Bundle();
        UnpaidInfoFragment fragment = new UnpaidInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model gets this fragment as its listener, so its callbacks come back to the methods
        // of this class.
        mModel = new UnpaidInfoViewModel(getContext(), this);

        // Report the unpaid ticket view
        AgilParkAnalytics agilParkAnalytics = new AgilParkAnalytics(AnalyticsManager.getInstance(getContext()));
        agilParkAnalytics.sendAgilparkUnpaidTicketgView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unpaid_info, null);
        mViewHolder = new UnpaidInfoViewHolder(view, this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The spinner is hidden only when an observer finds a ticket debt or a Bicing unpaid
        // suspension; if neither is found it stays visible.
        showProgressBar(true);
        // Only these subscriptions pass true to the model getters; every other read in this class
        // passes false.
        mModel.getPaymentStatus(true).observe(this, status -> {
            if(status != null && BooleanUtils.isTrue(status.getUnpaids())){
                showProgressBar(false);
            }
            updateUI();
        });
        mModel.getUserBicingProfile(true).observe(this, userProfile -> {
            if (BicingHelper.isUnpaidSuspension(userProfile)) {
                showProgressBar(false);
            }
            updateUI();
        });
        mModel.getUser(true).observe(this, user -> {
            updateUI();
        });
        // Draws the screen at once from whatever values the model already holds, before any
        // observer fires.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registrations in onStart, so each start adds exactly one observer per
        // value instead of stacking them.
        mModel.getPaymentStatus(false).removeObservers(this);
        mModel.getUserBicingProfile(false).removeObservers(this);
        mModel.getUser(false).removeObservers(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener){
            mListener = (Listener) getActivity();
        }
    }

    /**
     * Picks one layout by priority: ticket debts first, then a Bicing suspension, else the no-debt
     * state. For example, if unpaids is true but both AgilPark and Endolla are null, the status
     * branch is skipped and the Bicing profile decides.
     */
    private void updateUI() {

        final UserPaymentStatus status = mModel.getPaymentStatus(false).getValue();
        final UserProfile userProfile = mModel.getUserBicingProfile(false).getValue();

        if (status != null && status.getUnpaids() && (status.getAgilPark() != null || status.getEndolla() != null)) {
            updateUIUnpaid(status);
        } else if (userProfile != null && BicingHelper.isUnpaidSuspension(userProfile)) {
            updateUIBicingUnpaid(userProfile);
        } else {
            updateUINonTicketUnpaid();
        }

        // Credit card
        updateUICreditCard();
    }

    private void updateUICreditCard() {
        Crashlytics.logi(TAG, "updateUICreditCard() called");
        // cc is null when no user is loaded or the user has no card; the description text is then
        // left as it was.
        final CreditCard cc = mModel.getUser(false).getValue() != null ? mModel.getUser(false).getValue().getCreditcard() : null;

        if(cc != null) {
            String pattern = getResources().getString(R.string.credit_card_desc);
            // If the card number is null the #NUM# placeholder stays in the text.
            if (cc.getCreditNumber() != null)
                pattern = pattern.replace("#NUM#", cc.getCreditNumber());

            // Formats the expiry as a two-digit month and two-digit year separated by a slash.
            SimpleDateFormat format = new SimpleDateFormat("MM/yy");
            String desc = pattern.replace("#EXPIRATION_DATE#", format.format(cc.getExpirationDate()));
            mViewHolder.creditCardConfiguredDescription.setText(desc);
        }
    }

    /**
     * Disables the AgilPark row, clears its amount and disables both action buttons; the Endolla
     * and Bicing rows are not changed here.
     */
    private void updateUINonTicketUnpaid() {
        Crashlytics.logi(TAG, "updateUINonTicketUnpaid() called");
        mViewHolder.viewAgilPark.setEnabled(false);
        mViewHolder.ticketAmountAgilPark.setText("");
        mViewHolder.btnEditCreditCard.setEnabled(false);
        mViewHolder.btnMakePayment.setEnabled(false);
    }

    /**
     * Bicing has no amount, so the amount view is hidden and the row shows a fixed name. The pay
     * button always gets the enabled background here because Bicing payments skip the retry check
     * in onButtonMakePaymentPressed.
     */
    private void updateUIBicingUnpaid(UserProfile userProfile) {
        Crashlytics.logi(TAG, "updateUIBicingUnpaid() called with: userProfile.suspensionMessage = [" + userProfile.getSuspensionReasonMessage() + "]");
        mViewHolder.viewBicing.setEnabled(true);
        mViewHolder.viewBicing.setVisibility(View.VISIBLE);
        mViewHolder.ticketAmountBicing.setVisibility(View.GONE);
        mViewHolder.parkingNameBicing.setText(R.string.bicing);
        mViewHolder.btnEditCreditCard.setEnabled(true);
        mViewHolder.btnMakePayment.setEnabled(true);
        mViewHolder.btnMakePayment.setBackgroundResource(R.drawable.button_primary_color);
    }

    /**
     * Both buttons stay clickable even when retries are exhausted; only the background shows it.
     * The press handler checks canMakePayment again and shows the max-retries dialog instead of
     * paying.
     */
    private void updateUIUnpaid(UserPaymentStatus status) {
        Crashlytics.logi(TAG, "updateUIAgilParkUnpaid() called with: status = [" + status + "]");
        inflateAgilPark(status.getAgilPark());
        inflateEndolla(status.getEndolla());

        mViewHolder.btnEditCreditCard.setEnabled(true);
        mViewHolder.btnMakePayment.setEnabled(true);
        mViewHolder.btnMakePayment.setBackgroundResource(canMakePayment(status) ? R.drawable.button_primary_color : R.drawable.button_disable);
    }

    private void inflateAgilPark(ServicePaymentStatus agilPark) {
        // A ticket id of -1 hides the row just like a missing service.
        if (agilPark == null || (agilPark.getTicketId() != null && agilPark.getTicketId() == -1)) {
            mViewHolder.viewAgilPark.setVisibility(View.GONE);
        } else {
            mViewHolder.viewAgilPark.setVisibility(View.VISIBLE);
            // A null ticket id keeps the row visible with its amount but disabled.
            mViewHolder.viewAgilPark.setEnabled(agilPark.getTicketId() != null);
            mViewHolder.ticketAmountAgilPark.setText(StringUtils.parsePrice(agilPark.getAmount()));
            // Falls back to the show_ticket text when the service reports no parking name.
            mViewHolder.parkingNameAgilPark.setText(StringUtils.isEmpty(agilPark.getParkingName()) ? getResources().getString(R.string.show_ticket) : agilPark.getParkingName());
        }
    }

    /**
     * Same rules as inflateAgilPark, applied to the Endolla row.
     */
    private void inflateEndolla(ServicePaymentStatus endolla) {
        if (endolla == null || (endolla.getTicketId() != null && endolla.getTicketId() == -1)) {
            mViewHolder.viewEndolla.setVisibility(View.GONE);
        } else {
            mViewHolder.viewEndolla.setVisibility(View.VISIBLE);
            mViewHolder.viewEndolla.setEnabled(endolla.getTicketId() != null);
            mViewHolder.ticketAmountEndolla.setText(StringUtils.parsePrice(endolla.getAmount()));
            mViewHolder.parkingNameEndolla.setText(StringUtils.isEmpty(endolla.getParkingName()) ? getResources().getString(R.string.show_ticket) : endolla.getParkingName());
        }
    }

    /**
     * Sums the retry counters of both services, treating null counters as zero, and compares the
     * sum with the scaled limit. Example: a configured limit of 3 with both services present gives
     * 6; counters 2 and 3 make 5, so payment is allowed; counters 4 and 2 make 6, so it is not.
     */
    private boolean canMakePayment(UserPaymentStatus status) {
        Integer maxRetries = getMaxRetries(status);
        Integer totalRetries = 0;

        if (status.getAgilPark() != null && status.getAgilPark().getRetryCounter() != null) {
            totalRetries += status.getAgilPark().getRetryCounter();
        }
        if (status.getEndolla() != null && status.getEndolla().getRetryCounter() != null) {
            totalRetries += status.getEndolla().getRetryCounter();
        }

        // A limit of 0 means no limit, so payment is always allowed then.
        return maxRetries == 0 || maxRetries > totalRetries;
    }

    private void paymentSuccessDialog() {
        Crashlytics.logi(TAG, "paymentSuccessDialog() called");
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // OK hands control to the host activity through paymentSuccess.
            builder.setView(R.layout.dialog_successfull)
                    .setPositiveButton(R.string.ok, (dialog, which) -> mListener.paymentSuccess());
            alertDialog = builder.create();
            // Text, image and button colours are set once the dialog is shown, when its custom
            // layout has been inflated.
            alertDialog.setOnShowListener(dialog -> {
                DialogUtils.setText(dialog, R.id.text, R.string.payment_done_successful);
                DialogUtils.setImage(dialog, R.id.image, R.mipmap.ic_ticket_ok);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            });
            alertDialog.show();
        }
    }

    /**
     * A null status means the request itself failed: the generic message is shown with no Support
     * button. A status whose retries are used up switches to the max-retries message and adds
     * Support.
     */
    private void showErrorOnPaidDialog(UserPaymentStatus status) {
        Crashlytics.logi(TAG, "showErrorOnPaidDialog() called with: status = [" + status + "]");
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_error).setPositiveButton(R.string.ok, (dialog, which) -> {

            });
            if (status != null && !canMakePayment(status)) {
                builder.setNeutralButton(R.string.support, (dialog, which) -> {
                    mListener.showSupportView();
                });
            }
            alertDialog = builder.create();
            alertDialog.setOnShowListener(dialog -> {
                String msg = getResources().getString((status != null && !canMakePayment(status)) ? R.string.error_payment_max_retries_dialog : R.string.error_payment_dialog);
                // The #MAX# value comes from the model's status, not from the status argument.
                final Integer maxRetries = getMaxRetries(mModel.getPaymentStatus(false).getValue());
                if (maxRetries != null) {
                    msg = msg.replace("#MAX#", maxRetries.toString());
                }
                DialogUtils.setText(dialog, R.id.text, msg);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            });
            alertDialog.show();
        }
    }

    /**
     * Shown when payment is pressed with no Bicing suspension and either no status or retries used
     * up; it always offers Support.
     */
    private void showMaxRetriesDialog() {
        Crashlytics.logi(TAG, "showMaxRetriesDialog() called");
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_error)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                    })
                    .setNeutralButton(R.string.support, (dialog, which) -> {
                        mListener.showSupportView();
                    });
            alertDialog = builder.create();
            alertDialog.setOnShowListener(dialog -> {
                String msg = getResources().getString(R.string.payment_max_retries_dialog);
                final Integer maxRetries = getMaxRetries(mModel.getPaymentStatus(false).getValue());
                if (maxRetries != null) {
                    msg = msg.replace("#MAX#", maxRetries.toString());
                }
                DialogUtils.setText(dialog, R.id.text, msg);
                DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            });
            alertDialog.show();
        }
    }

    /**
     * Multiplies the configured limit by the number of services with a status, counting zero
     * services as one. Example: a limit of 3 with only Endolla present gives 3; with both services
     * present it gives 6.
     */
    private Integer getMaxRetries(UserPaymentStatus status) {
        Integer services = 0;
        Integer maxRetries = 0;

        if (status != null && status.getEndolla() != null) {
            services++;
        }
        if (status != null && status.getAgilPark() != null) {
            services++;
        }

        try {
            AgilParkConfiguration agilParkConfiguration = new AgilParkConfiguration(getContext());
            maxRetries = agilParkConfiguration.getMaxRestries();
        } catch (Exception e) {
            Log.e(TAG, "canMakePayment: ", e);
        }

        return maxRetries * (services != 0 ? services : 1);
    }

    private void showProgressBar(boolean show) {
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The card can only be edited when the user has no active tickets; any active ticket, or a
     * missing listener, shows the error dialog instead.
     */
    private void editCreditCard() {
        showProgressBar(true);
        new GetAllActiveTicketsTask(getContext()) {
            @Override
            public void ticket(List<TicketDetailed> details) {
                showProgressBar(false);
                if (mListener != null && (details == null || details.isEmpty())) {
                    mListener.showEditCreditCard();
                }else{
                    showNoEditError();
                }
            }

            @Override
            public void onError(Integer serviceId, VolleyError error) {
                showProgressBar(false);
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onError(VolleyError error) {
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
            public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                showProgressBar(false);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        showProgressBar(true);
                        listener.onSignInSuccessFully();
                    });
                }
            }
        }.execute();
    }

    /**
     * A local dialog that can't be cancelled, kept out of the alertDialog field, so the other
     * dialogs don't dismiss it.
     */
    private void showNoEditError() {
        Crashlytics.logi(TAG, "showNoEditError() called");
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(R.layout.dialog_info)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                    });
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialogInterface -> {
                DialogUtils.setText(dialogInterface, R.id.text, R.string.error_211);
                DialogUtils.addButtonColors(getContext(), dialogInterface, R.color.textTeal);
            });
            dialog.show();
        }
    }

    @Override
    public void onButtonEditCreditCardPressed() {
        Crashlytics.logi(TAG, "onButtonEditCreditCardPressed() called");
        // Without the card permission, only a BaseAppActivity host shows an error; any other host
        // ignores the press.
        if (UserHelper.hasSetCreditCardPermissions(getContext())) {
            editCreditCard();
        }else{
            if(getActivity() instanceof BaseAppActivity){
                ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
            }
        }
    }

    @Override
    public void onButtonSeeEndollaTicketPressed() {
        Crashlytics.logi(TAG, "onButtonSeeEndollaTicketPressed() called");
        UserPaymentStatus status = mModel.getPaymentStatus(false).getValue();
        // Only a positive ticket id opens that ticket; null, zero or a negative id opens the
        // history instead.
        if (status != null && status.getEndolla() != null && status.getEndolla().getTicketId() != null && status.getEndolla().getTicketId() > 0) {
            mListener.showTicket(status.getEndolla().getTicketId());
        } else {
            mListener.showHistory();
        }
    }

    @Override
    public void onButtonSeeAgilParkTicketPressed() {
        Crashlytics.logi(TAG, "onButtonSeeTicketPressed() called");
        UserPaymentStatus status = mModel.getPaymentStatus(false).getValue();
        // Same rule as the Endolla handler, applied to the AgilPark status.
        if (status != null && status.getAgilPark() != null && status.getAgilPark().getTicketId() != null && status.getAgilPark().getTicketId() > 0) {
            mListener.showTicket(status.getAgilPark().getTicketId());
        } else {
            mListener.showHistory();
        }
    }

    @Override
    public void onButtonSeeBicingTicketPressed() {
        Crashlytics.logi(TAG, "onButtonSeeBicingTicketPressed() called");
        // Bicing has no ticket to open, so it always goes to the history.
        mListener.showHistory();
    }

    @Override
    public void onButtonMakePaymentPressed() {
        Crashlytics.logi(TAG, "onButtonMakePaymentPressed() called");
        final UserPaymentStatus status = mModel.getPaymentStatus(false).getValue();
        final UserProfile userProfile = mModel.getUserBicingProfile(false).getValue();

        // A Bicing suspension bypasses the retry limit; otherwise a status must exist and still
        // allow retries. With neither a status nor a profile the max-retries dialog is shown.
        if ((userProfile != null && BicingHelper.isUnpaidSuspension(userProfile)) || (status != null && canMakePayment(status))) {
            doPayment();
        } else {
            showMaxRetriesDialog();
        }
    }

    private void doPayment() {
        Crashlytics.logi(TAG, "doPayment() called");
        showProgressBar(true);
        // The task gets the status as it is when the button is pressed.
        new MakePaymentTicketTask(getContext(), mModel.getPaymentStatus(false).getValue()) {
            @Override
            public void success(UserPaymentStatus status) {
                showProgressBar(false);
                // The server can answer with debts still open; the new status is then pushed into
                // the model, so the observers redraw the rows and later retry checks use the new
                // counters.
                if (BooleanUtils.isTrue(status.getUnpaids())) {
                    showErrorOnPaidDialog(status);
                    mModel.getPaymentStatus(false).setValue(status);
                } else {
                    paymentSuccessDialog();
                }
            }

            @Override
            public void onError(VolleyError error) {
                showProgressBar(false);
                // Shows the generic payment error dialog and also passes the error to the general
                // error display.
                showErrorOnPaidDialog(null);
                UnpaidInfoFragment.this.onError(error);
            }

            @Override
            protected void onCredentialsError(BaseAppActivity.SignInListener listener) {
                showProgressBar(false);
                UnpaidInfoFragment.this.onCredentialsError(listener);
            }

            @Override
            protected void noUserLogged() {
                showProgressBar(false);
                UnpaidInfoFragment.this.noUserLogged();
            }

            @Override
            protected void onNetworkError() {
                showProgressBar(false);
                UnpaidInfoFragment.this.onNetworkError();
            }
        }.execute();
    }

    /**
     * Model and payment-task errors end here and are shown through ErrorUtils on the host
     * activity.
     */
    @Override
    public void onError(VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onNetworkError() {
        ErrorUtils.showError500(getActivity());
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener listener) {
        // Only a BaseAppActivity host can run the sign-in flow; with any other host the error is
        // dropped.
        if (getActivity() instanceof BaseAppActivity) {
            ((BaseAppActivity) getActivity()).onCredentialsError(listener);
        }
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    /**
     * Navigation the host activity must provide; this fragment opens no other screens itself.
     */
    public interface Listener {
        void paymentSuccess();

        void showSupportView();

        void showEditCreditCard();

        void showTicket(Integer ticketId);

        void showHistory();
    }
}
