/*
 * Connects a MainViewHolder to the views of an inflated layout. The constructor looks up each view
 * by resource id inside the given source view and stores it in the holder's fields. For clickable
 * views it also attaches a debounced click listener that forwards each tap to a matching
 * no-argument method on the holder. Views that get a listener are kept a second time in this
 * object's own fields, because unbind() clears the holder's fields first and still has to reach
 * those views to detach their listeners. unbind() may run once; a second call throws, and the
 * holder's fields must be reachable from this package for the direct assignments to compile.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.FloatingSearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements Butterknife's Unbinder, so the owner can release every binding made by the
 * constructor through a single unbind() call.
 */
public class MainViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind() sets it to null; unbind() treats a
   * null value as proof that the bindings were already released.
   */
  private MainViewHolder target;

  /**
   * Each View field from here on holds a view that received a click listener in the constructor.
   * unbind() reads these fields to remove the listeners after it has already nulled the holder's
   * matching fields, so these separate references are required.
   */
  private View refreshMenuOptionView;

  private View unfoldOptionView;

  private View parkingFabView;

  private View settingsImageView;

  private View powerImageView;

  private View signInButtonView;

  private View signUpButtonView;

  private View actionServiceButtonView;

  private View actionServiceMoreButtonView;

  private View infoConfigureSiuButtonView;

  private View closeConfigureSiuButtonView;

  private View switchTodayLayoutView;

  private View switchTomorrowLayoutView;

  private View configTimeNowButtonView;

  private View configTimeIn30MinButtonView;

  private View configTimeIn60MinButtonView;

  private View scheduleTimeLayoutView;

  private View searchFabView;

  private View recenterOnCarFabView;

  private View mapOptionsFabView;

  private View recenterMapFabView;

  private View versionTextView;

  private View standByAdviseCloseButtonView;

  private View buttonRouteView;

  private View activeBicingTicketView;

  private View activeBicingTicketRefreshButtonView;

  /**
   * This field and activeBicingTicketView lead to the same handler, onClickBicingTrip. Each still
   * needs its own reference because each view carries its own listener instance, and both must be
   * detached.
   */
  private View activeBicingTicketImgLayoutView;

  /**
   * The source must contain every id looked up below, with a compatible type. The lookups run in
   * order and the first missing or wrongly typed view throws, so no binder is returned while
   * fields already assigned stay set on the holder.
   */
  public MainViewHolder_ViewBinding(final MainViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the uncast reference so that the same object can be
    // cast for the holder field, stored for unbind() and given its listener.
    View view;
    // findRequiredViewAsType combines the lookup and the type check. The quoted text only names
    // the field in the failure message and has no effect on a successful lookup.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", FrameLayout.class);
    target.mBottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigation'", BottomNavigationView.class);
    // The refresh menu option is stored as a plain View, so no cast is done and a view of any
    // class with this id is accepted.
    view = Utils.findRequiredView(source, R.id.menu_option_refresh, "field 'mMenuRefresh' and method 'onClickRefreshBicing'");
    target.mMenuRefresh = view;
    refreshMenuOptionView = view;
    // DebouncingOnClickListener forwards to doClick but drops clicks that arrive before it has
    // re-enabled itself after an earlier one, so a rapid double tap normally runs
    // onClickRefreshBicing once. Every clickable view below is wired with the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0, the clicked view, is ignored; the holder's handlers take no arguments, so the
        // handler does not receive which view was tapped.
        target.onClickRefreshBicing();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_option_unfold, "field 'mMenuUnfold' and method 'onClickUnfold'");
    target.mMenuUnfold = view;
    unfoldOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUnfold();
      }
    });
    target.recyclerViewTickets = Utils.findRequiredViewAsType(source, R.id.recycler_view_tickets, "field 'recyclerViewTickets'", RecyclerView.class);
    target.mFragmentEndollaReserve = Utils.findRequiredViewAsType(source, R.id.fragment_reserve_endolla, "field 'mFragmentEndollaReserve'", FrameLayout.class);
    target.mFragmentBicingReserve = Utils.findRequiredViewAsType(source, R.id.fragment_reserve_bicing, "field 'mFragmentBicingReserve'", FrameLayout.class);
    target.featuresDragViewFragment = Utils.findRequiredViewAsType(source, R.id.dragViewFeatures, "field 'featuresDragViewFragment'", FrameLayout.class);
    // This view is bound without a listener. Taps are handled only on fab_navigation_parking_btn,
    // which is bound next.
    target.fabParkingNavigationLayout = Utils.findRequiredView(source, R.id.fab_navigation_parking, "field 'fabParkingNavigationLayout'");
    view = Utils.findRequiredView(source, R.id.fab_navigation_parking_btn, "field 'fabParkingNavigation' and method 'onFeatureFabClicked'");
    // castView checks the view just found against FloatingActionButton and fails if it is another
    // class. The listener is then attached to the uncast reference, which is the same object.
    target.fabParkingNavigation = Utils.castView(view, R.id.fab_navigation_parking_btn, "field 'fabParkingNavigation'", FloatingActionButton.class);
    parkingFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFeatureFabClicked();
      }
    });
    // progressBar is typed as a plain View, so any widget with the loading id satisfies the
    // binding.
    target.progressBar = Utils.findRequiredView(source, R.id.loading, "field 'progressBar'");
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mDrawerList'", ListView.class);
    // An ImageView becomes clickable once setOnClickListener is called on it, because Android
    // marks a view clickable when a listener is set; no extra layout attribute is needed for this
    // binding to work.
    view = Utils.findRequiredView(source, R.id.settings_image, "field 'btnSettings' and method 'onSettingsBtnPressed'");
    target.btnSettings = Utils.castView(view, R.id.settings_image, "field 'btnSettings'", ImageView.class);
    settingsImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.power_image, "field 'btnSignOut' and method 'onSignOutBtnPressed'");
    target.btnSignOut = Utils.castView(view, R.id.power_image, "field 'btnSignOut'", ImageView.class);
    powerImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutBtnPressed();
      }
    });
    // The sign-in and sign-up buttons are stored as plain Views, unlike the image buttons above,
    // so no cast is checked for them.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onSignInBtnPressed'");
    target.btnSignIn = view;
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onSignUpBtnPressed'");
    target.btnSignUp = view;
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpBtnPressed();
      }
    });
    // The user header views are bound without listeners, so unbind() only nulls them and has
    // nothing to detach.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.header_user_name, "field 'tvUserName'", TextView.class);
    target.profileImageLayout = Utils.findRequiredView(source, R.id.profile_image_layout, "field 'profileImageLayout'");
    target.profileImagePlaceHolder = Utils.findRequiredViewAsType(source, R.id.profile_image_placeholder, "field 'profileImagePlaceHolder'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_action_service, "field 'btnActionService' and method 'onActionServicesButtonPressed'");
    target.btnActionService = Utils.castView(view, R.id.btn_bottom_action_service, "field 'btnActionService'", Button.class);
    actionServiceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionServicesButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bottom_action_service_more, "field 'btnActionServiceMore' and method 'onActionServicesMoreButtonPressed'");
    target.btnActionServiceMore = Utils.castView(view, R.id.btn_bottom_action_service_more, "field 'btnActionServiceMore'", ImageButton.class);
    actionServiceMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionServicesMoreButtonPressed();
      }
    });
    // siuPointer is a plain View with no listener; only the two siu buttons that follow take taps.
    target.siuPointer = Utils.findRequiredView(source, R.id.siu_pointer, "field 'siuPointer'");
    view = Utils.findRequiredView(source, R.id.btn_siu_info, "field 'btnInfoConfigureSiu' and method 'onInfoConfigureSiuBtnPressed'");
    target.btnInfoConfigureSiu = view;
    infoConfigureSiuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoConfigureSiuBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close_configure_prevision, "field 'btnCloseConfigureSiu' and method 'onCloseConfigureSiuBtnPressed'");
    target.btnCloseConfigureSiu = view;
    closeConfigureSiuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseConfigureSiuBtnPressed();
      }
    });
    // The wrapper around the configuration panel is bound as a plain View and has no listener;
    // only the controls bound after it react to taps.
    target.wrapperConfigureSiu = Utils.findRequiredView(source, R.id.bottom_configure_prevision_wrapper, "field 'wrapperConfigureSiu'");
    // Here a ViewGroup, not a Button, takes the tap, so the whole group is the touch target. The
    // matching TextView is bound separately, two steps below, and gets no listener.
    view = Utils.findRequiredView(source, R.id.btn_switch_today, "field 'btnSwitchToday' and method 'onSwitchTimeConfigurationSiuChangeToday'");
    target.btnSwitchToday = Utils.castView(view, R.id.btn_switch_today, "field 'btnSwitchToday'", ViewGroup.class);
    switchTodayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchTimeConfigurationSiuChangeToday();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_tomorrow, "field 'btnSwitchTomorrow' and method 'onSwitchTimeConfigurationSiuChangeTomorrow'");
    target.btnSwitchTomorrow = Utils.castView(view, R.id.btn_switch_tomorrow, "field 'btnSwitchTomorrow'", ViewGroup.class);
    switchTomorrowLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchTimeConfigurationSiuChangeTomorrow();
      }
    });
    // The two switch texts have no listeners; a tap on them is not handled by this binding.
    target.btnSwitchTodayText = Utils.findRequiredViewAsType(source, R.id.btn_switch_today_text, "field 'btnSwitchTodayText'", TextView.class);
    target.btnSwitchTomorrowText = Utils.findRequiredViewAsType(source, R.id.btn_switch_tomorrow_text, "field 'btnSwitchTomorrowText'", TextView.class);
    // Three preset buttons map to separate handlers for zero, thirty and sixty minutes. The last
    // uses the id btn_config_time_in_1h while its field and handler say 60Min.
    view = Utils.findRequiredView(source, R.id.btn_config_time_now, "field 'btnConfigTimeNow' and method 'onTimeConfigurationSiuBtnPressed0Min'");
    target.btnConfigTimeNow = Utils.castView(view, R.id.btn_config_time_now, "field 'btnConfigTimeNow'", Button.class);
    configTimeNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeConfigurationSiuBtnPressed0Min();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config_time_in_30_min, "field 'btnConfigTimeIn30Min' and method 'onTimeConfigurationSiuBtnPressed30Min'");
    target.btnConfigTimeIn30Min = Utils.castView(view, R.id.btn_config_time_in_30_min, "field 'btnConfigTimeIn30Min'", Button.class);
    configTimeIn30MinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeConfigurationSiuBtnPressed30Min();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config_time_in_1h, "field 'btnConfigTimeIn60Min' and method 'onTimeConfigurationSiuBtnPressed60Min'");
    target.btnConfigTimeIn60Min = Utils.castView(view, R.id.btn_config_time_in_1h, "field 'btnConfigTimeIn60Min'", Button.class);
    configTimeIn60MinButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeConfigurationSiuBtnPressed60Min();
      }
    });
    // The schedule layout is clickable as a whole and calls onTimeConfigPressed. The time text it
    // shows is bound next as configScheduleTime, without a listener of its own.
    view = Utils.findRequiredView(source, R.id.schedule_time_layout, "field 'configScheduleTimeLayout' and method 'onTimeConfigPressed'");
    target.configScheduleTimeLayout = view;
    scheduleTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeConfigPressed();
      }
    });
    target.configScheduleTime = Utils.findRequiredViewAsType(source, R.id.schedule_time, "field 'configScheduleTime'", TextView.class);
    // mapButtonsWrapper is bound as a plain View without a listener; only the floating buttons
    // bound after the search view take taps.
    target.mapButtonsWrapper = Utils.findRequiredView(source, R.id.btns_map_wrapper, "field 'mapButtonsWrapper'");
    // FloatingSearchView is a class from the app's utils package. The type check fails if the view
    // found under this id is of any other class.
    target.floatingSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'floatingSearchView'", FloatingSearchView.class);
    view = Utils.findRequiredView(source, R.id.fab_search, "field 'fabSearch' and method 'onSearchBtnPressed'");
    target.fabSearch = Utils.castView(view, R.id.fab_search, "field 'fabSearch'", FloatingActionButton.class);
    searchFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recenter_on_car, "field 'fabRecenterOnCar' and method 'onRecenterOnCarBtnPressed'");
    target.fabRecenterOnCar = Utils.castView(view, R.id.btn_recenter_on_car, "field 'fabRecenterOnCar'", FloatingActionButton.class);
    recenterOnCarFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecenterOnCarBtnPressed();
      }
    });
    // The field is fabLayersMapOptions but the handler is onPoiMapFilterBtnPressed; the binding
    // links them only through this listener.
    view = Utils.findRequiredView(source, R.id.fab_maps_options, "field 'fabLayersMapOptions' and method 'onPoiMapFilterBtnPressed'");
    target.fabLayersMapOptions = Utils.castView(view, R.id.fab_maps_options, "field 'fabLayersMapOptions'", FloatingActionButton.class);
    mapOptionsFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPoiMapFilterBtnPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recenter_map, "field 'btnRecenterMap' and method 'onRecenterMapButtonPressed'");
    target.btnRecenterMap = Utils.castView(view, R.id.btn_recenter_map, "field 'btnRecenterMap'", FloatingActionButton.class);
    recenterMapFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecenterMapButtonPressed();
      }
    });
    // The version text is clickable and calls onVersionPressed; it is cast to TextView for the
    // holder, while the listener is attached to the same uncast object.
    view = Utils.findRequiredView(source, R.id.version, "field 'version' and method 'onVersionPressed'");
    target.version = Utils.castView(view, R.id.version, "field 'version'", TextView.class);
    versionTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVersionPressed();
      }
    });
    // The stand-by advise container and its text carry no listeners; only the close view bound
    // next reacts to taps.
    target.standByAdvise = Utils.findRequiredView(source, R.id.stand_by_advise, "field 'standByAdvise'");
    target.standByAdviseText = Utils.findRequiredViewAsType(source, R.id.stand_by_advise_text, "field 'standByAdviseText'", TextView.class);
    // The close view calls onCloseCountUpAdvisePressed, a handler name that differs from the field
    // name; they are linked only by this listener.
    view = Utils.findRequiredView(source, R.id.stand_by_advise_close, "field 'standByAdviseClose' and method 'onCloseCountUpAdvisePressed'");
    target.standByAdviseClose = view;
    standByAdviseCloseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseCountUpAdvisePressed();
      }
    });
    // buttonRoute is stored as a plain View, so any view class with the button_route id is
    // accepted here.
    view = Utils.findRequiredView(source, R.id.button_route, "field 'buttonRoute' and method 'onButtonRoutePressed'");
    target.buttonRoute = view;
    buttonRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonRoutePressed();
      }
    });
    // This view and active_bicing_ticket_img_layout below both call onClickBicingTrip, so a tap on
    // either runs the same handler. The refresh view between them calls onClickRefreshTrip
    // instead.
    view = Utils.findRequiredView(source, R.id.active_bicing_ticket_view, "field 'mActiveBicingTicketView' and method 'onClickBicingTrip'");
    target.mActiveBicingTicketView = view;
    activeBicingTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBicingTrip();
      }
    });
    // The ticket layout, time and message views carry no listeners; they are only stored on the
    // holder.
    target.mActiveBicingTicketLayout = Utils.findRequiredView(source, R.id.active_bicing_ticket_layout, "field 'mActiveBicingTicketLayout'");
    view = Utils.findRequiredView(source, R.id.active_bicing_ticket_refresh, "field 'mActiveBicingTicketrefresh' and method 'onClickRefreshTrip'");
    target.mActiveBicingTicketrefresh = view;
    activeBicingTicketRefreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRefreshTrip();
      }
    });
    target.mActiveBicingTicketTime = Utils.findRequiredViewAsType(source, R.id.active_bicing_ticket_time, "field 'mActiveBicingTicketTime'", TextView.class);
    target.mActiveBicingTicketMsg = Utils.findRequiredView(source, R.id.active_bicing_ticket_msg, "field 'mActiveBicingTicketMsg'");
    // Second route into onClickBicingTrip. Keeping it in its own field lets unbind() remove this
    // listener as well as the one on the ticket view.
    view = Utils.findRequiredView(source, R.id.active_bicing_ticket_img_layout, "field 'mActiveBicingTicketImgLayout' and method 'onClickBicingTrip'");
    target.mActiveBicingTicketImgLayout = view;
    activeBicingTicketImgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBicingTrip();
      }
    });
    // Last lookup. Once it succeeds, every holder field that unbind() nulls has been assigned.
    target.mActiveBicingTicketImg = Utils.findRequiredView(source, R.id.active_bicing_ticket_img, "field 'mActiveBicingTicketImg'");
  }

  /**
   * Clears the holder's fields first, then detaches listeners from the views kept in this object.
   * It fails on a second call rather than repeating the work.
   */
  @Override
  public void unbind() {
    // Read into a local before this.target is cleared, so the rest of the method can still reach
    // the holder.
    MainViewHolder target = this.target;
    // A second call finds target null and throws IllegalStateException, instead of failing later
    // on the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a further call is rejected even if a later step in this
    // method throws.
    this.target = null;

    // Nulling the holder's references lets the views be garbage collected while the holder lives
    // on. These assignments do not change the views themselves.
    target.mDrawerLayout = null;
    target.toolbar = null;
    target.fragment = null;
    target.mBottomNavigation = null;
    target.mMenuRefresh = null;
    target.mMenuUnfold = null;
    target.recyclerViewTickets = null;
    target.mFragmentEndollaReserve = null;
    target.mFragmentBicingReserve = null;
    target.featuresDragViewFragment = null;
    target.fabParkingNavigationLayout = null;
    target.fabParkingNavigation = null;
    target.progressBar = null;
    target.mDrawerList = null;
    target.btnSettings = null;
    target.btnSignOut = null;
    target.btnSignIn = null;
    target.btnSignUp = null;
    target.tvUserName = null;
    target.profileImageLayout = null;
    target.profileImagePlaceHolder = null;
    target.profileImage = null;
    target.btnActionService = null;
    target.btnActionServiceMore = null;
    target.siuPointer = null;
    target.btnInfoConfigureSiu = null;
    target.btnCloseConfigureSiu = null;
    target.wrapperConfigureSiu = null;
    target.btnSwitchToday = null;
    target.btnSwitchTomorrow = null;
    target.btnSwitchTodayText = null;
    target.btnSwitchTomorrowText = null;
    target.btnConfigTimeNow = null;
    target.btnConfigTimeIn30Min = null;
    target.btnConfigTimeIn60Min = null;
    target.configScheduleTimeLayout = null;
    target.configScheduleTime = null;
    target.mapButtonsWrapper = null;
    target.floatingSearchView = null;
    target.fabSearch = null;
    target.fabRecenterOnCar = null;
    target.fabLayersMapOptions = null;
    target.btnRecenterMap = null;
    target.version = null;
    target.standByAdvise = null;
    target.standByAdviseText = null;
    target.standByAdviseClose = null;
    target.buttonRoute = null;
    target.mActiveBicingTicketView = null;
    target.mActiveBicingTicketLayout = null;
    target.mActiveBicingTicketrefresh = null;
    target.mActiveBicingTicketTime = null;
    target.mActiveBicingTicketMsg = null;
    target.mActiveBicingTicketImgLayout = null;
    target.mActiveBicingTicketImg = null;

    // Listeners must be removed explicitly: each one captured the holder passed to the
    // constructor. A view that outlives this binder would otherwise still call into the holder
    // when tapped.
    refreshMenuOptionView.setOnClickListener(null);
    refreshMenuOptionView = null;
    unfoldOptionView.setOnClickListener(null);
    unfoldOptionView = null;
    parkingFabView.setOnClickListener(null);
    parkingFabView = null;
    settingsImageView.setOnClickListener(null);
    settingsImageView = null;
    powerImageView.setOnClickListener(null);
    powerImageView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    actionServiceButtonView.setOnClickListener(null);
    actionServiceButtonView = null;
    actionServiceMoreButtonView.setOnClickListener(null);
    actionServiceMoreButtonView = null;
    infoConfigureSiuButtonView.setOnClickListener(null);
    infoConfigureSiuButtonView = null;
    closeConfigureSiuButtonView.setOnClickListener(null);
    closeConfigureSiuButtonView = null;
    switchTodayLayoutView.setOnClickListener(null);
    switchTodayLayoutView = null;
    switchTomorrowLayoutView.setOnClickListener(null);
    switchTomorrowLayoutView = null;
    configTimeNowButtonView.setOnClickListener(null);
    configTimeNowButtonView = null;
    configTimeIn30MinButtonView.setOnClickListener(null);
    configTimeIn30MinButtonView = null;
    configTimeIn60MinButtonView.setOnClickListener(null);
    configTimeIn60MinButtonView = null;
    scheduleTimeLayoutView.setOnClickListener(null);
    scheduleTimeLayoutView = null;
    searchFabView.setOnClickListener(null);
    searchFabView = null;
    recenterOnCarFabView.setOnClickListener(null);
    recenterOnCarFabView = null;
    mapOptionsFabView.setOnClickListener(null);
    mapOptionsFabView = null;
    recenterMapFabView.setOnClickListener(null);
    recenterMapFabView = null;
    versionTextView.setOnClickListener(null);
    versionTextView = null;
    standByAdviseCloseButtonView.setOnClickListener(null);
    standByAdviseCloseButtonView = null;
    buttonRouteView.setOnClickListener(null);
    buttonRouteView = null;
    // Both views that lead to onClickBicingTrip are detached separately, here and in the final
    // pair, because each holds its own listener.
    activeBicingTicketView.setOnClickListener(null);
    activeBicingTicketView = null;
    activeBicingTicketRefreshButtonView.setOnClickListener(null);
    activeBicingTicketRefreshButtonView = null;
    activeBicingTicketImgLayoutView.setOnClickListener(null);
    activeBicingTicketImgLayoutView = null;
  }
}
