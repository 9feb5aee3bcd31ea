/*
 * Shows a sectioned list of map categories, each with an on/off switch, in a slide-up panel. On
 * each start it builds the list from categories GeoserverManager already holds, or asks
 * GeoserverManager to load them with this fragment as its listener so the list is built in
 * onGeoserverReady. Every section becomes a FilterSectionAdapter inside one shared
 * SectionedRecyclerViewAdapter. Header taps come back through onVisiblitySectionChanges, where the
 * folded state is saved in user preferences. Switch changes come back through
 * onToggleVisiblityCategory, which forwards them to the hosting Listener and shows a warning once
 * the number of visible categories reaches a configured limit.
 */
package cat.bsmsa.onaparcarminuts.ui.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.configuration.Configuration;
import cat.bsmsa.onaparcarminuts.configuration.map.MapConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.map.MapHelper;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppFragment;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferencesEditor;
import cat.bsmsa.smou.GeoserverManager;
import cat.bsmsa.smou.model.Category;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The type Filter fragment.
 */
public class FilterFragment extends BaseAppFragment implements FilterSectionAdapter.Listener, GeoserverManager.Listener {

    private static final String TAG = FilterFragment.class.getSimpleName();

    /**
     * Bound in onViewCreated; updateUI uses its recycler view, so the list can only be built once
     * the view exists.
     */
    private FilterViewHolder mViewHolder;
    /**
     * Set only when the attaching context implements Listener; otherwise it stays null.
     */
    private Listener mListener;

    /**
     * True while a warning has been shown and the visible count has not yet dropped below the
     * limit; this stops the dialog from repeating on every extra switch turned on.
     */
    private boolean showMaxCategoriesVisibleDialogShowed = false;

    /**
     * The interface Listener.
     */
    public interface Listener {
        /**
         * Change visiblity category.
         *
         * @param category the category
         * @param visibility the visibility
         */
        void changeVisiblityCategory(Category category, boolean visibility);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_slider_up_filter, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view inflated in onCreateView, so the holder binds recycler_view
        // and content from it.
        mViewHolder = new FilterViewHolder(getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the list is rebuilt and picks up fold states saved in
        // preferences since the last start.
        setUp();
    }

    private void setUp() {
        // With categories already loaded the list is built at once. Otherwise GeoserverManager is
        // started with this fragment as its listener, and the list is built in onGeoserverReady or
        // an error toast is shown in onGeoserverError.
        if (GeoserverManager.hasCategories()) {
            updateUI();
        } else {
            try {
                MapConfiguration config = MapConfiguration.getInstance(getContext());
                // Without geoserver properties nothing is loaded and no list is built.
                if (config.hasGeoserverProperties()) {
                    GeoserverManager.getInstance(getContext(), config.getCategoryPath(), this).init();
                }
            } catch (Configuration.ConfigurationException e) {
                // A configuration failure is only logged; the list stays unbuilt.
                Log.e(TAG, "setUp e: " + e.getMessage(), e);
            }
        }
    }

    private void updateUI() {
        // reconvert keySet in treeSet to order
        Map<MapHelper.CategorySections, List<Category>> sections = getCategorySectionsListMap();
        // Categories in the HIDDEN section never get a row.
        sections.remove(MapHelper.CategorySections.HIDDEN);

        // sort sections
        SortedSet<MapHelper.CategorySections> orderedSections = new TreeSet<>((o1, o2) -> {
            int result = o1.getOrder().compareTo(o2.getOrder());
            if (result != 0) {
                return result;
            }
            return o1.getName().compareTo(o2.getName());
        });
        orderedSections.addAll(sections.keySet());

        // A fresh adapter is built on each call, so each section's folded state comes from
        // preferences through dropDown and not from any earlier adapter.
        SectionedRecyclerViewAdapter mSectionAdapter = new SectionedRecyclerViewAdapter();
        for (MapHelper.CategorySections section : orderedSections) {
            // Each section receives the shared outer adapter so its header toggle can refresh the
            // whole list. It also receives this fragment as its Listener.
            mSectionAdapter.addSection(
                    new FilterSectionAdapter(getActivity(),
                            section,
                            mSectionAdapter,
                            section.getName(),
                            dropDown(section),
                            sections.get(section),
                            FilterFragment.this
                    )
            );
        }

        mViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.mRecyclerView.setAdapter(mSectionAdapter);
    }

    /**
     * A section is expanded unless its name is in the user's stored set of hidden sections; a null
     * set means every section is expanded.
     */
    private boolean dropDown(MapHelper.CategorySections section) {
        Set<String> filterSectionsHidded = UserPreferences.getInstance(getContext()).getUser().getFilterSectionsHidded();

        return filterSectionsHidded == null || !filterSectionsHidded.contains(section.getName());
    }

    /**
     * Groups categories by their SECTION property into an EnumMap, skipping any whose SECTION maps
     * to no known section. If an exception occurs partway, the groups built so far are still
     * returned.
     */
    private Map<MapHelper.CategorySections, List<Category>> getCategorySectionsListMap() {
        Map<MapHelper.CategorySections, List<Category>> map = new EnumMap<>(MapHelper.CategorySections.class);
        try {

            if (GeoserverManager.getCategories() != null && GeoserverManager.getCategories().getFeatures() != null) {
                for (Category category : GeoserverManager.getCategories().getFeatures()) {

                    MapHelper.CategorySections section = MapHelper.getCategorySection(category.getProperties().get("SECTION"));
                    if (section != null) {
                        List<Category> list = new ArrayList<>();
                        // Reuses the section's existing list so categories of one section gather
                        // together in feature order.
                        if (map.containsKey(section)) {
                            list = map.get(section);
                        }

                        list.add(category);
                        map.put(section, list);
                    }
                }
            }
            return map;
        } catch (Exception e) {
            Log.e(TAG, "onError parsing categories");
        }
        return map;
    }

    /**
     * Clears every stored hidden section and then rebuilds the list, so all sections open
     * expanded. If the preferences fail, the error is logged and the list is rebuilt with the old
     * hidden set.
     */
    public void onClickUnfold() {
        Crashlytics.logi(TAG, "onClickUnfold() called");

        try {
            UserPreferences.getInstance(getContext()).getUser().edit().removeAllFilterSectionHidded().apply();
        } catch (Preferences.PreferencesException e) {
            Log.e(TAG, "onClickUnfold: " + e.getMessage(), e);
        }

        updateUI();
    }

    @Override
    public void onToggleVisiblityCategory(Category category, boolean visibility) {
        Crashlytics.logi(TAG, "onToggleVisiblityCategory() called with: category = [" + category + "], visiblity = [" + visibility + "]");
        mListener.changeVisiblityCategory(category, visibility);
        // The visible count is only checked when the toggle direction differs from the flag.
        // Example with a limit of 5: turning on the fifth category shows the warning and sets the
        // flag. A sixth switch turned on is skipped. Dropping to 5 keeps the flag, because 5 is
        // still at the limit. Dropping to 4 clears it, and the next switch turned on warns again.
        if (visibility != showMaxCategoriesVisibleDialogShowed && GeoserverManager.getCategories().getFeatures() != null) {
            try {
                MapConfiguration config = MapConfiguration.getInstance(getContext());
                int count = 0;
                for (Category cat : GeoserverManager.getCategories().getFeatures()) {
                    if (MapHelper.getCategoryVisiblity(getContext(), cat)) {
                        count++;
                    }
                }

                if (count >= config.getWarningCategoriesVisible()) {
                    if (!showMaxCategoriesVisibleDialogShowed) {
                        showMaxCategoriesVisibleDialogShowed = true;
                        showMaxCategoriesVisibleDialog();
                    }
                } else {
                    showMaxCategoriesVisibleDialogShowed = false;
                }
            } catch (Exception e) {
                // On failure the flag keeps its previous value.
                Crashlytics.loge(TAG, "onToggleVisiblityCategory: " + e.getMessage(), e);
            }
        }

    }

    private void showMaxCategoriesVisibleDialog() {
        Crashlytics.logi(TAG, "showMaxCategoriesVisibleDialog() called");

        showWarningDialog(getString(R.string.max_categories_visibles_warning), null);
    }

    /**
     * A false visibility adds the section name to the stored hidden set and a true one removes it.
     * The section adapter has already flipped and redrawn itself, so the list is not rebuilt here.
     */
    @Override
    public void onVisiblitySectionChanges(MapHelper.CategorySections section, boolean visibility) {
        Crashlytics.logi(TAG, "onVisiblitySectionChanges() called with: section = [" + section + "], visiblity = [" + visibility + "]");

        try {
            UserPreferencesEditor edit = UserPreferences.getInstance(getContext()).getUser().edit();
            if (!visibility) {
                edit.addFilterSectionHidded(section.getName());
            } else {
                edit.removeFilterSectionHidded(section.getName());
            }
            edit.apply();
        } catch (Preferences.PreferencesException e) {
            // If saving fails, the new fold state lasts only until the list is next rebuilt from
            // preferences.
            Log.e(TAG, "onVisiblitySectionChanges: " + e.getMessage(), e);
        }
    }

    @Override
    public void onGeoserverReady() {
        // Without a context, for example once the fragment is detached, there is no list to build.
        if(getContext()!=null) {
            updateUI();
        }
    }

    @Override
    public void onGeoserverError() {
        // The toast needs a context, so nothing is shown once the fragment is detached.
        if(getContext()!=null) {
            Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_LONG).show();
        }
    }
}
