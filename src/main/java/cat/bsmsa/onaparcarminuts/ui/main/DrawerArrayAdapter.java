/*
 * Renders MainActivity.Menu entries as navigation drawer rows with a title, an icon and an
 * optional highlighter icon. Row views are reused through a holder kept in the view's tag. Each
 * bind re-applies every property, so nothing carries over from the item the view showed before.
 * isEnable picks black or the disabled grey for the text and icon, and it gates the click
 * callback.
 */
package cat.bsmsa.onaparcarminuts.ui.main;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cat.bsmsa.onaparcarminuts.R;

import java.util.List;

public class DrawerArrayAdapter extends ArrayAdapter<MainActivity.Menu> {

    private final Activity mActivity;
    private final DrawerArrayAdapterListener mListener;

    public interface DrawerArrayAdapterListener {
        void onClickMenu(MainActivity.Menu option);
    }

    public DrawerArrayAdapter(Activity activity, List<MainActivity.Menu> objects, DrawerArrayAdapterListener listener) {
        super(activity, R.layout.navigation_drawable_row, objects);
        this.mActivity = activity;
        this.mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        DrawerItemHolder drawerHolder;
        // New rows are inflated and their child views looked up once; reused rows get their holder
        // back from the tag.
        if (view == null) {
            LayoutInflater inflater = mActivity.getLayoutInflater();
            drawerHolder = new DrawerItemHolder();

            view = inflater.inflate(R.layout.navigation_drawable_row, parent, false);
            drawerHolder.itemName = (TextView) view.findViewById(R.id.text);
            drawerHolder.itemIcon = (ImageView) view.findViewById(R.id.icon);
            drawerHolder.highlighterIcon = view.findViewById(R.id.highlighter_icon);

            view.setTag(drawerHolder);
        } else {
            drawerHolder = (DrawerItemHolder) view.getTag();
        }

        MainActivity.Menu option = getItem(position);

        drawerHolder.itemName.setText(option.getTitle());
        drawerHolder.itemName.setTextColor(getContext().getResources().getColor(option.isEnable() ? R.color.textBlack : R.color.textGrey_disabled));
        drawerHolder.itemIcon.setImageResource(option.getIcon());
        // SRC_IN replaces the icon's colours with the tint while keeping its alpha shape, so any
        // drawable shows in a single colour.
        drawerHolder.itemIcon.setColorFilter(ContextCompat.getColor(getContext(), option.isEnable() ? R.color.textBlack : R.color.textGrey_disabled), PorterDuff.Mode.SRC_IN);
        // INVISIBLE rather than GONE keeps the highlighter's space, so titles stay aligned whether
        // or not it shows.
        drawerHolder.highlighterIcon.setVisibility(option.isShowHighlighterIcon()?View.VISIBLE:View.INVISIBLE);
        drawerHolder.itemName.setEnabled(option.isEnable());

        // A new listener is set on every bind and captures this position's option, so a reused
        // view never fires its old item. A disabled item or a null listener makes a tap do nothing
        // while the row still takes the touch.
        view.setOnClickListener(view1 -> {
            if (mListener != null && option.isEnable()) {
                mListener.onClickMenu(option);
            }
        });

        return view;
    }

    private static class DrawerItemHolder {
        TextView itemName;
        ImageView itemIcon;
        View highlighterIcon;
    }

}
