/*
 * Shows the user's history in a fragment, with a filter in a sliding-up panel and a send-mail mode
 * for emailing receipts or bills. Two flags, modeSendMail and modeSendBillMail, hold that mode.
 * updateUI reads them to set the bar colour, the title and the visible menu items, and the
 * fragment reads them through the listener getters. The mail flow runs in this order: the mail
 * menu item or a long press opens a receipt-or-bill choice, showSendMail enters the mode, and the
 * send item collects selected ticket and trip ids from the fragment. A confirmation dialog then
 * starts SendMailTicketTask, and success leaves the mode and shows a result dialog. Back leaves
 * the mode before it closes the screen.
 */
package cat.bsmsa.onaparcarminuts.ui.ticket.history;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Ticket;
import cat.bsmsa.onaparcarminuts.task.ticket.SendMailTicketTask;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.HistoryFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.TicketFilterFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.history.fragments.TicketFilterViewHolder;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;

import com.android.volley.VolleyError;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class HistoryActivity extends BaseAppActivity implements
        HistoryViewHolder.Listener,
        HistoryFragment.Listener,
        ErrorNetworkFragment.Listener,
        SlidingUpPanelLayout.PanelSlideListener, TicketFilterFragment.Listener {

    /**
     * Set only in setUp. Replacing the container with the network error fragment does not change
     * it, so it can still point to the old HistoryFragment.
     */
    private HistoryViewHolder mViewHolder;
    private Fragment mCurrentFragment;
    private Menu menu;
    private boolean modeSendMail = false;
    /**
     * Meaningful only while modeSendMail is true. showSendMail sets both flags and hideSendMail
     * clears both.
     */
    private boolean modeSendBillMail  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        mViewHolder = new HistoryViewHolder(this, this);
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Sliding-up panel holds the ticket filter
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dragView, new TicketFilterFragment())
                .commitAllowingStateLoss();
        // The panel height becomes 0, so the filter stays hidden until the filter item expands it.
        closeSliderUp();
        mViewHolder.slidingUpPanelLayout.addPanelSlideListener(this);
        // Tapping the faded area outside the expanded panel hides it again.
        mViewHolder.slidingUpPanelLayout.setFadeOnClickListener(view -> {
            closeSliderUp();
        });


        setUp();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        // Keeps the menu so updateUI can switch items later. Outside the mode, filter and mail are
        // shown and send is hidden; inside it, the reverse.
        this.menu = menu;
        this.menu.findItem(R.id.menu_option_filter).setVisible(!modeSendMail);
        this.menu.findItem(R.id.menu_option_mail).setVisible(!modeSendMail);
        this.menu.findItem(R.id.menu_option_send).setVisible(modeSendMail);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.menu_option_filter:
                onClickFilter();
                return true;
            case R.id.menu_option_mail:
                onClickMail();
                return true;
            case R.id.menu_option_send:
                onClickSendMail();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so colours, title and menu match the current mode after returning
        // from another screen. This also replaces the refund title set in setUp with the history
        // or send title.
        updateUI();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // In send-mail mode, back only leaves the mode. Otherwise the activity handles back as
        // usual.
        if (modeSendMail){
            hideSendMail();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onHistoryParkingItemSelected(Ticket t) {
        // Passes the ticket id and its service's id to the detail screen under the keys
        // "TICKET_ID" and "SERVICE_ID".
        Intent intent = new Intent().setClass(getApplicationContext(), TicketDetailActivity.class);
        intent.putExtra("TICKET_ID", t.getTicketId());
        intent.putExtra("SERVICE_ID", t.getService().getServiceId());
        startActivity(intent);
    }

    private void setUp() {
        //Get user history

        // Default fragment will show user records
        mCurrentFragment = HistoryFragment.newInstance();
        // commitAllowingStateLoss lets the replace run even after the activity state is saved, at
        // the cost of the transaction possibly being lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, mCurrentFragment, "TicketDetailFragment")
                .commitAllowingStateLoss();

        setTitle(R.string.refund);
    }


    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
        // Grey bars and the send title mark the mode. The primary colour and the history title
        // mark normal browsing.
        if (modeSendMail) {
            mViewHolder.appbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.grey_600)));
            mViewHolder.toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.grey_600)));
            setTitle(R.string.send);
        } else {
            mViewHolder.appbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            mViewHolder.toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            setTitle(R.string.history);
        }
        if (this.menu != null){
            this.menu.findItem(R.id.menu_option_filter).setVisible(!modeSendMail);
            this.menu.findItem(R.id.menu_option_mail).setVisible(!modeSendMail);
            this.menu.findItem(R.id.menu_option_send).setVisible(modeSendMail);
        }
    }

    @Override
    public void onNetworkError() {
        // Skips the transaction once the activity is finishing or destroyed. The error fragment
        // takes the container, but mCurrentFragment keeps its old value.
        if (!isDestroyed() && ! isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new ErrorNetworkFragment(), "ErrorNetworkFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClickRetry(Serializable serializable) {
        // Puts a new history fragment in the container and resets the title and menu before asking
        // the current fragment to refresh its list.
        setUp();
        updateUI();
        if (mCurrentFragment instanceof HistoryFragment) {
            ((HistoryFragment) mCurrentFragment).onRefreshList();
        }
    }


    public void closeSliderUp() {
        // A height of 0 hides the panel completely while collapsed, not just to a peek strip.
        mViewHolder.slidingUpPanelLayout.setPanelHeight(0);
        mViewHolder.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public void openSliderUp() {
        mViewHolder.slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
    }

    private void onClickFilter() {
        openSliderUp();
    }

    private void onClickSendMail() {

        // Ids are collected only when the current fragment implements SendMail. Otherwise both
        // lists stay empty and the no-selection dialog appears.
        List<Integer> ticketIds = new ArrayList<>();
        List<Integer> tripIds = new ArrayList<>();
        if (mCurrentFragment instanceof TicketFilterViewHolder.SendMail) {
            ticketIds.addAll(((TicketFilterViewHolder.SendMail) mCurrentFragment).getTicketsIdToSend());
            tripIds.addAll(((TicketFilterViewHolder.SendMail) mCurrentFragment).getTripsIdToSend());
        }
        if (ticketIds.isEmpty() && tripIds.isEmpty()) {
            hideProgressBar();
            showSimpleInfoDialog(R.string.alert_no_selection_send_msg);
        } else {
            showSendDialog(ticketIds, tripIds);
        }
    }

    private void showSendDialog(List<Integer> ticketIds, List<Integer> tripIds) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Send dismisses the dialog, shows the loading overlay and starts the request. Cancel just
        // dismisses.
        builder.setView(R.layout.dialog_info).setPositiveButton(R.string.send, (dialog, which) -> {
            dialog.dismiss();
            showProgressBar();
            sendMails(ticketIds, tripIds);
        })
        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        // The message is set in the show listener because the dialog's custom view is only
        // available once it is shown. It also reads modeSendBillMail at that moment to choose
        // invoice or receipt wording.
        dialog.setOnShowListener(d -> {
            int message = this.modeSendBillMail ? R.string.invoices_going_to_be_sent_to_user_email : R.string.receipts_going_to_be_sent_to_user_email;
            ((TextView) dialog.findViewById(R.id.text)).setText(message);
            DialogUtils.addButtonColors((Context) this, d, R.color.textTeal);
        });
        dialog.show();
    }

    private void sendMails(List<Integer> ticketIds, List<Integer> tripIds) {
        showProgressBar();

        // The flag is captured before the request because success calls hideSendMail, which resets
        // modeSendBillMail to false before the success dialog is built. Without this capture, a
        // bill send would show the receipt message.
        final boolean sendBill = this.modeSendBillMail;
        SendMailTicketTask sendMailTicketTask = new SendMailTicketTask(this, ticketIds, tripIds, modeSendBillMail) {
            @Override
            public void success() {
                hideProgressBar();
                // After a successful send, the selection mode is closed before the result dialog
                // opens.
                hideSendMail();
                showSuccessSendMailsDialog(sendBill);
            }

            @Override
            protected void noUserLogged() {
                hideProgressBar();
                ErrorUtils.showErrorUserNotLogged(HistoryActivity.this);
            }

            @Override
            public void onError(VolleyError error) {
                hideProgressBar();
                ErrorUtils.show(HistoryActivity.this, error);
            }

            @Override
            public void onNetworkError() {
                hideProgressBar();
                // Network failures are reported with the generic server error message.
                ErrorUtils.showError500(HistoryActivity.this);
            }

            @Override
            public void onCredentialsError(SignInListener signInListener) {
                hideProgressBar();
                // Hands the sign-in listener to the activity's own credentials handling from
                // BaseAppActivity.
                HistoryActivity.this.onCredentialsError(signInListener);
            }
        };
        sendMailTicketTask.execute();
    }

    private void onClickMail() {
        showSendMailDialog();
    }

    private void showSendMailDialog() {
        // Position 1 means bill and any other position means receipt, matching the order built in
        // getStringsTypePDFList.
        DialogUtils.createListOptionsDialog(this, null, getStringsTypePDFList(), true, (dialog, position) -> {
            boolean sendBill = position == 1;
            showSendMail(sendBill);
        });
    }

    /**
     * Order matters: index 0 is the receipt entry and index 1 the bill entry, as
     * showSendMailDialog expects.
     */
    private List<CharSequence> getStringsTypePDFList() {
        List<CharSequence> list = new ArrayList<>();

        String receipt = getResources().getString(R.string.send_receipt);
        String bill = getResources().getString(R.string.send_bill);

        list.add(receipt);
        list.add(bill);
        return list;
    }


    private void showSendMail(boolean isModeSendBill) {
        // Entering the mode closes the filter panel, shows an explanatory toast only for bills,
        // lets the fragment prepare its selection, and then redraws bars and menu.
        this.modeSendMail = true;
        this.modeSendBillMail  = isModeSendBill;
        closeSliderUp();
        if (isModeSendBill) {
           Toast.makeText(this, R.string.toast_send_bill_information, Toast.LENGTH_LONG).show();
        }

        if (mCurrentFragment instanceof TicketFilterViewHolder.SendMail) {
            ((TicketFilterViewHolder.SendMail) mCurrentFragment).prepareSendMail(isModeSendBill);
        }
        updateUI();
    }


    /**
     * The OK button has an empty handler. AlertDialog buttons dismiss the dialog on their own, so
     * OK just closes it.
     */
    private void showSuccessSendMailsDialog(boolean isModeSendBill) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(true)
                .setPositiveButton(R.string.ok, (dialog, which) -> {

                });
        AlertDialog dialog = builder.create();
        // The text is set once the dialog is shown, for the same reason as in showSendDialog. The
        // captured flag chooses between invoice and general success wording.
        dialog.setOnShowListener(d -> {
            ((TextView) dialog.findViewById(R.id.text))
                    .setText(isModeSendBill ? R.string.invoices_email_sended_successfully : R.string.operation_success);
            DialogUtils.addButtonColors((Context) this, d, R.color.textTeal);
        });
        dialog.show();

    }

    public void hideSendMail(){
        // Both flags are cleared together, then the fragment drops its selection state and the
        // bars and menu return to normal.
        this.modeSendMail = false;
        this.modeSendBillMail = false;
        if (mCurrentFragment != null && mCurrentFragment instanceof TicketFilterViewHolder.SendMail) {
            ((TicketFilterViewHolder.SendMail) mCurrentFragment).cancelSendMail();
        }
        updateUI();
    }

    // Callback from HistoryFragment.Listener
    @Override
    public boolean isVisible(HistoryFragment historyFragment) {
        // True only while the activity is alive and the given fragment is the same instance held
        // in mCurrentFragment. A fragment replaced by a retry gets false.
        return !isFinishing() && !isDestroyed() && this.mCurrentFragment.equals(historyFragment);
    }

    @Override
    public boolean isModeSendMail() {
        return modeSendMail;
    }

    @Override
    public boolean isModeSendBillMail() {
        return modeSendBillMail;
    }

    @Override
    public void onChangeFilter(Set<Integer> filterIds) {
        // The panel closes first, and then the chosen filter ids go to the current fragment if it
        // can filter.
        closeSliderUp();
        if (mCurrentFragment != null && mCurrentFragment instanceof TicketFilterViewHolder.Filtrable){
            ((TicketFilterViewHolder.Filtrable) mCurrentFragment).updateData(filterIds);
        }
    }

    @Override
    public void onLongPressItem(Ticket t) {
        // Show the send options dialog
        onClickMail();
    }


    /**
     * The do-nothing click listener makes the loading overlay clickable, so taps on it are
     * consumed and do not reach the views underneath.
     */
    private void showProgressBar() {
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        findViewById(R.id.loading).setOnClickListener(v -> {
            //do nothing
        });
    }

    private void hideProgressBar() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }


}
