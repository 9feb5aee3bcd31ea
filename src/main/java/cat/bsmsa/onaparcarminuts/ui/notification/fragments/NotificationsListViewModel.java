/*
 * Loads the user's notifications into a LiveData, from the notification API when possible and from
 * the local notification store as a fallback. getNotifications creates the LiveData and starts a
 * fetch on its first call, and fetches again later only when forced. A successful response is
 * published and saved locally. A 401 error starts a token refresh whose outcome retries the fetch,
 * falls back to stored data, or reports to the Listener given at construction.
 */
package cat.bsmsa.onaparcarminuts.ui.notification.fragments;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.api.utils.RefreshTokenTask;
import cat.bsmsa.onaparcarminuts.dao.NotificationDao;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.ViewModel;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

public class NotificationsListViewModel extends ViewModel implements Response.ErrorListener,
        Response.Listener<List<Notification>> {

  private static final String TAG = NotificationsListViewModel.class.getSimpleName();

  private boolean firstLoad = true;
  private final Listener mListener;

  private MutableLiveData<List<Notification>> notifications;

  public NotificationsListViewModel(Context context, Listener listener) {
    super(context);
    mListener = listener;
  }

  public MutableLiveData<List<cat.bsmsa.onaparcarminuts.api.model.Notification>> getNotifications() {
    return getNotifications(false);
  }

  /**
   * The first call always fetches, whatever isForce is. Later calls return the same LiveData
   * instance, so observers stay attached, and fetch again only when isForce is true.
   */
  public MutableLiveData<List<cat.bsmsa.onaparcarminuts.api.model.Notification>> getNotifications(boolean isForce) {
    if (notifications == null) {
      notifications = new MutableLiveData<>();
      fetchNotifications();
    } else {
      if (isForce) {
        fetchNotifications();
      }
    }
    return notifications;
  }

  /**
   * Used for errors other than 401 and after a refresh network error, so the list still shows the
   * last saved notifications.
   */
  private void findNotificationInBd() {
    NotificationDao dao = new NotificationDao();
    List<Notification> notificationList = dao.findAll();
    notifications.setValue(notificationList);
  }

  /**
   * The request is sent only when both the user id and the access token are non-empty. Otherwise
   * nothing happens and the LiveData keeps its current value, which is null on the first load.
   */
  private void fetchNotifications() {
    UserPreferences.User user = UserPreferences.getInstance(getContext()).getUser();
    String userId = user.getIdString();
    String userAccessToken = user.getAccessToken();
    if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userAccessToken)) {
      Api.notification().notifications(
              userAccessToken,
              user.getId(),
              this,
              this
      );
    }
  }

  @Override
  public void onResponse(List<Notification> response) {
    Log.d(TAG, "onResponse -> success");
    // The list is published first and then saved, so the stored copy matches what the fallback
    // will later show.
    notifications.setValue(response);
    NotificationDao dao = new NotificationDao();
    dao.save(response);
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    // With no network response at all, the status stays 500, which leads to the stored list rather
    // than a token refresh.
    int statusCode = 500;
    if (error != null && error.networkResponse != null) {
      statusCode = error.networkResponse.statusCode;
    }
    if (statusCode == 401) {
      refreshToken();
    } else {
      findNotificationInBd();
    }
  }

  /**
   * Each refresh outcome picks the next step. Success and the no-logged-user case retry the fetch.
   * A network error shows stored data and tells the listener. A credentials error hands the
   * listener a sign-in callback that retries. A blocked user is reported through onError.
   */
  private void refreshToken() {
    cat.bsmsa.onaparcarminuts.task.oauth.RefreshTokenTask.getInstance(getContext())
            .execute(new RefreshTokenTask.Listener() {
      @Override
      public void onSuccess() {
        fetchNotifications();
      }

      @Override
      public void onNetworkError() {
        findNotificationInBd();
        mListener.onNetworkError();
      }

      @Override
      public void onCredentialsError() {
        mListener.onCredentialsError(() -> fetchNotifications());
      }

      @Override
      public void onUserBlocked(VolleyError volleyError) {
        mListener.onError(volleyError);
      }

      @Override
      public void noUserLogged() {
        fetchNotifications();
      }
    });
  }

  public boolean isFirstLoad() {
    return firstLoad;
  }

  interface Listener {
    void onNetworkError();

    void onCredentialsError(BaseAppActivity.SignInListener signInListener);

    void onError(VolleyError message);
  }
}
