/*
 * Loads the user's active ticket, the signed-in user and the parking price for the confirmation
 * screen, each into a LiveData that is created and first fetched by its getter. The ticket and
 * price getters take a reload flag that fetches again into the same LiveData, so existing
 * observers see the update. User and price failures go to the listener passed at construction,
 * while ticket failures are only logged. The price request combines the constructor's plate,
 * configuration and near configs with the current time and the stored access token.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Configuration;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.api.model.Price;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.task.ticket.GetTicketByServiceTask;
import cat.bsmsa.onaparcarminuts.task.user.GetUserTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.util.Date;

public class ConfirmParkingDataViewModel extends ViewModel {
  private static final String TAG = "ConfirmParkingDataVM";

  private final ConfirmParkingDataViewModelListener mListener;
  private final Configuration configuration;
  private final NearConfigs nearConfigs;
  private final String platenumber;
  /**
   * These LiveData fields stay null until their getter first runs, and that null is what triggers
   * the first fetch.
   */
  private MutableLiveData<TicketDetailed> activeTicket;
  private MutableLiveData<User> user;
  private MutableLiveData<Price> price;

  public ConfirmParkingDataViewModel(Context context, String platenumber, NearConfigs nearConfigs, Configuration configuration, ConfirmParkingDataViewModelListener listener) {
    super(context);
    this.nearConfigs = nearConfigs;
    this.configuration = configuration;
    this.mListener = listener;
    this.platenumber = platenumber;
  }

  /**
   * The first call creates the LiveData and fetches. Later calls fetch again only when reload is
   * true. The value arrives asynchronously, after the LiveData is returned.
   */
  public MutableLiveData<TicketDetailed> getActiveTicket(boolean reload) {
    if (activeTicket == null) {
      activeTicket = new MutableLiveData<>();
      fetchActiveTicket();
    } else if (reload) {
      fetchActiveTicket();
    }

    return activeTicket;
  }

  private void fetchActiveTicket() {
    // Service id 1 is passed to the task. activeTicket is non-null in the callback because only
    // getActiveTicket calls this method, after creating it.
    new GetTicketByServiceTask(getContext(), 1, new GetTicketByServiceTask.Listener() {
      @Override
      public void ticket(Integer serviceId, TicketDetailed ticket) {
        Log.d(TAG, "ticket: ");
        activeTicket.setValue(ticket);
      }

      @Override
      public void onError(VolleyError error) {
        Log.d(TAG, "onError: ");
      }

      @Override
      public void onNetworkError() {
        Log.d(TAG, "onNetworkError: ");
      }

      @Override
      public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        Log.d(TAG, "onCredentialsError: ");
      }
    }).execute();
  }

  /**
   * There is no reload option, so the user is fetched once per view model.
   */
  public MutableLiveData<User> getUser() {
    if (user == null) {
      user = new MutableLiveData<>();
      fetchUser();
    }

    return user;
  }

  private void fetchUser() {
    new GetUserTask(getContext()) {
      @Override
      public void success(User user) {
        // The field is qualified with the outer class because the callback's parameter is also
        // named user.
        ConfirmParkingDataViewModel.this.user.setValue(user);
      }

      @Override
      protected void noUserLogged() {
        mListener.noUserLogged();
      }

      @Override
      public void onError(VolleyError error) {
        mListener.onError(error);
      }

      @Override
      public void onNetworkError() {
        mListener.onNetworkError();
      }

      @Override
      public void onCredentialsError(BaseAppActivity.SignInListener signInListener) {
        mListener.onCredentialsError(signInListener);
      }
    }.execute();
  }

  public MutableLiveData<Price> getPrice(boolean reload) {
    if (price == null) {
      price = new MutableLiveData<>();
      fetchPrice();
    } else if (reload) {
      fetchPrice();
    }

    return price;
  }

  private void fetchPrice() {
    // Without a plate or a configuration no request is made. A new price LiveData then stays
    // empty, and a reload leaves the old value.
    if (platenumber == null || configuration == null) {
      return;
    }

    // The price is requested for the moment of this call.
    Date date = new Date();
    Integer configurationId = configuration.getConfigurationId();
    Integer zoneTypeId = configuration.getZoneType().getZoneTypeId();
    Integer cityId = nearConfigs.getCityId();
    // The token comes from the user saved in preferences, not from the user LiveData.
    String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();
    // Error responses are reported to the listener; the previous price value is not changed.
    Api.park().price(accessToken, platenumber, configurationId, zoneTypeId, cityId, date, null, null,
            (Price price) -> {
              Log.d(TAG, "onResponse");
              ConfirmParkingDataViewModel.this.price.setValue(price);
            }, (VolleyError error) -> {
              Log.d(TAG, "onErrorResponse");
              mListener.onError(error);
            });
  }

  /**
   * Receives failures from the user and price fetches. The ticket fetch never calls it.
   */
  interface ConfirmParkingDataViewModelListener {
    void noUserLogged();
    void onError(VolleyError error);
    void onNetworkError();
    void onCredentialsError(BaseAppActivity.SignInListener signInListener);
  }
}
