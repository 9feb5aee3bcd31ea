/*
 * Hosts the detail screen for one ticket. It reads the ticket and service ids from the intent,
 * closes at once if no ticket id was given, and otherwise loads a TicketDetailFragment into the
 * fragment container. The menu's send option opens a dialog. If TicketHelper says a bill can be
 * sent for the fragment's loaded ticket, the user chooses between receipt and bill; otherwise only
 * the receipt is offered. The choice is kept in sendBill and passed to SendMailTicketTask, whose
 * callbacks hide the progress bar and then show a success or error dialog.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.task.ticket.SendMailTicketTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.fragments.TicketDetailFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * -----------------------------------------------------------------------------------------------
 * ACTIVITY
 * -----------------------------------------------------------------------------------------------
 */

public class TicketDetailActivity extends BaseAppActivity implements TicketDetailFragment.Listener, TicketDetailViewHolder.TicketDetailViewHolderListener {

    /**
     * Intent extra keys. Both are read with getIntExtra and default to -1 when missing.
     */
    public static class Params {
        public final static String TICKET_ID = "TICKET_ID";
        public final static String SERVICE_ID = "SERVICE_ID";
    }

    private Menu menu;
    private TicketDetailViewHolder mViewHolder;
    private TicketDetailFragment mFragment;
    private Integer serviceId;
    private Integer ticketId;

    /**
     * Holds the incoming id when ServicesHelper.isBicing is true for the service, and is otherwise
     * null. sendMails puts it in the user ticket id list instead of the ticket id list.
     */
    private Integer tripId;
    /**
     * Document type for the next send: true for a bill, false for a receipt. It is reset to false
     * whenever the bill option is not offered.
     */
    private boolean sendBill = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        mViewHolder = new TicketDetailViewHolder(this, this);
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ticketId = getIntent().getIntExtra(Params.TICKET_ID, -1);
        serviceId = getIntent().getIntExtra(Params.SERVICE_ID, -1);

        // -1 means no ticket id extra was passed, so the activity closes without loading a
        // fragment. The unboxed int can never be null here.
        if(ticketId == null || ticketId == -1) finish();
        else setUp();
    }

    @Override public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * -----------------------------------------------------------------------------------------------
     * MENU
     * -----------------------------------------------------------------------------------------------
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ticket_detail, menu);
        this.menu = menu;
        return true;
    }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_option_send:
                onClickSendMail(); return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void onClickSendMail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(TicketDetailActivity.this);
        getStringsTypePDFList();
        builder.setView(R.layout.dialog_info_send_mail_options);
        // When no bill can be sent, a plain Send button mails the receipt. When a bill can be
        // sent, no Send button is added, and the receipt and bill views inside the layout make the
        // choice instead.
        if(!canSendBill()) {
            sendBill = false;
            builder.setPositiveButton(R.string.send, (dialogInterface, i) -> {
                dialogInterface.dismiss();
                sendMails();
            });
        }
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) ->{
            dialogInterface.dismiss();
        });
        AlertDialog dialog = builder.create();
        // The custom layout's views are only reachable through findViewById once the dialog is
        // showing. That is why the text, button colors and option click handlers are set in this
        // listener.
        dialog.setOnShowListener(dialogInterface -> {
            TextView text = dialog.findViewById(R.id.text);
            text.setText(R.string.receipt_going_to_be_sent_to_user_email);
            DialogUtils.addButtonColors(TicketDetailActivity.this, dialogInterface, R.color.textTeal);

            // Visibility of the receipt/bill option views follows canSendBill through isVisibleIf,
            // opposite to the Send button added above.
            dialog.findViewById(R.id.buttons_wrapper).setVisibility(isVisibleIf(canSendBill()));
            dialog.findViewById(R.id.send_receipt).setOnClickListener(view -> {
                sendBill = false;
                dialog.dismiss();
                sendMails();
            });
            dialog.findViewById(R.id.send_bill).setOnClickListener(view -> {
                sendBill = true;
                dialog.dismiss();
                sendMails();
            });
        });
        dialog.show();
    }

    private boolean canSendBill(){
        // Depends on the fragment's loaded ticket. getTicket returns null if the fragment was
        // never created.
        return TicketHelper.canSendBill(getTicket());
    }

    private List<CharSequence> getStringsTypePDFList() {
        List<CharSequence> strings = new ArrayList<>();
        strings.add(getResources().getString(R.string.send_receipt));
        strings.add(getResources().getString(R.string.send_bill));
        return  strings;
    }

    // progressBar
    private void showProgressBar(){
        mViewHolder.progressBar.setVisibility(View.VISIBLE);
    }
    private void hideProgressBar(){
        mViewHolder.progressBar.setVisibility(View.GONE);
    }

    // send mail
    private void sendMails(){
        showProgressBar();
        List<Integer> ticketIds = new ArrayList<>();
        List<Integer> userTicketIds = new ArrayList<>();
        if(ticketId != null) ticketIds.add(ticketId);
        // Example: with an intent ticket id of 42 and a service that isBicing reports, setUp moves
        // 42 to tripId. ticketIds then stays empty and userTicketIds becomes [42].
        if(tripId != null) userTicketIds.add(tripId);
        // Local copy, so the success callback reports the choice made for this request even if the
        // field changes before the task ends.
        boolean sendBill = this.sendBill;
        new SendMailTicketTask(this, ticketIds, userTicketIds, sendBill){
            @Override public void success() {
                TicketDetailActivity.this.hideProgressBar();
                TicketDetailActivity.this.showSuccessSendMailsDialog(sendBill);
            }

            @Override protected void noUserLogged() {
                TicketDetailActivity.this.hideProgressBar();
                ErrorUtils.showErrorUserNotLogged(TicketDetailActivity.this);
            }
            @Override public void onError(VolleyError error) {
                TicketDetailActivity.this.hideProgressBar();
                ErrorUtils.show(TicketDetailActivity.this, error);
            }
            @Override public void onNetworkError() {
                TicketDetailActivity.this.hideProgressBar();
                ErrorUtils.showError500(TicketDetailActivity.this);
            }
            @Override public void onCredentialsError(BaseAppActivity.SignInListener listener) {
                TicketDetailActivity.this.hideProgressBar();
                TicketDetailActivity.this.onCredentialsError(listener);
            }
        }.execute();
    }

    private void showSuccessSendMailsDialog(boolean sendBill) {
        // The task can finish after the activity is closing or destroyed. In that case no dialog
        // is shown and the result is dropped silently.
        if(isDestroyed() || isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialogInterface, i) ->{ });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            TextView text = dialog.findViewById(R.id.text);
            // The success text depends on whether a bill or a receipt was requested.
            int resIdSuccessMessage = sendBill ? R.string.invoice_email_sended_successfully : R.string.operation_success;
            text.setText(resIdSuccessMessage);
            DialogUtils.addButtonColors(TicketDetailActivity.this, dialogInterface, R.color.textTeal);
        });
        dialog.show();
    }

    /**
     * -----------------------------------------------------------------------------------------------
     * UI
     * -----------------------------------------------------------------------------------------------
     */

    @Override public void updateUI() {

    }

    /**
     * -----------------------------------------------------------------------------------------------
     * SETUP
     * -----------------------------------------------------------------------------------------------
     */

    private void setUp() {
        // Bicing tickets are identified by their trip id
        if (ServicesHelper.isBicing(serviceId)){
            // Example: a ticket id of 42 for such a service leaves ticketId null and tripId 42.
            // The fragment then gets 42 through the fallback below.
            tripId = ticketId;
            ticketId = null;
        }
        // The fragment receives whichever id remains set, and mFragment is assigned inline so
        // getTicket can reach it. commitAllowingStateLoss lets the transaction go ahead even after
        // the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment = TicketDetailFragment.newInstance(ticketId == null ? tripId : ticketId, serviceId), TicketDetailFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    /**
     * -----------------------------------------------------------------------------------------------
     * LISTENER
     * -----------------------------------------------------------------------------------------------
     */

    @Override public void onUserSignOut() {
        updateUI();
    }

    /**
     * The fragment reports that the ticket is still in progress, so this detail screen closes.
     */
    @Override public void ticketInProgress() {
        finish();
    }

    @Nullable private TicketDetailed getTicket(){
        // Null when setUp never ran because the activity finished for lack of a ticket id.
        return mFragment != null ? mFragment.getTicket() : null;
    }
}
