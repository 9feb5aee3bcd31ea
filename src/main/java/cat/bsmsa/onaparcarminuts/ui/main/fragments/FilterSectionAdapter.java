/*
 * Provides one collapsible section of the filter list: a header with a title and an arrow, and one
 * row per category with an icon, a label and a switch. Categories are held in a TreeSet ordered by
 * CAT_ORDER and then by label, and the row for a position is found by walking that set. Icons,
 * switch states and labels are cached per category ID and filled when the section is built.
 * Tapping the arrow flips dropDown, refreshes the shared outer adapter and reports the change to
 * the listener. Moving a switch updates the cached state and reports the category.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.helpers.map.MapHelper;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.smou.model.Category;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The type Filter section adapter.
 */
public class FilterSectionAdapter extends StatelessSection {

    private static final String TAG = FilterSectionAdapter.class.getSimpleName();

    private final Context mContext;
    private final MapHelper.CategorySections section;
    private final Listener mListener;

    private final String title;
    /**
     * Shared by every section; notifyDataSetChanged on it redraws the whole list, not just this
     * section.
     */
    private final SectionedRecyclerViewAdapter mAdapter;

    /**
     * Two categories with equal CAT_ORDER and labels that match ignoring case compare as equal, so
     * only the first one added is kept.
     */
    private SortedSet<Category> mData;
    /**
     * True means the rows are shown; false leaves only the header.
     */
    private boolean dropDown;

    /**
     * Keyed by the category's ID property, so categories sharing an ID share cached entries.
     */
    FilterSectionCache<Integer> cacheImages = new FilterSectionCache<>();
    FilterSectionCache<Boolean> cacheChecked = new FilterSectionCache<>();
    FilterSectionCache<String> cacheName = new FilterSectionCache<>();

    /**
     * Instantiates a new Filter section adapter.
     *
     * @param context   the context
     * @param section   the section
     * @param adapter   the adapter
     * @param title     the title
     * @param dropDown  the drop down
     * @param data      the data
     * @param listener  the listener
     */
    FilterSectionAdapter(Context context,
                         MapHelper.CategorySections section,
                         SectionedRecyclerViewAdapter adapter,
                         String title,
                         boolean dropDown,
                         List<Category> data,
                         Listener listener) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.section_service_filter_item)
                .headerResourceId(R.layout.section_service_header)
                .build());

        this.mContext = context;
        this.section = section;
        this.mAdapter = adapter;
        this.dropDown = dropDown;
        this.title = title;

        // Orders are compared by subtraction; for example, orders 2 and 10 give -8, so order 2
        // comes first. Equal orders fall back to the labels, ignoring case.
        this.mData = new TreeSet<>((anotherService, anotherService1) -> {
            int orderResult = getOrder(anotherService) - getOrder(anotherService1);
            if (orderResult == 0) {
                return getTitle(anotherService).compareToIgnoreCase(getTitle(anotherService1));
            }
            return orderResult;
        });
        // The caches are filled before insertion, so the comparator's label lookups during addAll
        // come from cacheName. The switch states cached here are what rows show later; they change
        // only through the switch listener.
        inflateCahces(data);
        mData.addAll(data);


        this.mListener = listener;
    }

    private void inflateCahces(List<Category> data) {
        for (Category category : data) {
            cacheImages.setValue(category, getCategoryImage(category));
            cacheChecked.setValue(category, getChecked(category));
            cacheName.setValue(category, getTitle(category));
        }
    }

    /**
     * A missing or non-numeric CAT_ORDER counts as 0, so such categories sort among the order-0
     * ones by label.
     */
    private int getOrder(Category anotherService) {
        if (anotherService.getProperties().containsKey("CAT_ORDER")) {
            try {
                return Integer.parseInt(anotherService.getProperties().get("CAT_ORDER"));
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getContentItemsTotal() {
        // When collapsed the section reports no rows and only its header is drawn.
        return dropDown && mData != null ? mData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        Log.i(TAG, "onBindHeaderViewHolder: ");
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // The title is a string resource name, resolved to its text through AndroidUtils.
        headerHolder.tvTitle.setText(AndroidUtils.getStringResourceByName(mContext, title));
        // The arrow points up while the section is expanded and down while it is collapsed.
        headerHolder.drop.setImageDrawable(getContext().getResources().getDrawable(isDropDown() ? R.drawable.ic_arrow_drop_up_black : R.drawable.ic_arrow_drop_down_black));
        // The click listener is set again on every bind, so a recycled header view always toggles
        // the section it currently shows.
        headerHolder.drop.setOnClickListener(this::toggleDrop);
        headerHolder.drop.setVisibility(View.VISIBLE);
    }

    private void toggleDrop(View view) {
        Log.i(TAG, "toggleDrop: ");
        try {
            // The flag is flipped before the refresh, so getContentItemsTotal reports the new row
            // count. Any exception, including one from the listener, is ignored, and dropDown
            // keeps its new value.
            dropDown = !dropDown;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            mListener.onVisiblitySectionChanges(section, dropDown);
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyItemViewHolder itemHolder = (MyItemViewHolder) holder;

        // The position counts rows within this section. An out-of-range position yields null, and
        // the row is left unbound.
        final Category type = getType(position);

        if (type != null) {

            itemHolder.image.setImageResource(getImageResource(type));
            itemHolder.title.setText(getTitle(type));
            // Holds the cacheChecked lock while the switch state is read and its listener is
            // wired.
            synchronized (cacheChecked) {
                final boolean checked = getChecked(type);
                Log.d(TAG, "setOnCheckedChangeListener() category = [" + type + "] put value: '" + checked + "'");
                // Removing the listener first stops setChecked on a recycled row from firing the
                // previous category's listener and reporting a toggle nobody made.
                itemHolder.switchService.setOnCheckedChangeListener(null);
                itemHolder.switchService.setChecked(checked);

                itemHolder.switchService.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                    Log.d(TAG, "setOnCheckedChangeListener() category = [" + type + "] isChecked: '" + isChecked + "'");
                    // The cache is updated before the listener is told, so a later rebind of this
                    // row shows the user's choice.
                    cacheChecked.setValue(type, isChecked);
                    mListener.onToggleVisiblityCategory(type, isChecked);
                });
            }
        }
    }

    /**
     * Serves the cached switch state when present. Otherwise it reads the category's visibility
     * from MapHelper and caches it.
     */
    private boolean getChecked(Category category) {
        Log.i(TAG, "getChecked() called with: category = [" + category + "]");
        if (cacheChecked.contains(category)) {
            Log.d(TAG, "getChecked() category = [" + category + "] returned: " + cacheChecked.getValue(category) + " [cache]");
            return cacheChecked.getValue(category);
        } else {
            boolean visibility = MapHelper.getCategoryVisiblity(getContext(), category);
            cacheChecked.setValue(category, visibility);
            Log.d(TAG, "getChecked() category = [" + category + "] returned: " + cacheChecked.getValue(category));
            return visibility;
        }
    }

    private int getImageResource(Category category) {
        Log.i(TAG, "getImageResource() called with: category = [" + category + "]");
        if (cacheImages.contains(category)) {
            return cacheImages.getValue(category);
        } else {
            int imageResource = getCategoryImage(category);
            cacheImages.setValue(category, imageResource);
            return imageResource;
        }
    }

    /**
     * Builds "ic_" plus the NAME property; for example, NAME "x" gives "ic_x". The name is looked
     * up first among mipmaps and then among drawables. getIdentifier returns 0 when nothing
     * matches, so a category with no icon gets ic_services.
     */
    private int getCategoryImage(Category category) {
        String imageName = "ic_" + getName(category);

        int id = mContext.getResources().getIdentifier(imageName, "mipmap", mContext.getPackageName());
        if (id > 0) {
            return id;
        }

        id = mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
        if (id > 0) {
            return id;
        }

        Log.w(TAG, "getImageResource doesn't exist image '" + imageName + "'");
        return R.drawable.ic_services;
    }


    public String getName(Category category) {
        Log.i(TAG, "getName with: category = [" + category + "]");
        return category.getProperties().get("NAME");
    }

    /**
     * LABEL holds a string resource name. A null result is not kept, because
     * FilterSectionCache.setValue removes the entry on null, so such labels are resolved again on
     * every call.
     */
    private String getTitle(Category category) {
        Log.d(TAG, "getTitle() called with: category = [" + category + "]");

        if (cacheName.contains(category)) {
            return cacheName.getValue(category);
        }

        String key = category.getProperties().get("LABEL");
        String value = AndroidUtils.getStringResourceByName(mContext, key);
        cacheName.setValue(category, value);
        return value;
    }

    /**
     * Walks the sorted set from its start on each call, so finding a row takes time proportional
     * to its position.
     */
    private Category getType(int position) {
        int index = 0;
        for (Category category : mData) {
            if (index == position) {
                return category;
            }
            index++;
        }
        return null;
    }

    /**
     * The interface Listener.
     */
    public interface Listener {
        /**
         * On toggle visiblity.
         *
         * @param category the category
         * @param checked  the checked
         */
        void onToggleVisiblityCategory(Category category, boolean checked);

        /**
         * On visiblity section changes.
         *
         * @param section the section
         * @param visible the visible
         * @throws Preferences.PreferencesException the preferences exception
         */

        void onVisiblitySectionChanges(MapHelper.CategorySections section, boolean visible) throws Preferences.PreferencesException;
    }

    /**
     * The type Header view holder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The T v title.
         */
        @BindView(R.id.title)
        public TextView tvTitle;

        /**
         * The Drop.
         */
        @BindView(R.id.drop)
        public ImageView drop;


        /**
         * Instantiates a new Header view holder.
         *
         * @param view the view
         */
        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The type My item view holder.
     */
    public static class MyItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Switch service.
         */
        @BindView(R.id.switch_service)
        public SwitchCompat switchService;

        /**
         * The Title.
         */
        @BindView(R.id.title)
        public TextView title;

        /**
         * The Image.
         */
        @BindView(R.id.image)
        public ImageView image;

        /**
         * Instantiates a new My item view holder.
         *
         * @param view the view
         */
        MyItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Gets context.
     *
     * @return the context
     */
    public Context getContext() {
        return mContext;
    }

    private boolean isDropDown() {
        return dropDown;
    }

    /**
     * Set drop down.
     *
     * @param dropDown the drop down
     */
    public void setDropDown(boolean dropDown) {
        // Redraws the list only when the value actually changes.
        if (this.dropDown != dropDown) {
            this.dropDown = dropDown;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
