/*
 * Gathers the main screen's views into one holder and forwards their taps to a single callback
 * interface. The constructor runs ButterKnife.bind against the activity, which fills every
 * @BindView field by id and wires every @OnClick method. It then stores the listener and calls
 * findViews, which reads two child views out of the already bound floating search view. Other code
 * reads and changes the bound fields directly. The click methods hold no logic: each calls one
 * listener method, sometimes with a fixed argument.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.FloatingSearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Its constructor is protected, so only subclasses or classes in this package can create a holder.
 * Field visibility decides who can reach each view: protected, package-private or public.
 */
public class MainViewHolder {

    /**
     * VIEWS
     **/
    protected  @BindView(R.id.version) TextView version;

    protected @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    protected @BindView(R.id.left_drawer) ListView mDrawerList;
    protected @BindView(R.id.toolbar) Toolbar toolbar;
    protected @BindView(R.id.loading) View progressBar;
    protected @BindView(R.id.recycler_view_tickets) RecyclerView recyclerViewTickets;
    protected  @BindView(R.id.btn_recenter_map) FloatingActionButton btnRecenterMap;
    protected  @BindView(R.id.btn_recenter_on_car) FloatingActionButton fabRecenterOnCar;
    protected  @BindView(R.id.fab_maps_options) FloatingActionButton fabLayersMapOptions;
    protected  @BindView(R.id.btns_map_wrapper) View mapButtonsWrapper;
    protected  @BindView(R.id.bottom_configure_prevision_wrapper) View wrapperConfigureSiu;
    protected  @BindView(R.id.btn_close_configure_prevision) View btnCloseConfigureSiu;
    protected  @BindView(R.id.btn_siu_info) View btnInfoConfigureSiu;

    protected  @BindView(R.id.schedule_time_layout) View configScheduleTimeLayout;
    protected  @BindView(R.id.schedule_time) TextView configScheduleTime;

    protected  @BindView(R.id.btn_switch_today_text) TextView btnSwitchTodayText;
    protected  @BindView(R.id.btn_switch_tomorrow_text) TextView btnSwitchTomorrowText;
    protected  @BindView(R.id.btn_switch_today) ViewGroup btnSwitchToday;
    protected  @BindView(R.id.btn_switch_tomorrow) ViewGroup btnSwitchTomorrow;

    protected  @BindView(R.id.btn_config_time_now) Button btnConfigTimeNow;
    protected  @BindView(R.id.btn_config_time_in_30_min) Button btnConfigTimeIn30Min;
    protected  @BindView(R.id.btn_config_time_in_1h) Button btnConfigTimeIn60Min;
    protected  @BindView(R.id.bottom_navigation) BottomNavigationView mBottomNavigation;
    protected  @BindView(R.id.fab_navigation_parking_btn) FloatingActionButton fabParkingNavigation;
    protected  @BindView(R.id.fab_navigation_parking) View fabParkingNavigationLayout;
    protected  @BindView(R.id.fab_search) FloatingActionButton fabSearch;

    protected  @BindView(R.id.settings_image) ImageView btnSettings;
    protected  @BindView(R.id.profile_image) ImageView profileImage;
    protected  @BindView(R.id.profile_image_placeholder) ImageView profileImagePlaceHolder;
    protected  @BindView(R.id.profile_image_layout) View profileImageLayout;
    protected  @BindView(R.id.power_image) ImageView btnSignOut;
    protected  @BindView(R.id.btn_sign_in) View btnSignIn;
    protected  @BindView(R.id.btn_sign_up) View btnSignUp;
    protected  @BindView(R.id.header_user_name) TextView tvUserName;
    protected  @BindView(R.id.fragment) FrameLayout fragment;
    protected  @BindView(R.id.fragment_reserve_endolla) FrameLayout mFragmentEndollaReserve;
    protected  @BindView(R.id.fragment_reserve_bicing) FrameLayout mFragmentBicingReserve;
    protected  @BindView(R.id.dragViewFeatures) FrameLayout featuresDragViewFragment;
    protected  @BindView(R.id.floating_search_view) FloatingSearchView floatingSearchView;
    /**
     * Not bound by id; findViews sets this and the next field from floatingSearchView once binding
     * has finished.
     */
    protected  EditText floatingSearchViewEditText;
    protected  ProgressBar floatingSearchViewProgressBar;
    protected  @BindView(R.id.siu_pointer) View siuPointer;

    protected  @BindView(R.id.btn_bottom_action_service) Button btnActionService;
    protected  @BindView(R.id.btn_bottom_action_service_more) ImageButton btnActionServiceMore;

    /**
     * These two menu options are plain views bound like the rest, and their taps reach the
     * listener through onClickRefreshBicing and onClickUnfold.
     */
    @BindView(R.id.menu_option_unfold)            protected View mMenuUnfold;
    @BindView(R.id.menu_option_refresh)           protected View mMenuRefresh;


    /**
     * With no access modifier, these active ticket fields are visible only inside this package.
     * Subclasses in other packages cannot reach them.
     */
    @BindView(R.id.active_bicing_ticket_layout)   View mActiveBicingTicketLayout;
    @BindView(R.id.active_bicing_ticket_img_layout)       View    mActiveBicingTicketImgLayout;
    @BindView(R.id.active_bicing_ticket_img)      View    mActiveBicingTicketImg;
    @BindView(R.id.active_bicing_ticket_view)     View mActiveBicingTicketView;
    @BindView(R.id.active_bicing_ticket_time)     TextView mActiveBicingTicketTime;
    @BindView(R.id.active_bicing_ticket_msg)      View mActiveBicingTicketMsg;
    @BindView(R.id.active_bicing_ticket_refresh)  View mActiveBicingTicketrefresh;

    /**
     * These stand-by advice views are public, so any class holding this instance can show, hide or
     * retitle them.
     */
    @BindView(R.id.stand_by_advise) public View standByAdvise;
    @BindView(R.id.stand_by_advise_text) public TextView standByAdviseText;
    @BindView(R.id.stand_by_advise_close) public View standByAdviseClose;

    public @BindView(R.id.button_route) View buttonRoute;

    /**
     * Set once in the constructor and called with no null check by every click method, so the
     * listener passed in must not be null.
     */
    protected MainViewHolderListener mListener;


    /**
     * The activity side implements this to receive each tap. The holder itself keeps no state
     * about what was pressed.
     */
    public interface MainViewHolderListener {
        void showBicingTripView();
        void refreshTrip();
        void onCloseCountUpAdvisePressed();
        void onButtonRoutePressed();
        void onSettingsBtnPressed();
        void onSignOutBtnPressed();
        void onSignInBtnPressed();
        void onSignUpBtnPressed();
        void onInfoConfigureSiuBtnPressed();
        void onCloseConfigureSiuBtnPressed();
        /**
         * True when the today switch is tapped, false when the tomorrow switch is tapped.
         */
        void onSwitchTimeConfigurationSiuChange(boolean toToday);
        /**
         * Minutes from now chosen by the three preset buttons: 0, 30 or 60; for example, the 1h
         * button passes 60.
         */
        void onTimeConfigurationSiuBtnPressed(int min);
        void onRecenterOnCarBtnPressed();
        void onSearchBtnPressed();
        void onPoiMapFilterBtnPressed();
        void onRecenterMapButtonPressed();
        void onTimeConfigPressed();
        void onVersionPressed();
        void onFeatureFabClicked();
        void onActionServicesButtonPressed();
        void onActionServicesMoreButtonPressed();
        void onClickRefreshBicing();
        void onClickUnfold();
    }

    /**
     * Binding must come before findViews, because findViews dereferences floatingSearchView, which
     * is null until bind has run.
     */
    protected MainViewHolder(Activity activity, MainViewHolderListener listener) {
        // Binds the fields and also registers every @OnClick handler below on the matching views
        // found in the activity's window.
        ButterKnife.bind(this, activity);
        mListener = listener;
        findViews();
    }

    /**
     * Called from the constructor, so a subclass override runs before the subclass's own field
     * initializers. An override that does not call super leaves both search subviews null.
     */
    protected void findViews() {
        // Keeps the edit text and progress bar returned by the search view so callers need not go
        // through floatingSearchView each time.
        floatingSearchViewEditText = floatingSearchView.getEditText();
        floatingSearchViewProgressBar = floatingSearchView.getProgressBar();
    }

    /**
     * Two ids share one handler, so tapping either the ticket view or its image layout opens the
     * trip view.
     */
    @OnClick(value = {R.id.active_bicing_ticket_view, R.id.active_bicing_ticket_img_layout})
    public void onClickBicingTrip()   { mListener.showBicingTripView(); }

    /**
     * This refresh belongs to the active ticket and calls refreshTrip. The menu refresh further
     * down calls onClickRefreshBicing instead.
     */
    @OnClick(R.id.active_bicing_ticket_refresh)
    public void onClickRefreshTrip()   { mListener.refreshTrip(); }

    @OnClick(R.id.stand_by_advise_close)
    public void onCloseCountUpAdvisePressed() { mListener.onCloseCountUpAdvisePressed(); }

    @OnClick(R.id.button_route)
    public void onButtonRoutePressed() { mListener.onButtonRoutePressed(); }

    @OnClick(R.id.settings_image)
    public void onSettingsBtnPressed() { mListener.onSettingsBtnPressed(); }

    @OnClick(R.id.power_image)
    public void onSignOutBtnPressed() { mListener.onSignOutBtnPressed(); }

    @OnClick(R.id.btn_sign_in)
    public void onSignInBtnPressed() { mListener.onSignInBtnPressed(); }

    @OnClick(R.id.btn_sign_up)
    public void onSignUpBtnPressed() { mListener.onSignUpBtnPressed(); }

    @OnClick(R.id.btn_siu_info)
    public void onInfoConfigureSiuBtnPressed() { mListener.onInfoConfigureSiuBtnPressed(); }

    @OnClick(R.id.btn_close_configure_prevision)
    public void onCloseConfigureSiuBtnPressed() { mListener.onCloseConfigureSiuBtnPressed(); }

    /**
     * The tomorrow and today switches share one listener method and differ only in the boolean
     * they pass.
     */
    @OnClick(R.id.btn_switch_tomorrow)
    public void onSwitchTimeConfigurationSiuChangeTomorrow() { mListener.onSwitchTimeConfigurationSiuChange(false); }

    @OnClick(R.id.btn_switch_today)
    public void onSwitchTimeConfigurationSiuChangeToday() { mListener.onSwitchTimeConfigurationSiuChange(true); }

    /**
     * The now, 30 minute and 1 hour buttons share one listener method and pass 0, 30 and 60
     * respectively.
     */
    @OnClick(R.id.btn_config_time_now)
    public void onTimeConfigurationSiuBtnPressed0Min() { mListener.onTimeConfigurationSiuBtnPressed(0); }

    @OnClick(R.id.btn_config_time_in_30_min)
    public void onTimeConfigurationSiuBtnPressed30Min() { mListener.onTimeConfigurationSiuBtnPressed(30); }

    @OnClick(R.id.btn_config_time_in_1h)
    public void onTimeConfigurationSiuBtnPressed60Min() { mListener.onTimeConfigurationSiuBtnPressed(60); }

    @OnClick(R.id.btn_recenter_on_car)
    public void onRecenterOnCarBtnPressed() { mListener.onRecenterOnCarBtnPressed(); }

    @OnClick(R.id.fab_search)
    public void onSearchBtnPressed() { mListener.onSearchBtnPressed(); }

    @OnClick(R.id.fab_maps_options)
    public void onPoiMapFilterBtnPressed() { mListener.onPoiMapFilterBtnPressed(); }

    @OnClick(R.id.btn_recenter_map)
    public void onRecenterMapButtonPressed() { mListener.onRecenterMapButtonPressed(); }

    /**
     * The version text view is clickable and forwards its tap like any button.
     */
    @OnClick(R.id.version)
    public void onVersionPressed() { mListener.onVersionPressed(); }

    /**
     * Tapping the schedule time layout, not the configScheduleTime text inside it, triggers the
     * time configuration callback.
     */
    @OnClick(R.id.schedule_time_layout)
    public void onTimeConfigPressed() { mListener.onTimeConfigPressed(); }

    /**
     * The fab_navigation_parking_btn button, held in fabParkingNavigation, forwards to
     * onFeatureFabClicked despite the different names.
     */
    @OnClick(R.id.fab_navigation_parking_btn)
    public void onFeatureFabClicked() { mListener.onFeatureFabClicked(); }

    @OnClick(R.id.btn_bottom_action_service)
    public void onActionServicesButtonPressed() { mListener.onActionServicesButtonPressed(); }

    @OnClick(R.id.btn_bottom_action_service_more)
    public void onActionServicesMoreButtonPressed() { mListener.onActionServicesMoreButtonPressed(); }

    /**
     * The view-based refresh menu option is separate from the ticket refresh above and reaches a
     * different listener method.
     */
    @OnClick(R.id.menu_option_refresh)
    public void onClickRefreshBicing() { mListener.onClickRefreshBicing(); }

    /**
     * Forwards the unfold menu option's tap. Like every handler here, it only delegates to the
     * listener.
     */
    @OnClick(R.id.menu_option_unfold)
    public void onClickUnfold() { mListener.onClickUnfold(); }


}
