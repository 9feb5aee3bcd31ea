/*
 * Fetches parking configurations near a location into a LiveData and reports failures to a
 * listener. Nothing is fetched until a location is set, so calling getNearConfigs before
 * setLocation returns a LiveData that stays empty until then. Each setLocation triggers a reload.
 * A 401 response starts a token refresh, whose listener fetches again on success.
 */
package cat.bsmsa.onaparcarminuts.ui.services.apparkb.start.fragments;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.NearConfigs;
import cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.VolleyError;

import java.math.BigDecimal;
import java.util.List;

public class SelectLineViewModel extends ViewModel {
  final SelectLineViewModelListener mListener;
  private boolean firstLoad = true;
  private Location location;
  private MutableLiveData<List<NearConfigs>> nearConfigs;

  public SelectLineViewModel(Context context, SelectLineViewModelListener listener) {
    super(context);
    this.mListener = listener;
  }

  public Location getLocation() {
    return location;
  }

  /**
   * Every new location refetches, even if the LiveData was never requested, because
   * getNearConfigs(true) also creates it.
   */
  public void setLocation(Location location) {
    this.location = location;
    getNearConfigs(true);
  }

  public MutableLiveData<List<NearConfigs>> getNearConfigs() {
    return getNearConfigs(false);
  }

  public MutableLiveData<List<NearConfigs>> getNearConfigs(boolean reload) {
    if (nearConfigs == null) {
      nearConfigs = new MutableLiveData<>();
      fetchNearConfigs();
    } else if (reload) {
      fetchNearConfigs();
    }

    return nearConfigs;
  }

  private void fetchNearConfigs() {
    // With no location, no request is made and the LiveData keeps its current value.
    if (location == null) {
      return;
    }

    BigDecimal longitude = NumberUtils.convert(location.getLongitude());
    BigDecimal latitude = NumberUtils.convert(location.getLatitude());
    String accessToken = UserPreferences.getInstance(getContext()).getUser().getAccessToken();

    Api.park().nearConfigurations(longitude, latitude, accessToken,
            configurations -> nearConfigs.setValue(configurations),
            error -> {
              // Defaults to 500 when there is no HTTP response, for example a timeout, so such
              // failures go to onError rather than to the refresh path.
              int errorCode = 500;

              if (error != null && error.networkResponse != null) {
                errorCode = error.networkResponse.statusCode;
              }

              // An expired token is refreshed and the request retried
              if (errorCode == 401) {
                RefreshTokenTask refreshTokenTask = RefreshTokenTask.getInstance(getContext());
                refreshTokenTask.execute(new SelectLineViewModelRefreshListener(this));
              } else {
                mListener.onError(error);
              }
            });
  }

  /**
   * The flag is only stored and returned here; callers decide when to clear it.
   */
  public boolean isFirstLoad() {
    return firstLoad;
  }

  public void setFirstLoad(boolean firstLoad) {
    this.firstLoad = firstLoad;
  }

  interface SelectLineViewModelListener {
    void noUserLogged();
    void onError(VolleyError error);
    void onNetworkError();
    void onCredentialsError(BaseAppActivity.SignInListener signInListener);
  }
}
