/*
 * Runs the screen for paying a ticket annulation. Creation requires fine-annulation permission and
 * then shows an AnnulationFragment, which calls back through AnnulationFragment.Listener with the
 * annulation to pay. A confirmation dialog leads to the payment API call, and on success a dialog
 * offers to open the resulting ticket or to close the screen. A 401 from the API triggers a token
 * refresh, and the same request is then retried.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Annulation;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation.fragment.AnnulationFragment;
import cat.bsmsa.onaparcarminuts.ui.ticket.detail.TicketDetailActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TicketAnnulationActivity extends BaseAppActivity implements AnnulationFragment.Listener {

    /**
     * Holds fragment tags; ANNULATION tags the fragment added in showAnnulationFragment.
     */
    public static class Fragment {
        public final static String ANNULATION = "ANNULATION";
    }

    private TicketAnnulationViewHolder mViewHolder;

    /**
     * ACTIVITY METHODS
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_annulation);

        // Bound after setContentView, because the holder looks up its views in the activity's
        // content.
        mViewHolder = new TicketAnnulationViewHolder(this);
        setSupportActionBar(mViewHolder.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Without the permission, the activity finishes right after setting up the toolbar, so no
        // fragment is ever added.
        if (hasAnullationPermissions()) {
            setUp();
        } else {
            finish();
        }
    }

    private boolean hasAnullationPermissions() {
        return UserHelper.hasFineAnnulationPermissions(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like back, popping the back stack or closing this screen, before super's
        // result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * SETUP METHODS
     */
    private void setUp() {
        showAnnulationFragment();
    }

    /**
     * LISTENERS
     */

    @Override
    public void onUserSignOut() {
        // updateUI does nothing in this activity, so a sign-out leaves the screen unchanged.
        updateUI();
    }

    @Override
    public void updateUI() {}

    @Override
    public void showPayAnnulationView(Integer annulationId, JuridicEntity juridicEntity, Annulation annulation) {
        // Only the positive button starts the payment; cancel just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(R.layout.dialog_pay_annulation)
                .setPositiveButton(R.string.annul, (dialog, id) -> {
                    dialog.dismiss();
                    payAnnulation(annulationId);
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            // These fields are filled in on show because the custom layout's views exist only
            // then. #PLATE# in the text is replaced by the plate, and the amount is
            // NumberUtils.parseLong of the cancellation amount followed by " €".
            String text = getResources().getString(R.string.annul_info).replace("#PLATE#", annulation.getPlate());
            ((TextView) dialog.findViewById(R.id.annul_info)).setText(text);
            ((TextView) dialog.findViewById(R.id.amount)).setText(NumberUtils.parseLong(annulation.getCancellationAmount()) + " €");
            DialogUtils.addButtonColors(this, dialog1, R.color.textTeal);
        });
        dialog.show();
    }

    private void showSuccessPayAnnulationDialog(TicketDetailed ticket) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must choose: show ticket opens the ticket's
        // details, and the positive button, labeled cancel, finishes the activity.
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setNeutralButton(R.string.show_ticket, (dialog, which) -> {
                    dialog.dismiss();
                    showTicketDetails(ticket.getTicketId());
                })
                .setPositiveButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialog1 -> {
            ((TextView) dialog.findViewById(R.id.text)).setText(R.string.operation_success);
            DialogUtils.addButtonColors(this, dialog1, R.color.textTeal);
        });
        dialog.show();
    }

    /**
     * ACTIONS
     */

    private void payAnnulation(Integer annulationId) {
        // Passes a success listener that hides the loading overlay, which the API method leaves
        // visible on success, and then shows the success dialog.
        payAnnulation(annulationId, ticket ->{
                showLoading(false);
                showSuccessPayAnnulationDialog(ticket);});
    }


    /**
     * API
     */

    final void payAnnulation(Integer annulationId, Response.Listener<TicketDetailed> listener) {
        // Shows the overlay. On success the listener must hide it, and on failure the error path
        // below hides it. The access token is read from the stored user on every call, including
        // retries.
        showLoading(true);
        String accessToken = UserPreferences.getInstance(this).getUser().getAccessToken();
        Api.tickets().payAnnulation(annulationId, accessToken,
                listener, error -> {
                    showLoading(false);

                    // An error with no network response counts as 500; for example, a VolleyError
                    // whose networkResponse is null goes to onNetworkError.
                    int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
                    switch (statusCode) {
                        case 500:
                            onNetworkError();
                            break;
                        case 401:
                            // After a successful refresh, the same request is repeated with the
                            // same listener; a credentials error passes a retry callback to
                            // onCredentialsError.
                            RefreshTokenTask.getInstance(this).execute(new RefreshTokenTask.Listener() {
                                @Override
                                public void onSuccess() {
                                    payAnnulation(annulationId, listener);
                                }

                                @Override
                                public void onNetworkError() {
                                    TicketAnnulationActivity.this.onNetworkError();
                                }

                                @Override
                                public void onCredentialsError() {
                                    TicketAnnulationActivity.this.onCredentialsError(() -> payAnnulation(annulationId, listener));
                                }

                                @Override
                                public void onUserBlocked(VolleyError exception) {
                                    ErrorUtils.show(TicketAnnulationActivity.this, exception);
                                }
                                @Override
                                public void noUserLogged() {
                                    ErrorUtils.showErrorUserNotLogged(TicketAnnulationActivity.this);
                                }
                            });
                            break;
                        default:
                            // Any other status code, such as 400 or 403, is shown through
                            // ErrorUtils.
                            ErrorUtils.show(this, error);
                            break;
                    }
                });
    }

    /**
     * GOTO
     */

    private void showAnnulationFragment() {
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved, where commit would throw; the transaction can then be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, AnnulationFragment.newInstance(), Fragment.ANNULATION)
                .commitAllowingStateLoss();
    }

    public void showTicketDetails(Integer id) {
        Intent intent = new Intent(this, TicketDetailActivity.class);
        // The ticket id is passed under the TICKET_ID extra, and this activity finishes so that
        // back returns past it.
        intent.putExtra("TICKET_ID", id);
        startActivity(intent);
        finish();
    }

    /**
     * SETTERS
     */

    private void showLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no space and receives no
        // touches.
        mViewHolder.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
