/*
 * Binds a list of notifications to swipeable rows for the advrecyclerview swipe manager. Each row
 * shows a read-state icon tinted by colour, the title, the formatted creation date and a type
 * icon. Swiping left slides the row out, asks the Listener to delete the notification and then
 * drops it from the backing list. Swiping right springs the row back, asks the Listener to toggle
 * its read flag and rebinds every row. The adapter must be wrapped by RecyclerViewSwipeManager
 * before it is set on a RecyclerView.
 */
package cat.bsmsa.onaparcarminuts.ui.notification.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.model.Notification;
import cat.bsmsa.onaparcarminuts.helpers.notification.NotificationHelper;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDoNothing;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationRowViewHolder> implements SwipeableItemAdapter<NotificationsAdapter.NotificationRowViewHolder> {

    /**
     * Receives row clicks, swipe-to-delete and swipe-to-toggle events; NotificationsListFragment
     * passes itself here.
     */
    private final Listener mListener;
    private final Context mContext;
    /**
     * The same list object the caller passed in, so removeItem also shrinks the caller's list.
     */
    private List<Notification> mDataset;

    public NotificationsAdapter(Context context, List<Notification> myDataset, Listener listener) {
        
        // Ids come from getItemId, which uses each notification's id, so rows keep their identity
        // across the full notifyDataSetChanged refreshes this adapter issues; this only holds
        // while ids are unique per notification.
        setHasStableIds(true);
        mContext = context;
        mDataset = myDataset;
        mListener = listener;
    }

    /**
     * Removes the item from the backing list and then rebinds every row rather than notifying a
     * single removal, so rows after it are rebound at their new positions too. A position past the
     * end makes List.remove throw.
     */
    public void removeItem(int position) {
        mDataset.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public NotificationRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification, parent, false);
        return new NotificationRowViewHolder(v);
    }


    @Override
    public void onBindViewHolder(NotificationRowViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        Notification notification = mDataset.get(position);

        boolean isRead = BooleanUtils.isTrue(notification.getIsRead());
        // A read row gets a green icon and any other row gets red; the colour is applied as a
        // SRC_IN tint, so the icon keeps its shape and takes that colour.
        int readIconColor =isRead? R.color.green: R.color.red;

        holder.mReadIcon.setColorFilter(mContext.getResources().getColor(readIconColor), PorterDuff.Mode.SRC_IN);

        holder.mTitle.setText(notification.getTitle());

        String date = DateUtils.toString(mContext, notification.getCreationDate());
        holder.mDate.setText(date);

        holder.mTypeIcon.setImageDrawable(NotificationHelper.getDrawable(mContext, notification));


        // The lambda captures this row's notification object, so a click reports the item bound
        // here until the row is rebound.
        holder.itemView.setOnClickListener(view -> {
            mListener.onClickNotification(notification);
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Returns null instead of throwing when the list is null or the position is past the end, e.g.
     * position 5 in a 5-item list; getItemId relies on this.
     */
    public Notification getItem(int position) {
        return mDataset != null && mDataset.size() > position? mDataset.get(position): null;
    }

    @Override
    public long getItemId(int position) {
        Notification item = getItem(position);
        // Falls back to -1 for positions with no item; the id is narrowed to int before being
        // widened to the long return value.
        return item != null? item.getNotificationId().intValue(): -1;
    }

    @Override
    public void onSwipeItemStarted(NotificationRowViewHolder holder, int position) {
        notifyDataSetChanged();
    }


    /**
     * Draw the visual feedback for swiping operation.
     *
     * @param type swipe background type
     */
    @Override
    public void onSetSwipeBackground(NotificationRowViewHolder holder, int position, int type) {
        // The swipe manager calls this with the direction being dragged. The colour goes on
        // itemView, which stays put while the container view slides, so it shows behind the moving
        // row.
        if (type == RecyclerViewSwipeManager.DRAWABLE_SWIPE_LEFT_BACKGROUND) {
            holder.iconDelete.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.swipe_red_delete));
        } else if (type == RecyclerViewSwipeManager.DRAWABLE_SWIPE_RIGHT_BACKGROUND) {
            // The icon shown predicts the toggle: an unread row reveals the read icon and a read
            // row reveals the unread icon.
            holder.iconRead.setVisibility(BooleanUtils.isFalse(getItem(position).getIsRead())? View.VISIBLE: View.GONE);
            holder.iconUnread.setVisibility(BooleanUtils.isTrue(getItem(position).getIsRead())? View.VISIBLE: View.GONE);
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.swipe_blue_read));
        } else {
            // Any other type clears every icon and the background, which matters because a
            // recycled holder still carries whatever an earlier swipe set.
            holder.iconRead.setVisibility(View.GONE);
            holder.iconUnread.setVisibility(View.GONE);
            holder.iconDelete.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    @Override
    public SwipeResultAction onSwipeItem(NotificationRowViewHolder holder, final int position, int result) {
        switch (result) {
            // swipe right to left
            case RecyclerViewSwipeManager.RESULT_SWIPED_LEFT:
                // A left swipe leaves the row off-screen, and only after the slide animation ends
                // is the listener told and the item removed. The listener is called first because
                // getItem(position) must still return the swiped notification before removeItem
                // drops it.
                return new SwipeResultActionMoveToSwipedDirection() {
                    @Override
                    protected void onSlideAnimationEnd() {
                        super.onSlideAnimationEnd();
                        mListener.onDeleteNotification(getItem(position));
                        removeItem(position);
                    }
                };
            case RecyclerViewSwipeManager.RESULT_SWIPED_RIGHT:
                // A right swipe returns the row to its place; after the animation the listener
                // flips the read flag and every row is rebound so the icon tint updates.
                return new SwipeResultActionDoNothing() {
                    @Override
                    protected void onSlideAnimationEnd() {
                        super.onSlideAnimationEnd();
                        mListener.onToogleReadNotification(getItem(position));
                        notifyDataSetChanged();
                    }
                };
            case RecyclerViewSwipeManager.RESULT_CANCELED:
            default:
                // Cancelled or unrecognised results do nothing and leave the row where it was.
                return new SwipeResultActionDoNothing();
        }
    }

    @Override
    public int onGetSwipeReactionType(NotificationRowViewHolder holder, int position, int x, int y) {
        // Every row can be swiped both ways, wherever the touch starts.
        return RecyclerViewSwipeManager.REACTION_CAN_SWIPE_LEFT | RecyclerViewSwipeManager.REACTION_CAN_SWIPE_RIGHT;
    }

    /**
     * Views of one inflated row_notification layout, looked up once per row; the swipe manager
     * moves only containerView.
     */
    public static class NotificationRowViewHolder extends AbstractSwipeableItemViewHolder {
        protected final ImageView mReadIcon;
        protected final ImageView mTypeIcon;
        protected TextView mTitle;
        protected TextView mDate;

        protected FrameLayout containerView;
        protected View iconDelete;
        protected View iconRead;
        protected View iconUnread;

        public NotificationRowViewHolder(View v) {
            super(v);
            containerView = v.findViewById(R.id.container);
            mReadIcon = v.findViewById(R.id.read_icon);
            mTypeIcon = v.findViewById(R.id.type_icon);
            mTitle = (TextView) v.findViewById(R.id.title);
            mDate = (TextView) v.findViewById(R.id.date);
            iconDelete = v.findViewById(R.id.icon_swipe_remove);
            iconRead = v.findViewById(R.id.icon_swipe_read);
            iconUnread = v.findViewById(R.id.icon_swipe_unread);
        }

        @Override
        public View getSwipeableContainerView() {
            // The swipe library slides this FrameLayout rather than itemView, which is why
            // onSetSwipeBackground paints itemView and toggles the icons as the revealed
            // background.
            return containerView;
        }
    }

    /**
     * Implemented by NotificationsListFragment, which does the API and database work for each
     * event.
     */
    interface Listener {
        void onDeleteNotification(Notification notification);

        void onClickNotification(Notification notification);

        void onToogleReadNotification(Notification notification);
    }
}
