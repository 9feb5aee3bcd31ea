/*
 * Lets a signed-in user check whether a complaint can be annulled, by picking a city and typing a
 * complaint code that is sent to the tickets API. When the view is created, the fragment loads the
 * fines cities and opens the city picker straight away if any arrive; tapping the city field
 * reopens the picker or reloads the list. The check button validates both inputs, shows a
 * non-cancellable loading dialog and sends the code, the city's juridic id and the access token. A
 * cancellable result goes to the host's Listener for payment, and anything else shows an error
 * dialog. A 401 refreshes the token and repeats the check.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.annulation.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.apparkb.ApparkbAnalytics;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Annulation;
import cat.bsmsa.onaparcarminuts.api.model.JuridicEntity;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.city.CityHelper;
import cat.bsmsa.onaparcarminuts.task.fines.GetFinesCitiesTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class AnnulationFragment extends BaseAppFragment implements AnnulationViewHolder.Listener {

    /**
     * Callbacks from this fragment to the host activity. onAttach sets mListener only when the
     * activity implements this, and the check and token-refresh paths call mListener directly, so
     * the host is expected to implement it.
     */
    public interface Listener {

        void showPayAnnulationView(Integer complaintCode, JuridicEntity city, Annulation annulation);
        void onNetworkError();
        void onCredentialsError(BaseAppActivity.SignInListener signInListener);
    }

    private static final String TAG = AnnulationFragment.class.getSimpleName();

    private AnnulationViewHolder mViewHolder;
    private Listener mListener;

    /**
     * Loading dialog shown while a code is checked. showCheckingCodeDialog sets it, and it is set
     * back to null whenever the success or the error callback dismisses it.
     */
    private Dialog mCheckingCodeDialog;

    /**
     * Cities from the latest GetFinesCitiesTask result; null until one arrives. The picker's
     * tapped index maps straight into this list.
     */
    List<JuridicEntity> citiesList =null;
    /**
     * City chosen in the picker; null until one is picked. While null, checkInputs stays false and
     * the default complaint image is shown.
     */
    JuridicEntity citySelected = null;

    public static AnnulationFragment newInstance() {
        return new AnnulationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApparkbAnalytics apparkbAnalytics = new ApparkbAnalytics(AnalyticsManager.getInstance(getContext()));
        apparkbAnalytics.sendApparkbAnnulationView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_annulation, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder binds the views of the inflated layout and routes clicks back here, so it
        // must exist before refreshCities, whose callback touches its views.
        mViewHolder = new AnnulationViewHolder(getView(), this);

        refreshCities();

        setUp();
    }

    /**
     * Loads cities when the screen first appears. A non-empty list opens the picker at once, and a
     * null or empty one only resets the complaint image. The error, credential and no-user
     * callbacks do nothing on this path, unlike in getCities.
     */
    private void refreshCities(){
        GetFinesCitiesTask finesCitiesTask  = new GetFinesCitiesTask(getContext()) {
            @Override
            protected void cities(List<JuridicEntity> cities) {
                // The task answers asynchronously; if the fragment has left its activity by then,
                // nothing is touched.
                if( getActivity() == null ) {
                    return;
                }
                citiesList = cities;
                if (citiesList != null && !citiesList.isEmpty()) {
                    showCitiesListDialog();
                }else{
                    changeComplaintImage();
                }
            }

            @Override
            protected void noUserLogged() {

            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {

            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onNetworkError() {

            }
        };
        finesCitiesTask.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof Listener) {
            mListener = (Listener) getActivity();
        }
        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.annul_complaint);
    }


    private void setUp() {

    }

    /**
     * Sets or clears the required-field error on each input independently, so both can be flagged
     * at once. The two conditions are the same ones checkInputs tests.
     */
    private void showErrors() {
        if (StringUtils.isEmpty(mViewHolder.complaintCode.getText())) {
            mViewHolder.complaintCode.setError(getResources().getString(R.string.error_input_required));
        } else {
            mViewHolder.complaintCode.setError(null);
        }
        if ( citySelected == null) {
            mViewHolder.city.setError(getResources().getString(R.string.error_input_required));
        } else {
            mViewHolder.city.setError(null);
        }
    }

    /**
     * True only when the code text is non-empty and a city has been picked. It does not check that
     * the text is a number; a code that converts to null is handled in the checkComplaintCode
     * overload.
     */
    private boolean checkInputs() {
        return !StringUtils.isEmpty(mViewHolder.complaintCode.getText()) &&
                citySelected!=null;
    }

    /**
     * Reads the current inputs and starts the API check. refreshToken calls this again after a
     * refresh, so the retry uses the text and city as they are at that moment. Any exception while
     * reading the inputs or the user's token is logged, and no check is sent.
     */
    private void checkComplaintCode() {
        Crashlytics.logi( TAG, "checkComplaintCode() called" );
        try {

            ApparkbAnalytics apparkbAnalytics = new ApparkbAnalytics(AnalyticsManager.getInstance(getContext()));
            apparkbAnalytics.sendApparkbCheckAnnulationView();

            // A null result from NumberUtils.convertToInt makes the overload show a generic toast
            // instead of calling the API.
            Integer complaintCode = NumberUtils.convertToInt(mViewHolder.complaintCode.getText().toString());
            Crashlytics.logi( TAG, "checkComplaintCode() | complaintCode = [" + complaintCode + "]" );
            // The token is read from UserPreferences on every call rather than kept in the
            // fragment.
            String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
            checkComplaintCode(
                    complaintCode,
                    citySelected,
                    accessToken,
                    annulation -> {
                        // Any exception from dismissing is ignored, so the result below is still
                        // handled.
                        if (mCheckingCodeDialog != null && mCheckingCodeDialog.isShowing()) {
                            try {
                                mCheckingCodeDialog.dismiss();
                                mCheckingCodeDialog = null;
                            } catch (Exception e) {
                            }
                        }
                        // BooleanUtils.isTrue on the cancellable flag gates payment. Every other
                        // outcome, including a null annulation, shows the error dialog.
                        if ( annulation != null && BooleanUtils.isTrue( annulation.getCancellable()) ) {
                            mListener.showPayAnnulationView(complaintCode, citySelected, annulation);
                        } else {
                            showErrorAnnulation(annulation);
                        }
                    });
        } catch( Exception e ) {
            Log.e(TAG, "checkComplaintCode: " + e.getMessage(), e);
        }
    }

    /**
     * Shows the loading dialog, then calls the annulation endpoint with the city's juridic id.
     * Success goes to the caller's listener, and failure is handled here. city must not be null;
     * on the button path checkInputs ensures this.
     */
    private void checkComplaintCode(Integer complaintCode, JuridicEntity city, String userToken, Response.Listener<Annulation> listener) {
        if( complaintCode == null ) {
            Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
        } else {
            showCheckingCodeDialog();
            Api.tickets().annulation(
                    complaintCode,
                    city.getJuridicId(),
                    userToken,
                    listener,
                    error -> {
                        if (mCheckingCodeDialog != null) {
                            mCheckingCodeDialog.dismiss();
                            mCheckingCodeDialog = null;
                        }
                        // An error with no network response counts as 500, so it goes to
                        // ErrorUtils.show rather than to the token refresh.
                        int statusCode = error != null && error.networkResponse != null ? error.networkResponse.statusCode : 500;
                        // A 401 means the access token was rejected: refresh it and, on success,
                        // repeat the whole check.
                        if( statusCode == 401 ) {
                            refreshToken();
                        } else {
                            ErrorUtils.show(getActivity(), error);
                        }
                    }
            );
        }
    }

    /**
     * Runs the refresh task. On success the check is retried. Network and credential failures go
     * to the host Listener, the latter with a sign-in callback that retries the check. Blocked or
     * missing users get error dialogs. The fully qualified name is needed because the imported
     * RefreshTokenTask is a different class, whose Listener interface is the one implemented here.
     */
    private void refreshToken() {
        cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext()).execute(new RefreshTokenTask.Listener() {
            @Override
            public void onSuccess() {
                checkComplaintCode();
            }
            @Override
            public void onNetworkError() {
                mListener.onNetworkError();
            }
            @Override
            public void onCredentialsError() {
                mListener.onCredentialsError(() -> checkComplaintCode());
            }
            @Override
            public void onUserBlocked(VolleyError volleyError) {
                ErrorUtils.show(getActivity(), volleyError);
            }
            @Override
            public void noUserLogged() {
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }
        });
    }

    /**
     * Shows why the complaint cannot be annulled, in a dialog with an OK button. Nothing is shown
     * if the fragment is detached.
     */
    private void showErrorAnnulation( Annulation annulation ) {
        if( getActivity() == null ) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_error)
                .setPositiveButton(R.string.ok, (dialog, idx) -> dialog.dismiss());
        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> {
            TextView text = (TextView) alertDialog.findViewById(R.id.text);
            // The message is a string resource looked up by the reason key from the response, or
            // the generic error without an annulation.
            // Views of a custom-view dialog exist only after show, hence the show listener.
            text.setText(annulation != null ? AndroidUtils.getStringResourceByName(getContext(), annulation.getNotCancellableReasonI18n()) : getString(R.string.error_generic));
            DialogUtils.addButtonColors(getContext(), alertDialog, R.color.textTeal);
        });
        alertDialog.show();
    }

    /**
     * Builds the non-cancellable loading dialog and stores it in mCheckingCodeDialog before
     * showing it, so the API callbacks can find and dismiss it. If the activity is gone, no dialog
     * is made and the field keeps its previous value.
     */
    private void showCheckingCodeDialog() {
        if( getActivity() == null ) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_loading);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        mCheckingCodeDialog = alertDialog;
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView text = (TextView) alertDialog.findViewById(R.id.text);
                text.setText(R.string.cheking_in_progress);
            }
        });
        alertDialog.show();
    }

    /**
     * City names are listed in the same order as citiesList, so the tapped index picks the
     * matching entity; for example, tapping the third name sets citySelected to citiesList.get(2).
     */
    private void showCitiesListDialog() {
        List<CharSequence> citiesStringList =  getStringsCitiesList();

        DialogUtils.createListOptionsDialog(getContext(), R.string.city_of_complaint, citiesStringList, (dialogInterface, i) -> {
            citySelected = citiesList.get(i);
            mViewHolder.city.setText(citySelected.getName());
            changeComplaintImage();
            Crashlytics.logi(TAG, "showCitiesListDialog: city = " + citySelected.getName());
        });
    }

    /**
     * Restores full opacity and picks the image for the selection: a city that is not Barcelona
     * gets denuncia_amb, while Barcelona or no selection gets denuncia.
     */
    private void changeComplaintImage(){
        mViewHolder.complaintImg.setAlpha(1.0f);
        if(citySelected!=null && !isBarcelona()){
                mViewHolder.complaintImg.setImageDrawable(getResources().getDrawable(R.mipmap.denuncia_amb));
        } else {
            mViewHolder.complaintImg.setImageDrawable(getResources().getDrawable(R.mipmap.denuncia));
        }
    }

    private boolean isBarcelona(){
        return CityHelper.isBarcelonaByJuridicEntity(citySelected);
    }

    /**
     * Maps citiesList to names one-to-one. citiesList must be non-null, which every caller of
     * showCitiesListDialog checks first.
     */
    protected List<CharSequence> getStringsCitiesList() {
        List<CharSequence> stringList = new ArrayList<>();
        for (JuridicEntity city : citiesList) {
            stringList.add(city.getName());
        }

        return stringList;
    }

    /**
     * Reloads cities when the user taps a city field that has no list, with the inline progress
     * bar showing. Unlike refreshCities, this path reports every failure; an empty result only
     * hides the progress.
     */
    private void getCities() {
        showProgressBar(true);
        GetFinesCitiesTask finesCitiesTask = new GetFinesCitiesTask(getContext()) {
            @Override
            protected void cities(List<JuridicEntity> cities) {
                if( getActivity() == null ) {
                    return;
                }
                showProgressBar(false);
                citiesList = cities;
                if (citiesList != null && !citiesList.isEmpty()) {
                    showCitiesListDialog();
                }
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
            public void onNetworkError() {
                showProgressBar(false);
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                showProgressBar(false);
                // Asks the activity to sign in again. After a successful sign-in the progress bar
                // reappears and the task's own sign-in listener resumes the load.
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        showProgressBar(true);
                        signInListener.onSignInSuccessFully();
                    });
                }
            }
        };
        finesCitiesTask.execute();
    }

    private void showProgressBar(boolean visible) {
        mViewHolder.progress.setVisibility(isVisibleIf(visible));
    }

    @Override
    public void onCheckComplaintCodeButtonPressed() {
        Crashlytics.logi( TAG, "onCheckComplaintCodeButtonPressed() called" );
        if( checkInputs() ) {
            mViewHolder.city.setError(null);
            mViewHolder.complaintCode.setError(null);
            checkComplaintCode();
        } else {
            showErrors();
        }
    }

    @Override
    public void onCityClick() {
        Crashlytics.logi( TAG, "onCitiClick() called" );
        mViewHolder.city.setError(null);
        if (citiesList != null && !citiesList.isEmpty()) {
            showCitiesListDialog();
        } else {
            getCities();
        }
    }
}
