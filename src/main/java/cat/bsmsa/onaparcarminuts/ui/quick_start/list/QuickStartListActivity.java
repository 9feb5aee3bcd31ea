/*
 * Lists the quick-start guides and opens QuickStartActivity for the one the user taps. A static
 * map from label string ids to type ids is turned by getData into BasicInfo items, each with its
 * resolved label, sorted by type id. BasicAdapter shows these items with this activity as its
 * listener. onClickOption sends the chosen id as the "extra.TYPE" extra. ButterKnife.bind must run
 * after setContentView and before setUp, which uses the toolbar and recycler view.
 */
package cat.bsmsa.onaparcarminuts.ui.quick_start.list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.ui.quick_start.view.QuickStartActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.adapter.BasicAdapter;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickStartListActivity extends BaseAppActivity implements BasicAdapter.Listener {
    private static final String TAG = QuickStartListActivity.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Keys are label string resource ids and values are type ids; a HashMap keeps no order, which
     * is why getData sorts its result.
     */
    private static final Map<Integer, Integer> quickStars = new HashMap<>();

    static {
        quickStars.put(R.string.quick_start_apparkB, 1);
        quickStars.put(R.string.quick_start_agilpark, 2);
        quickStars.put(R.string.quick_start_endolla, 3);
        quickStars.put(R.string.quick_start_wallet, QuickStartActivity.Type.WALLET);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_start_list_activity);
        // Must follow setContentView, since binding looks up the toolbar and recycler view in the
        // content view just set.
        ButterKnife.bind(this);

        setUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Hides the keyboard before leaving, so it does not stay open over the previous screen.
        AndroidUtils.hideKeyboard(this);
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void setUp() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle(R.string.quick_start);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new BasicAdapter(this, getData(), this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, layoutManager.getOrientation()));
    }

    private List<BasicAdapter.BasicInfo> getData() {
        List<BasicAdapter.BasicInfo> data = new ArrayList<>();

        for (Map.Entry<Integer, Integer> entry : quickStars.entrySet()) {
            // Each label is resolved from its string id at run time, in the current locale.
            data.add(new BasicAdapter.BasicInfo(entry.getValue(), getString(entry.getKey())));

        }
        // Ascending by id, so entries with ids 1, 2 and 3 come out as apparkB, agilpark, endolla,
        // with wallet placed by its own value.
        Collections.sort(data, (o1, o2) -> o1.getId() - o2.getId());
        return data;
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
        Log.i(TAG, "updateUI() called");
    }

    @Override
    public void onClickOption(BasicAdapter.BasicInfo option) {
        Crashlytics.logi(TAG, "onClickOption() called with: option = [" + option + "]");
        Intent intent = new Intent(this, QuickStartActivity.class);
        // For example, tapping the agilpark row sends the int 2 under "extra.TYPE".
        intent.putExtra("extra.TYPE", option.getId());
        startActivity(intent);
    }
}
