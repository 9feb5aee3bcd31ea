/*
 * Binds the notification list holder's views from an inflated layout and releases them again. The
 * constructor looks up the swipe container, the recycler view and the empty-list view by id and
 * assigns them to the target's fields, failing if any is missing. unbind clears those fields and
 * the target reference, so a second call throws.
 */
package cat.bsmsa.onaparcarminuts.ui.notification.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.utils.SwipeRefreshView;

public class NotificationsListViewHolder_ViewBinding implements Unbinder {
  private NotificationsListViewHolder target;

  public NotificationsListViewHolder_ViewBinding(NotificationsListViewHolder target, View source) {
    this.target = target;

    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshView'", SwipeRefreshView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", SwipeRefreshView.class);
  }

  @Override
  public void unbind() {
    NotificationsListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshView = null;
    target.recyclerView = null;
    target.emptyList = null;
  }
}
