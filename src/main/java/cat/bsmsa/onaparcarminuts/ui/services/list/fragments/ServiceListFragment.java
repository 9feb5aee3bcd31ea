/*
 * Shows the user's services grouped into sections and handles each row's actions: configure,
 * activate, deactivate, link and quick start. Between onStart and onStop the fragment observes
 * three view-model LiveData sources: services, active services and the Bicing user profile. When
 * the user is logged in, the services result only triggers an active-services fetch, and the
 * active-services and profile observers then rebuild the whole adapter from the latest cached
 * values. The host activity must implement ServiceListFragmentListener, which onAttach enforces,
 * and it receives navigation, loading and error calls. Deactivation first checks for an open
 * ticket; only then does it run the deactivation task, whose callback refreshes the data again.
 */
package cat.bsmsa.onaparcarminuts.ui.services.list.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.ServicesAnalytics;
import cat.bsmsa.onaparcarminuts.api.model.Service;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.configuration.services.bicing.BicingConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.service.ServicesHelper;
import cat.bsmsa.onaparcarminuts.helpers.service.bicing.BicingHelper;
import cat.bsmsa.onaparcarminuts.helpers.user.UserHelper;
import cat.bsmsa.onaparcarminuts.task.services.DesactiveServiceTask;
import cat.bsmsa.onaparcarminuts.task.services.bicing.GetUserProfileTask;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketByServiceTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonBuilder;
import cat.bsmsa.onaparcarminuts.ui.utils.skeleton.SkeletonListView;
import cat.bsmsa.onaparcarminuts.utils.ActionCallback;
import cat.bsmsa.onaparcarminuts.utils.DialogUtils;
import cat.bsmsa.onaparcarminuts.utils.ErrorUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;
import com.obteria.smou.bicing.api.model.ApiBicingError;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the row adapter, deactivation task, view model and view holder callbacks, so all
 * their events arrive in this one fragment.
 */
public class ServiceListFragment extends BaseAppFragment implements ServiceListSectionAdapter.ServiceListSectionListener, DesactiveServiceTask.UnactiveServiceListener, ServiceListViewModel.ServiceListViewModelListener, ServiceListViewHolder.Listener {

    private static final String TAG = ServiceListFragment.class.getSimpleName();
    /**
     * Zero serves both as the "no remaining delay" threshold for the skeleton and as the value
     * passed to the success dialog's callback.
     */
    private static final int NOTHING = 0;

    private ServiceListFragmentListener mListener;
    private SkeletonListView skeletonListView;
    /**
     * Holds only the most recent sign-in or Bicing-deactivation dialog; the other dialogs are kept
     * in local variables.
     */
    private AlertDialog mDialog;
    private ServiceListViewHolder mViewHolder;
    private ServiceListViewModel mModel;
    /**
     * Layout-manager scroll state, saved in onStop and reapplied in onStart and after every
     * adapter rebuild; onRefreshList clears it so a manual refresh starts at the top.
     */
    private Parcelable mListState;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model is created once per fragment instance, so its isFirstLoad flag survives
        // stop/start cycles and the skeleton appears only before the first real render.
        mModel = new ServiceListViewModel(getContext(), this);
        new ServicesAnalytics(AnalyticsManager.getInstance(getContext())).sendShowServicesView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_service_list, null);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getView() here returns the view just produced by onCreateView, so the holder binds the
        // inflated layout.
        mViewHolder = new ServiceListViewHolder(getView(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // isFirstLoad stays true until updateUI completes a render, so a start before any data has
        // arrived shows the placeholders again.
        if (mModel.isFirstLoad)
            showSkeletonList();

        // Observers are attached on every start and removed in onStop. When logged in, rendering
        // waits for the active-services result. When logged out, the list is drawn at once with an
        // empty active list, so only Bicing can appear active, because its state comes from the
        // profile.
        mModel.getServices(true).observe(this, services -> {
            if (UserPreferences.getInstance(getContext()).getUser().isLogged()) {
                mModel.getActiveServices(true);
            } else {
                hideLoading();
                updateUI(services, new ArrayList());
            }
        });
        // The emitted list is ignored; updateUI() re-reads both cached values, so nothing is drawn
        // until services are also present.
        mModel.getActiveServicesInstance().observe(this, activeServices -> {
            hideLoading();
            updateUI();
        });

        // The virtual key derived from the profile is stored on the saved user. A failure is only
        // logged, and the list is still redrawn because isActive reads Bicing state from this
        // profile.
        mModel.getBicingUserProfile(true).observe(this, userProfile -> {
            Crashlytics.logi(TAG, "getBicingUserProfile() |observer called with: userProfile = [" + (userProfile != null ? userProfile.getId() : null) + "]");
            if (userProfile != null) {
                try {
                    UserPreferences.getInstance(getContext()).getUser().edit()
                            .setBicingVirtualKey(BicingHelper.getVirtualKeyfromUserProfile(userProfile)).apply();
                } catch (Exception e) {
                    Crashlytics.loge(TAG, "getBicingUserProfile() | observer | error: " + e.getMessage(), e);
                }
            }
            updateUI();
        });

        // The returned LiveData is not observed here; activeService and isFleet later read its
        // current value.
        mModel.getUser();

        // Reapplies the saved scroll position to an adapter left from before onStop; updateUI does
        // the same after rebuilding.
        if (mListState != null && mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
            mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
        }
    }

    /**
     * Passing false reads the cached values. If either list is still null, the two-argument
     * overload draws nothing.
     */
    private void updateUI() {
        updateUI(mModel.getServices(false).getValue(), mModel.getActiveServices(false).getValue());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching these observers keeps stopped instances from rebuilding views; the scroll
        // state is captured next so the following onStart can restore it.
        mModel.getServices(true).removeObservers(this);
        mModel.getActiveServicesInstance().removeObservers(this);
        mModel.getBicingUserProfile(false).removeObservers(this);
        if (mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
            mListState = mViewHolder.recyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    private void showErrorImage(final boolean show) {
        mViewHolder.errorView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the error image and binds three placeholder rows of the section layout onto the
     * recycler until real data replaces them.
     */
    private void showSkeletonList() {
        showErrorImage(false);

            skeletonListView = SkeletonBuilder.bind(
                    getActivity(),
                    mViewHolder.recyclerView,
                    R.layout.row_skeleton_section_service_item,
                    3);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The host is checked through getActivity(), not the passed context, and a host without
        // the listener fails immediately with an exception.
        if (!(getActivity() instanceof ServiceListFragmentListener))
            throw new UnsupportedOperationException("Activity should implement 'ServiceListFragment.ServiceListFragmentListener'");
        mListener = (ServiceListFragmentListener) getActivity();
    }

    /**
     * Rebuilds the whole sectioned adapter, but only when both lists are non-null; otherwise the
     * current screen is left as it is.
     */
    private void updateUI(final List<Service> services, final List<Service> activeServices) {
        if (services != null && activeServices != null) {
            try {
                // On the first load the skeleton reports how many milliseconds remain before a
                // smooth switch. For example, if it reports 300, the same call is reposted to run
                // in 300 ms and the delay is checked again then.
                if (mModel.isFirstLoad() && skeletonListView != null && skeletonListView.isShowing()) {
                    long delay = skeletonListView.timeToShowListSoftChange();
                    if (delay > NOTHING) {
                        new Handler().postDelayed(() -> updateUI(services, activeServices), delay);
                        return;
                    }
                }

                skeletonListView.hide();
                mViewHolder.swipeRefreshView.setRefreshing(false);
                // Clearing the flag stops later updates from waiting on the skeleton and stops
                // onStart from showing it again.
                mModel.isFirstLoad = false;
                showErrorImage(false);

                SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();
                // Rows are grouped by service family in a HashMap, so the section order follows
                // the map's iteration rather than the server's order.
                Map<String, List<cat.bsmsa.onaparcarminuts.ui.services.list.Service>> serviceList = new HashMap<>();
                Log.d(TAG, "services.size(): " + services.size());
                for (final Service service : services) {
                    Log.d(TAG, "updateUI addServiceID: '" + service.getServiceId() + "' service.getStatus() '" + service.getStatus() + "'");
                    // Only services whose status is enabled or disabled get a row. Rows that
                    // createService cannot build (unknown ids) return null and are dropped.
                    if (isServiceVisible(service)) {
                        final cat.bsmsa.onaparcarminuts.ui.services.list.Service _service = createService(service, isActive(service, activeServices));
                        if (_service != null) {
                            List<cat.bsmsa.onaparcarminuts.ui.services.list.Service> servicesList = serviceList.get(service.getFamily());
                            if (servicesList == null)
                                servicesList = new ArrayList<>();
                            servicesList.add(_service);
                            serviceList.put(service.getFamily(), servicesList);
                        }
                    }
                }

                // Adds one section per family, each titled by sectionTitle, with this fragment
                // receiving the row clicks.
                for (final Map.Entry<String, List<cat.bsmsa.onaparcarminuts.ui.services.list.Service>> entryServiceList : serviceList.entrySet()) {
                    sectionAdapter.addSection(new ServiceListSectionAdapter(
                            sectionTitle(entryServiceList.getKey()),
                            entryServiceList.getValue(),
                            this));
                }

                // A fresh layout manager starts at the top, which is why the saved state is
                // reapplied right after.
                mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                mViewHolder.recyclerView.setAdapter(sectionAdapter);

                if (mListState != null && mViewHolder.recyclerView != null && mViewHolder.recyclerView.getLayoutManager() != null) {
                    mViewHolder.recyclerView.getLayoutManager().onRestoreInstanceState(mListState);
                }
            } catch (Exception e) {
                // Any failure while rebuilding is logged and swallowed, leaving the previous list
                // visible.
                Log.e(TAG, "Error updating UI", e);
            }
        }
    }

    private boolean isServiceVisible(final Service service) {
        // The comparison ignores case, so "ENABLED" matches; a null status matches neither value
        // and hides the row.
        return "enabled".equalsIgnoreCase(service.getStatus()) || "disabled".equalsIgnoreCase(service.getStatus());
    }

    /**
     * Bicing's active state comes from the cached Bicing profile. Every other service is active
     * only if a service with the same id is in activeServices; a null service or list gives false.
     */
    private boolean isActive(final Service service, final List<Service> activeServices) {
        if (ServicesHelper.isBicing(service)) {
            return BicingHelper.isActive(mModel.getBicingUserProfile(false).getValue());
        } else {
            if (service != null && activeServices != null) {
                for (final Service serviceList : activeServices) {
                    if (serviceList.getServiceId().equals(service.getServiceId())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Chooses a row builder by service id among the four known ids; any other id yields null,
     * which the caller skips.
     */
    private cat.bsmsa.onaparcarminuts.ui.services.list.Service createService(final Service service, final boolean isActive) {
        cat.bsmsa.onaparcarminuts.ui.services.list.Service _service = null;

        if (service.getServiceId().equals(ServicesHelper.Services.ApparkB.ID))
            _service = createApparkbService(service, isActive);
        else if (service.getServiceId().equals(ServicesHelper.Services.AgilPark.ID))
            _service = createAgilparkService(service, isActive);
        else if (service.getServiceId().equals(ServicesHelper.Services.Endolla.ID))
            _service = createEndollaService(service, isActive);
        else if (service.getServiceId().equals(ServicesHelper.Services.Bicing.ID))
            _service = createBicingService(service, isActive);

        return _service;
    }

    /**
     * The last three arguments are the server enabled flag, true, and whether the user may disable
     * this service.
     */
    private cat.bsmsa.onaparcarminuts.ui.services.list.Service createApparkbService(final Service service, final boolean isActive) {
        return new cat.bsmsa.onaparcarminuts.ui.services.list.Service(
                service.getServiceId(),
                cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.APPARKB,
                isActive,
                R.mipmap.apparkb,
                R.string.service_apparkb_title,
                R.string.service_apparkb_subtitle,
                ServicesHelper.isEnabled(service), true, hasPermissions(service));
    }

    private cat.bsmsa.onaparcarminuts.ui.services.list.Service createAgilparkService(final Service service, final boolean isActive) {
        return new cat.bsmsa.onaparcarminuts.ui.services.list.Service(
                service.getServiceId(),
                cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.AGILPARK,
                isActive,
                R.mipmap.agilpark_horitzontal,
                R.string.service_aparcaments_title,
                R.string.service_aparcaments_subtitle,
                ServicesHelper.isEnabled(service), true, hasPermissions(service));
    }

    private cat.bsmsa.onaparcarminuts.ui.services.list.Service createEndollaService(final Service service, final boolean isActive) {
        return new cat.bsmsa.onaparcarminuts.ui.services.list.Service(
                service.getServiceId(),
                cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.ENDOLLA,
                isActive,
                R.mipmap.logo_endolla_vertical,
                R.string.services_list_endolla_title,
                R.string.services_list_endolla_desc,
                ServicesHelper.isEnabled(service), true, hasPermissions(service));
    }

    /**
     * Bicing counts as enabled only when the server marks it enabled and the local Bicing
     * configuration allows it; a configuration read failure leaves it disabled. Its permission
     * argument is fixed at true. The extra last argument offers the link action only when Bicing
     * is inactive and a non-empty link URL is configured.
     */
    private cat.bsmsa.onaparcarminuts.ui.services.list.Service createBicingService(final Service service, final boolean isActive) {
        cat.bsmsa.onaparcarminuts.ui.services.list.Service bicingService;
        boolean isBicingEnable = false;
        try {
            isBicingEnable = ServicesHelper.isEnabled(service) && new BicingConfiguration(getContext()).isBicingEnabled();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "createBicingService: " + e.getMessage(), e);
        }
        bicingService = new cat.bsmsa.onaparcarminuts.ui.services.list.Service(
                service.getServiceId(),
                cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.BICING,
                isActive,
                R.mipmap.bicing,
                isActive ? R.string.services_list_bicing_title_activated : R.string.services_list_bicing_title,
                isActive ? R.string.services_list_bicing_desc_activated : R.string.services_list_bicing_desc,
                isBicingEnable, true, true,
                !isActive && StringUtils.isNotEmpty(getVinculateBicingUrl()));

        return bicingService;
    }

    private boolean hasPermissions(final Service service) {
        // Delegates to UserHelper, the same check that onClickDesactive applies before
        // deactivating.
        return UserHelper.canDisableServicePermissions(service.getServiceId(), getContext());
    }

    @Override
    public void onClickConfiguration(cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.APPARKB == service.getType()
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.AGILPARK == service.getType()
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.ENDOLLA == service.getType()
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.BICING == service.getType()) {
            mListener.openConfigurationOfService(service);
        } else {
            throw new UnsupportedOperationException("This service is unavailable (" + service.getType().toString() + ")");
        }
    }

    @Override
    public void onClickActivate(cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        if (UserPreferences.getInstance(getContext()).getUser().isLogged()) {
            checkPendingUser(service);
        } else {
            showLoginDialog(service);
        }
    }

    /**
     * Fetches the user again before activating, and every outcome hides the host's loading
     * indicator. A status id equal to 1 leads to the host's not-validated dialog instead of
     * activation.
     */
    private void checkPendingUser(final cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        new GetUserTask(getContext()) {
            @Override
            public void success(User user) {
                ServiceListFragment.this.mListener.hideLoading();

                boolean isNotValidate = user.getStatus().getUserStatusId() == 1;
                if (isNotValidate)
                    ServiceListFragment.this.mListener.showNoValidateDialog();
                else
                    activeService(service);
            }

            @Override
            protected void noUserLogged() {
                ServiceListFragment.this.mListener.hideLoading();
                ErrorUtils.showErrorUserNotLogged(getActivity());
            }

            @Override
            public void onError(VolleyError error) {
                ServiceListFragment.this.mListener.hideLoading();
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                ServiceListFragment.this.mListener.hideLoading();
                ServiceListFragment.this.showError(getContext().getResources().getString(R.string.error_network));
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                ServiceListFragment.this.mListener.hideLoading();
                ServiceListFragment.this.showError(getContext().getResources().getString(R.string.error_generic));
            }
        }.execute();
    }

    /**
     * ApparkB, AgilPark and Endolla go straight to the host with the cached user. Bicing is
     * blocked for fleet accounts, which only get an info dialog. Any other type throws.
     */
    private void activeService(final cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.APPARKB == service.getType()
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.AGILPARK == service.getType()
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.ENDOLLA == service.getType()) {
            mListener.activeService(mModel.getUser().getValue(), service);
        } else if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.BICING == service.getType()) {
            if (!isFleet()) {
                mListener.activeService(mModel.getUser().getValue(), service);
            } else {
                showDialogBicingFlota();
            }
        } else {
            throw new UnsupportedOperationException("This service is unavailable (" + service.getType().toString() + ")");
        }
    }

    /**
     * Reads the user cached by the view model; it is not fetched here.
     */
    private boolean isFleet() {
        return UserHelper.isFleet(mModel.getUser().getValue());
    }

    private void showDialogBicingFlota() {
        showInfoDialog(getString(R.string.bicing_activate_fleet_account_msg), null);
    }

    @Override
    public void showLoading() {
        mListener.showLoading();
    }

    @Override
    public void hideLoading() {
        mListener.hideLoading();
    }

    /**
     * After a successful deactivation, refetches active services and the Bicing profile, then
     * shows a success dialog whose button does nothing more.
     */
    @Override
    public void onServiceDesactive(cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        mModel.getActiveServices(true);
        mModel.getBicingUserProfile(true);
        showDesactivationSuccessfullyDialog(i -> {});
    }

    @Override
    public void showError(VolleyError error) {
        mListener.hideLoading();
        ErrorUtils.show(getActivity(), error);
    }

    /**
     * A toast appears only when attached and the message is non-empty. The error image, however,
     * shows for any non-null message, including an empty one.
     */
    public void showError(final String errorMessage) {
        if (getActivity() != null && !StringUtils.isEmpty(errorMessage))
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        showErrorImage(null != errorMessage);
    }

    /**
     * Turns on the pull-to-refresh spinner, which updateUI turns off after a rebuild. Active
     * services are refetched through the services observer when the user is logged in.
     */
    private void updateList() {
        mViewHolder.swipeRefreshView.setRefreshing(true);
        mModel.getServices(true);
        mModel.getBicingUserProfile(true);
    }

    /**
     * Returns early when detached. The OK button passes NOTHING to the callback, and the message
     * text is set on show because the dialog's views exist only then.
     */
    private void showDesactivationSuccessfullyDialog(ActionCallback callback) {
        if (getActivity() == null) {
            return;
        }
        mModel.getActiveServices(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_successfull)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, i) -> callback.doAction(NOTHING));
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((d) -> {
            TextView txt = dialog.findViewById(R.id.text);
            txt.setText(R.string.service_disabled_successfully);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.textTeal));
        });
        dialog.show();
    }

    /**
     * The sign-in button hands the service to the host; cancel just closes the dialog.
     */
    private void showLoginDialog(final cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_question_sign_in)
                .setCancelable(false)
                .setPositiveButton(R.string.sign_in, (d, i) -> mListener.showLoginForActiveService(service))
                .setNegativeButton(R.string.cancel, (d, i) -> d.dismiss());

        mDialog = builder.create();
        mDialog.setOnShowListener(d -> DialogUtils.addButtonColors(getContext(), d, R.color.textTeal));
        mDialog.show();
    }

    /**
     * ApparkB, AgilPark and Endolla deactivate only with permission; otherwise, or on an
     * exception, the activity shows an error. Bicing only gets an explanatory dialog. updateList
     * runs after either branch, before any deactivation task finishes, while an unknown type
     * throws before reaching it.
     */
    @Override
    public void onClickDesactive(cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.APPARKB.equals(service.getType())
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.AGILPARK.equals(service.getType())
                || cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.ENDOLLA.equals(service.getType())) {
            try {
                if (UserHelper.canDisableServicePermissions(service.getServiceId(), getContext())) {
                    desactiveService(service);
                } else if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).showError(R.string.no_permission);
                }
            } catch (Exception e) {
                Log.e(TAG, "onClickDesactive: " + e.getMessage(), e);
                if (getActivity() instanceof BaseAppActivity) {
                    ((BaseAppActivity) getActivity()).showError(R.string.error_generic);
                }
            }
        } else if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.BICING.equals(service.getType())) {
            showDialogDesactivateBicing();
        } else {
            throw new UnsupportedOperationException("This service is unavailable (" + service.getType().toString() + ")");
        }
        updateList();
    }

    /**
     * Bicing is not deactivated here; this dialog only shows the explanatory text and an OK button
     * that does nothing.
     */
    private void showDialogDesactivateBicing() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, i) -> {});
        mDialog = builder.create();
        mDialog.setOnShowListener(dialog -> {
            DialogUtils.addButtonColors(getContext(), dialog, R.color.textTeal);
            TextView txtView = mDialog.findViewById(R.id.text);
            txtView.setText(R.string.bicing_desactivate_dialog_text);
        });
        mDialog.show();
    }

    /**
     * Asks for an open ticket on the service first. Only a null ticket proceeds to
     * DesactiveServiceTask; any ticket shows the error_211 dialog instead. On a credentials error
     * the activity handles sign-in, then loading is shown again and the task's own listener
     * resumes.
     */
    private void desactiveService(final cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        mListener.showLoading();
        new GetTicketByServiceTask(getContext(), service.getServiceId(), new GetTicketByServiceTask.Listener() {
            @Override
            public void ticket(Integer serviceId, TicketDetailed ticket) {
                mListener.hideLoading();
                if (ticket == null) {
                    new DesactiveServiceTask(getContext(), service, ServiceListFragment.this).execute();
                } else {
                    showNoEditError();
                }
            }

            @Override
            public void onError(VolleyError error) {
                mListener.hideLoading();
                ErrorUtils.show(getActivity(), error);
            }

            @Override
            public void onNetworkError() {
                mListener.hideLoading();
                ErrorUtils.showError500(getActivity());
            }

            @Override
            public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
                mListener.hideLoading();
                if (getActivity() instanceof BaseAppActivity)
                    ((BaseAppActivity) getActivity()).onCredentialsError(() -> {
                        mListener.showLoading();
                        signInListener.onSignInSuccessFully();
                    });
            }
        }).execute();
    }

    @Override
    public void onClickLink(cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.AGILPARK.equals(service.getType()))
            mListener.showQuickStart(2);
        else if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.ENDOLLA.equals(service.getType()))
            mListener.showQuickStart(3);
        else if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.APPARKB.equals(service.getType()))
            mListener.showQuickStart(1);
        else if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.BICING.equals(service.getType()))
            mListener.showQuickStart(4);
    }

    @Override
    public void onClickVinculate(cat.bsmsa.onaparcarminuts.ui.services.list.Service service) {
        if (cat.bsmsa.onaparcarminuts.ui.services.list.Service.Type.BICING.equals(service.getType())) openVinculateBicing();
    }

    /**
     * Returns when detached. The Go button closes the dialog and then opens the link; cancel only
     * closes it.
     */
    private void openVinculateBicing() {
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setPositiveButton(R.string.go, (d, i) -> {
                    d.dismiss();
                    doVinculateBicing();
                })
                .setNegativeButton(R.string.cancel, (d, i) -> d.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((d) -> {
            TextView txt = dialog.findViewById(R.id.text);
            txt.setText(R.string.out_smou_message_dialog);
            DialogUtils.addButtonColors(getContext(), d, R.color.textTeal);
        });

        dialog.show();
    }

    private void doVinculateBicing() {
        // The Bicing profile task's cache is cleared before the browser opens the link URL.
        GetUserProfileTask.clearCache(getContext());
        openUrlOnBrowser(getVinculateBicingUrl());
    }

    /**
     * Returns null when the Bicing configuration cannot be read; createBicingService then treats
     * the link as unavailable.
     */
    @Nullable
    private String getVinculateBicingUrl() {
        try {
            return new BicingConfiguration(getContext()).getUrlVinculate();
        } catch (Preferences.PreferencesException e) {
            Crashlytics.loge(TAG, "getVinculateBicingUrl: " + e.getMessage(), e);
            return null;
        }
    }

    private void showNoEditError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.dialog_info)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, i) -> d.dismiss());

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener((d) -> {
            TextView txt = dialog.findViewById(R.id.text);
            txt.setText(R.string.error_211);
            DialogUtils.addButtonColors(getContext(), d, R.color.textTeal);
        });

        dialog.show();
    }

    @Override
    public void onError(final VolleyError error) {
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void onError(final ApiBicingError error) {
        ErrorUtils.show(getActivity(), error);
    }

    @Override
    public void noUserLogged() {
        ErrorUtils.showErrorUserNotLogged(getActivity());
    }

    @Override
    public void onNetworkError() {
        mListener.onNetworkError("service-list");
    }

    @Override
    public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        hideLoading();
        if (getActivity() instanceof BaseAppActivity)
            ((BaseAppActivity) getActivity()).onCredentialsError(signInListener::onSignInSuccessFully);
    }

    @Override
    public void onRefreshList() {
        mListState = null;
        updateList();
    }

    private int sectionTitle(String family) {
        // Every family shares the same section title.
        return R.string.highlights;
    }

    /**
     * Contract the host activity must fulfil; onAttach rejects hosts without it.
     */
    public interface ServiceListFragmentListener {
        void openConfigurationOfService(cat.bsmsa.onaparcarminuts.ui.services.list.Service service);
        void activeService(User user, cat.bsmsa.onaparcarminuts.ui.services.list.Service service);
        void showNoValidateDialog();
        void showLoginForActiveService(cat.bsmsa.onaparcarminuts.ui.services.list.Service service);
        void showLoading();
        void hideLoading();
        void onNetworkError(String target);
        /**
         * Receives 1 to 4 from onClickLink depending on the row's service type.
         */
        void showQuickStart(Integer serviceId);
    }
}
