/*
 * Keeps the user on a maintenance screen and polls the maintenance-works service until it reports
 * that maintenance is over, then restarts the app at SplashActivity. A status can arrive first as
 * JSON in EXTRA_INFO. It is then refreshed by updateInfo on start, on resume after a pause, and
 * when the try-again button is tapped. Each successful response replaces the info field, which
 * decides both whether to keep polling and how long to wait between polls. mPaused stops callbacks
 * that arrive while the screen is paused from scheduling another poll.
 */
package cat.bsmsa.onaparcarminuts.ui.maintenance_works;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.MaintenanceWorks;
import cat.bsmsa.onaparcarminuts.ui.splash.SplashActivity;
import cat.bsmsa.onaparcarminuts.ui.utils.base.BaseAppActivity;
import cat.bsmsa.onaparcarminuts.utils.BooleanUtils;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

public class MaintenanceWorksActivity extends BaseAppActivity implements MaintenanceWorksViewHolder.Listener {

    public static final String EXTRA_INFO = "cat.bsmsa.onaparcarminuts.ui.maintenance_works.EXTRA_INFO";
    /**
     * Fallback poll interval in milliseconds: 1000 × 60 = 60000, one minute, used when the status
     * gives no positive update time.
     */
    private static final long TIME_TASK = 1000 * 60;
    private static final String TAG = MaintenanceWorksActivity.class.getSimpleName();
    private Handler mHandlerUpdateInfoTask;
    private Runnable mRunnable;
    private MaintenanceWorksViewHolder mViewHolder;
    private MaintenanceWorks info;
    private boolean mPaused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_works);

        // Must follow setContentView, since the holder looks up its views in the activity's
        // window.
        mViewHolder = new MaintenanceWorksViewHolder(this, this);
        setSupportActionBar(mViewHolder.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        if (getIntent().getExtras()!= null
                && getIntent().hasExtra(EXTRA_INFO)) {
            // When the extra yields a status, it is checked at once, so a status with maintenance
            // off goes straight to the app.
            info = GsonUtils.fromJson(getIntent().getExtras().getString(EXTRA_INFO), MaintenanceWorks.class);
            if (info != null) {
                updateUI();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared here so the onResume that follows onStart does not send a second request;
        // onResume only refreshes after a pause that had no stop.
        mPaused = false;
        updateInfo();
        // A new handler and runnable are made on each start, and onPause removes the callbacks of
        // whichever runnable is current.
        mHandlerUpdateInfoTask = new Handler();
        mRunnable = this::updateInfo;
    }

    private long getUpdateTimeTask() {
        // The update time is treated as seconds: 30 gives 30 × 1000 = 30000 ms, while null, 0 or a
        // negative value falls back to TIME_TASK.
        return hasUpdateTime() ? info.getUpdateTime() * 1000 : TIME_TASK;
    }

    private boolean hasUpdateTime() {
        return info != null
                && info.getUpdateTime() != null
                && info.getUpdateTime() > 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
        if (mHandlerUpdateInfoTask != null) {
            // This drops the pending poll while the screen is not visible. onStart or onResume
            // sends a fresh request when the user returns.
            mHandlerUpdateInfoTask.removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPaused) {
            mPaused = false;
            updateInfo();
        }
    }

    private void updateInfo() {
        showProgressBar(true);
        Log.d(TAG, "updateInfo: ");
        // The lambda's info parameter shadows the field; it is copied into this.info just below.
        Api.MaintenanceWorks().maintenanceWorks(info -> {
            Log.d(TAG, "updateInfo | onResponse: ");
            this.info = info;
            // Polling continues only while the new status still reports maintenance; otherwise the
            // updateUI call below starts the app and finishes this screen.
            if (!mPaused && isUnderMaintenenceWorks()) {
                mHandlerUpdateInfoTask.postDelayed(mRunnable, getUpdateTimeTask());
            }
            updateUI();
            showProgressBar(false);
        }, error -> {
            Log.d(TAG, "updateInfo | onErrorResponse: ");
            if (!mPaused) {
                // A failed request is retried after the delay taken from the last known status, or
                // after one minute if no status has been loaded.
                mHandlerUpdateInfoTask.postDelayed(mRunnable, getUpdateTimeTask());
            }
            showProgressBar(false);
        });
    }

    private void showProgressBar(boolean visible) {
        mViewHolder.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUserSignOut() {
        updateUI();
    }

    @Override
    public void updateUI() {
        // A null status counts as not under maintenance, so this also starts the app when no
        // status has been loaded.
        if (!isUnderMaintenenceWorks()) {
            startApp();
        }
    }

    private boolean isUnderMaintenenceWorks() {
        return info != null && BooleanUtils.isTrue(info.getMaintenanceWorks());
    }

    private void startApp() {
        Intent intent = new Intent(MaintenanceWorksActivity.this,
                SplashActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task so SplashActivity starts as its root,
        // and finish() ends this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickTryAgain() {
        updateInfo();
    }

}
