/*
 * Starts with a ScanTicketFragment and validates each scanned code through a ScanTicketTask. The
 * result leads to one of three outcomes: a success dialog with routes to the ticket or its
 * vouchers in TicketCountUpActivity, an error dialog that restarts the camera, or a vehicle list
 * and add-vehicle flow. In that last case, the chosen vehicle is assigned through the same task.
 * onCodeScanned stores the code, support type and task, and onCarSelected and onCarAdded reuse
 * them, so assignment needs an earlier scan in this activity instance. mCurrentFragment tracks
 * what the container shows, so that error paths restart the camera only while the scanner is
 * visible.
 */
package cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.TicketInfoAgilpark;
import cat.bsmsa.onaparcarminuts.api.model.Vehicle;
import cat.bsmsa.onaparcarminuts.task.ticket.ScanTicketTask;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.fragments.InfoScanTicketFragment;
import cat.bsmsa.onaparcarminuts.ui.services.agilpark.scan_ticket.fragments.ScanTicketFragment;
import cat.bsmsa.onaparcarminuts.ui.services.tow.tow_configuration.TowConfigurationActivity;
import cat.bsmsa.onaparcarminuts.ui.ticket.count_up.TicketCountUpActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.errors.ErrorNetworkFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.AddVehicleFragment;
import cat.bsmsa.onaparcarminuts.ui.vehicle.fragments.VehicleListFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.android.volley.VolleyError;

import java.io.Serializable;

/**
 * Screen to scan a ticket QR code and assign it to a vehicle
 */
public class ScanTicketActivity extends BaseAppActivity implements ScanTicketFragment.Listener, VehicleListFragment.Listener, AddVehicleFragment.Listener, ErrorNetworkFragment.Listener {

    private static final String TAG = ScanTicketActivity.class.getSimpleName();
    private ScanTicketViewHolder mViewHolder;
    /**
     * Reassigned on each fragment replace and re-read after every back press.
     */
    private Fragment mCurrentFragment;
    /**
     * Kept so that onStartNotificationReceived can close the success dialog if it is still
     * showing.
     */
    private AlertDialog mDialogScanSuccessfull;
    /**
     * Assigned after showTicket builds the dialog. The dialog's buttons read this field only when
     * clicked, so the value is in place by then.
     */
    private TicketDetailed mTicketScaned;
    private String supportType;
    private String qrCode;
    /**
     * Created anew for each scan. Its code and support type are kept alongside it for a later
     * vehicle assignment.
     */
    private ScanTicketTask qrTask;
    /**
     * Captured in onCreateOptionsMenu and null until then, which is why its uses check for null.
     */
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_ticket);

        // The view holder is created after setContentView, so that the toolbar and container views
        // exist.
        mViewHolder = new ScanTicketViewHolder(this);
        setSupportActionBar(mViewHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.setTitle(R.string.scan_ticket);
        // Puts the scanner fragment in the container without a back stack entry, so that an empty
        // back stack means the scanner is showing.
        setUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_option_info) {
            onClickMoreInfo();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    private void onClickMoreInfo() {
        // Does nothing if info is already showing. Otherwise it hides the info action and pushes
        // the info fragment onto the back stack, so back returns to the previous screen.
        if (!(mCurrentFragment instanceof InfoScanTicketFragment)) {
            if(menu!=null){
                try{
                    menu.findItem(R.id.menu_option_info).setVisible(false);
                }catch (Exception e){}
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            mCurrentFragment = InfoScanTicketFragment.newInstance();
            fragmentTransaction.replace(mViewHolder.fragmentView.getId(), mCurrentFragment, InfoScanTicketFragment.class.getSimpleName());
            fragmentTransaction.addToBackStack(InfoScanTicketFragment.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        AndroidUtils.hideKeyboard(this);
        // The back press runs first, then the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The superclass pops the back stack, or finishes the activity when the stack is empty.
        // The container is inspected only afterwards.
        super.onBackPressed();
        try{
            FragmentManager fm = getSupportFragmentManager();
            // The fragment now shown in the container becomes the current one.
            mCurrentFragment = fm.findFragmentById(mViewHolder.fragmentView.getId());
            // An empty stack means the scanner is showing again, so the title and the info action
            // are restored.
            if(fm.getBackStackEntryCount()==0){
                this.setTitle(R.string.scan_ticket);
                if(menu!=null){
                    menu.findItem(R.id.menu_option_info).setVisible(true);
                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateUI();
    }

    private void setUp() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mCurrentFragment = ScanTicketFragment.newInstance();
        fragmentTransaction.replace(mViewHolder.fragmentView.getId(), mCurrentFragment, mCurrentFragment.getClass().getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Left empty; onStart and onUserSignOut call it with no effect.
     */
    @Override
    public void updateUI() {

    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    private void showLoading(boolean show) {
        mViewHolder.progressBar.setVisibility(show ? View.VISIBLE:View.GONE);
    }

    public void onStartNotificationReceived(String title) {
        // Closes the success dialog when a start notification arrives, so the two dialogs do not
        // overlap.
        if (mDialogScanSuccessfull != null && mDialogScanSuccessfull.isShowing()){
            mDialogScanSuccessfull.dismiss();
        }
    }

    @Override
    protected void showAutomaticEntryDialog(final String message) {
        // Skipped once the activity is finishing or destroyed, because showing a dialog then would
        // fail. Any earlier notification dialog is dismissed first.
        if(!isFinishing() && !isDestroyed()){
            if (dialogNotification != null && dialogNotification.isShowing()) {
                dialogNotification.dismiss();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // OK closes the screen. Show ticket opens the detail of the most recently scanned
            // ticket.
            builder.setView(R.layout.dialog_automatic_entry)
                    .setNeutralButton(R.string.ok, (dialogInterface, i) -> finish())
                    .setPositiveButton(R.string.show_ticket, (dialogInterface, i) -> showTicketDetail(mTicketScaned));
            dialogNotification = builder.create();

            dialogNotification.setOnShowListener(dialogInterface -> {
                AlertDialog dialogError = (AlertDialog) dialogInterface;
                ((TextView) dialogError.findViewById(R.id.title)).setText(R.string.parking_entry);
                ((TextView) dialogError.findViewById(R.id.text)).setText(message);
                DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
            });
            dialogNotification.show();
        }
    }

    @Override
    public void onCodeScanned(String qrCode, String supportType) {
        // Saved so that a later vehicle choice can repeat the request with the same code and
        // support type.
        this.qrCode = qrCode;
        this.supportType = supportType;
        showLoading(true);

        qrTask = new ScanTicketTask(this) {
            @Override
            public void success(TicketDetailed ticket) {
                showLoading(false);
                showTicket(ticket);
                // Stored after showTicket; the dialog's button handlers use this field when
                // clicked.
                mTicketScaned = ticket;
            }

            @Override
            public void isNotValid() {
                showLoading(false);
                showTicketNotValidDialog();
            }

            @Override
            public void selectVehicle() {
                showLoading(false);
                // The server needs a vehicle. The list screen's selection comes back through
                // onCarSelected or onCarAdded.
                showVehiclesList();
            }

            @Override
            protected void onCredentialsError(final SignInListener listener) {
                showLoading(false);
                // Hands off to the base activity's sign-in flow. Once sign-in succeeds, loading is
                // shown again before the task resumes through its own listener.
                ScanTicketActivity.this.onCredentialsError(() -> {
                    showLoading(true);
                    listener.onSignInSuccessFully();
                });
            }

            @Override
            protected void onError(VolleyError error) {
                showLoading(false);
                ErrorUtils.show(ScanTicketActivity.this, error);
                // The camera is restarted only if the scanner is the current fragment; on a
                // vehicle screen the error is just shown.
                if(mCurrentFragment instanceof ScanTicketFragment){
                    ((ScanTicketFragment)mCurrentFragment).startCamera();
                }
            }

            @Override
            protected void onNetworkError() {
                showLoading(false);
                ErrorUtils.showError500(ScanTicketActivity.this);
                if(mCurrentFragment instanceof ScanTicketFragment){
                    ((ScanTicketFragment)mCurrentFragment).startCamera();
                }
            }
        };
        qrTask.validate(qrCode, supportType);
    }

    /**
     * This method shows error dialog if ticket is not valid
     */
    private void showTicketNotValidDialog() {
        // The error dialog cannot be dismissed by tapping outside. OK restarts the camera when the
        // scanner is current.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_error).setCancelable(false).setPositiveButton(R.string.ok, (dialog, id) -> {
            if(mCurrentFragment instanceof ScanTicketFragment){
                ((ScanTicketFragment)mCurrentFragment).startCamera();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            TextView title=(dialog.findViewById(R.id.text));
            title.setText(R.string.parking_ticket_reading_error);
            DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
        });
        dialog.show();
    }

    private void showTicket(TicketDetailed ticket) {
        Log.d(TAG, "showTicket() called with: ticket = [" + ticket + "]");
        if(!isFinishing() && !isDestroyed()){
            if (dialogNotification != null && dialogNotification.isShowing()){
                dialogNotification.dismiss();
            }
            // Vouchers are offered only when the Agilpark details exist and their
            // available-coupons value is true per BooleanUtils.isTrue. A missing ticket or missing
            // details both leave it false.
            boolean couponsAvailable = false;
            if(ticket!=null && ticket.getAgilparkDetails()!=null && BooleanUtils.isTrue(ticket.getAgilparkDetails().getAvailableCoupons())){
                couponsAvailable = true;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // OK finishes the activity, and Show ticket opens the ticket detail. The vouchers
            // button is added below only when coupons are available.
            builder.setView(R.layout.dialog_successfull).setCancelable(false).setNeutralButton(R.string.ok, (dialogInterface, i) -> finish()).setNegativeButton(R.string.show_ticket, (dialogInterface, i) -> showTicketDetail(mTicketScaned));
            if(couponsAvailable){
                builder.setPositiveButton(R.string.vouchers_list, (dialogInterface, i) -> showCupons(mTicketScaned));
            }
            // An effectively final copy, so the show listener lambda can read it.
            boolean finalCouponsAvailable = couponsAvailable;
            mDialogScanSuccessfull = builder.create();
            mDialogScanSuccessfull.setOnShowListener(dialogInterface -> {
                // Any failure while filling the dialog is swallowed, which leaves the dialog with
                // its default layout text.
                try{
                    ((AlertDialog) dialogInterface).findViewById(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) ((AlertDialog) dialogInterface).findViewById(R.id.title)).setText(R.string.parking_ticket_reading_success_title);
                    // The template's #PARKING_NAME# and #PLATENUMBER# placeholders are replaced,
                    // with missing values becoming empty strings. For example, with no parking
                    // name and plate 1234ABC, the first placeholder vanishes and the second
                    // becomes 1234ABC.
                    String text = getResources().getString(R.string.parking_ticket_reading_success);
                    String parking = "";
                    if(ticket.getAgilparkDetails() != null  && ticket.getAgilparkDetails().getParking() != null){
                        if(ticket.getAgilparkDetails().getParking().getName()!=null){
                            parking=ticket.getAgilparkDetails().getParking().getName();
                        }
                    }
                    text=text.replace("#PARKING_NAME#",parking);
                    String plate = "";
                    if(ticket.getPlateNumber() != null){
                        plate = ticket.getPlateNumber();
                    }
                    text = text.replace("#PLATENUMBER#",plate);

                    // When coupons exist, a blank line and the available-coupons notice are
                    // appended after the main text.
                    if(finalCouponsAvailable){
                        text+="\n";
                        text+="\n";
                        text+=getString(R.string.available_coupons);
                    }
                    ((TextView) ((AlertDialog) dialogInterface).findViewById(R.id.text)).setText(text);
                    DialogUtils.addButtonColors(this, dialogInterface, R.color.textTeal);
                }catch (Exception e){
                }
            });
            mDialogScanSuccessfull.show();
        }

    }
    /**
     * The ticket travels as JSON under the ticket extra. This screen finishes, so back does not
     * return to the scanner.
     */
    private void showTicketDetail(TicketDetailed ticket) {
        Intent intent = new Intent(this, TicketCountUpActivity.class);
        intent.putExtra("ticket", GsonUtils.toJson(ticket));
        startActivity(intent);
        finish();
    }

    private void showCupons(TicketDetailed ticket) {
        Intent intent = new Intent(this, TicketCountUpActivity.class);
        intent.putExtra("ticket", GsonUtils.toJson(ticket));
        // Same as showTicketDetail, but the VOUCHER_LIST action tells the target activity to open
        // the voucher list.
        intent.setAction("VOUCHER_LIST");
        startActivity(intent);
        finish();
    }


    private void showVehiclesList() {
        // Replaces the container and adds the step to the back stack only while the activity is
        // active. An IllegalStateException from the commit is ignored.
        if (activityIsActive()) {
            try {
                VehicleListFragment fragment = VehicleListFragment.newInstance(true);
                mCurrentFragment = fragment;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment, fragment, VehicleListFragment.class.getSimpleName())
                        .addToBackStack(VehicleListFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignore) {
            }
        }
    }

    @Override
    public void itemsListSize(VehicleListFragment vehicleListFragment, int itemsListSize) {
        Log.d(TAG, "itemsListSize: size: '" + itemsListSize + "'");
    }

    @Override
    public void onCarSelected(Vehicle vehicle) {
        // Reuses the task from onCodeScanned with the saved code and support type, and shows
        // loading while the assignment runs.
        showLoading(true);
        qrTask.asignVehicle(qrCode, vehicle, supportType);
    }

    @Override
    public void onAddCarClicked() {
        // Pushes the add-vehicle form onto the back stack, guarded like showVehiclesList.
        if (activityIsActive()) {
            try {
                AddVehicleFragment fragment = new AddVehicleFragment();
                mCurrentFragment = fragment;
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment, fragment, AddVehicleFragment.class.getSimpleName())
                        .addToBackStack(AddVehicleFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            } catch (IllegalStateException ignore) {
            }
        }
    }

    @Override
    public void onCredentialsError(String qrCode) {
        // Only shows a generic error toast; no sign-in flow is started here.
        Toast.makeText(this, R.string.error_generic, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNetworkError(VehicleListFragment vehicleListFragment) {
        // Swaps in the network error screen without a back stack entry. The list_car key it
        // carries comes back in onClickRetry.
        if(activityIsActive()){
            try{
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment, ErrorNetworkFragment.getInstance("list_car"), ErrorNetworkFragment.class.getSimpleName())
                        .commitAllowingStateLoss();
            }catch(IllegalStateException ignore){}
        }
    }

    @Override
    public void onCarAdded(Vehicle vehicle) {
        // A newly added vehicle is assigned the same way as one picked from the list.
        showLoading(true);
        qrTask.asignVehicle(qrCode, vehicle, supportType);
    }

    @Override
    public void activeTowAdvice(Vehicle vehicle) {
        // Opens the tow configuration for the vehicle by id and plate, then closes this screen.
        Intent intent=new Intent(this, TowConfigurationActivity.class);
        intent.putExtra("VEHICLE_ID",vehicle.getVehicleId());
        intent.putExtra("VEHICLE_PLATENUMBER",vehicle.getPlateNumber());
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(boolean show) {
        showLoading(show);
    }

    @Override
    public void onClickRetry(Serializable data) {
        // Only the list_car key, compared case-insensitively, triggers a retry, and it re-opens
        // the vehicle list. Any other data is ignored.
        if(data instanceof String){
            if(((String) data).equalsIgnoreCase("list_car")){
                showVehiclesList();
            }
        }

    }

    @Override
    public void onCarRemoved() {

    }
}
