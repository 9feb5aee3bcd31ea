/*
 * Shows the user's favourite bike stations as a list, with a spinner while loading and an empty
 * view when there are none. onCreate builds the screen, binds views, sends an analytics event and
 * creates the view model. Each onStart asks the model for a fresh load and observes its LiveData.
 * Every list the model emits goes to showStations, which builds a new adapter; a row click opens
 * StationActivity for that station. onStart also closes the screen when the stored user has a
 * show-station-location value set.
 */
package cat.bsmsa.onaparcarminuts.ui.services.bicing.favourite_stations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.analytics.AnalyticsManager;
import cat.bsmsa.onaparcarminuts.analytics.services.bicing.BicingAnalytics;
import cat.bsmsa.onaparcarminuts.ui.services.bicing.station.StationActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.NumberUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.UserPreferences;
import cat.bsmsa.smou.model.json_data.Bicing20Data;

import java.util.List;

/**
 * The view-model Listener it implements declares no methods, so passing this as the listener adds
 * no callbacks.
 */
public class FavouriteStationsActivity extends BaseAppActivity implements FavouriteStationsViewModel.Listener {

    /**
     * These four fields stay null until ButterKnife.bind in onCreate fills them, so no view code
     * may run before that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.loading) View loading;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.empty_view) View emptyView;

    private FavouriteStationsViewModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bicing_favourite_stations_activity);
        // The views are looked up in the layout set on the line above, so this must follow
        // setContentView.
        ButterKnife.bind(this);
        setTitle(R.string.bicing_fav_list);

        new BicingAnalytics(AnalyticsManager.getInstance(this)).sendShowFavouriteStationsView();

        // The activity serves as both the Context and the Listener.
        mModel = new FavouriteStationsViewModel(this, this);

        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so these calls
        // must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The spinner stays visible until the first list reaches showStations.
        showProgressBar(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passing true makes every onStart reload: the held list is cleared and a new task starts.
        LiveData<List<Bicing20Data>> stations = mModel.getStations(true);
        // onStart runs each time the screen returns to the foreground, and this::showStations is a
        // new observer object each time, so without this removal a second start would leave two
        // observers and showStations would run twice per value.
        stations.removeObservers(this);
        // On becoming active the observer also gets the value already held, which the fetch has
        // just cleared, so the empty view may show until the task sets its list.
        stations.observe(this, this::showStations);
        // This runs after observing, so a load may already be under way when the activity
        // finishes.
        finishActivityShowStationLocation();
    }

    private void finishActivityShowStationLocation() {
        if(UserPreferences.getInstance(this).getUser().getShowStationLocation()!= null) {
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back is handled first; the result of the super call is what gets returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Called for every value the LiveData emits; a null or empty list shows the empty view and
     * hides the list.
     */
    private void showStations(List<Bicing20Data> list){
        showProgressBar(false);
        emptyView.setVisibility((list == null || list.isEmpty()) ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility((list == null || list.isEmpty()) ? View.GONE : View.VISIBLE);

        // A new layout manager and adapter are made per emission, replacing the previous ones.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        StationListAdapter adapter = new StationListAdapter(list);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());

        adapter.addOnClickStationListener(station -> showStation(station));

        recyclerView.setLayoutManager(layoutManager);
        // Only the decoration needs a guard, because decorations pile up: without it a third
        // emission would draw three dividers per row.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        recyclerView.setAdapter(adapter);
    }

    private void showStation(Bicing20Data station) {
        Intent intent = new Intent(this, StationActivity.class);
        // The station id string goes through NumberUtils.parseLong and is passed as a long under
        // the key "STATION_ID".
        intent.putExtra("STATION_ID", NumberUtils.parseLong(station.getStationId()));
        startActivity(intent);
    }

    private void showProgressBar(boolean show) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {

    }
}
