/*
 * Runs the app's background sync jobs on a java.util.Timer and passes the config job's completions
 * to one outer Listener. init replaces the static manager with a new one, whose constructor
 * schedules the jobs immediately; stop cancels that manager's timer. Each tick creates fresh task
 * objects and calls init on each, so no task state carries over between ticks.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask;

import android.content.Context;
import android.util.Log;

import cat.bsmsa.onaparcarminuts.backgroundtask.task.AppConfigTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.JuridicEntityTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.NotificationTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.PushNotificationTokenSenderTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.UserTask;
import cat.bsmsa.onaparcarminuts.backgroundtask.task.ZoneTypeTask;

import java.util.Timer;
import java.util.TimerTask;

public class BackgraundTaskManager implements AppConfigTask.Listener {
    private static final String TAG = BackgraundTaskManager.class.getSimpleName();
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    public static final int PERIOD_BEETWEN_TASKS = 10 * 60 * 1000;
    private final Context context;
    private static BackgraundTaskManager manager;
    private final Listener mListener;
    private Timer timerTask;

    public static void init(Context context, Listener mListener){
        manager = new BackgraundTaskManager(context, mListener);
    }

    public BackgraundTaskManager(Context context, Listener mListener) {
        this.context = context;
        start();
        this.mListener = mListener;
    }

    public static void stop(){
        if(manager != null)
            manager.destroy();
    }

    private void start(){
        // Runs every sync task periodically, starting shortly after creation
        timerTask = new Timer();
        // The timer's own background thread runs this, first after 100 ms and then every
        // PERIOD_BEETWEN_TASKS. Each init only starts its work and returns.
        timerTask.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "run sync task");
                new UserTask(context).init();
                new AppConfigTask(context, BackgraundTaskManager.this).init();
                new NotificationTask(context).init();
                new PushNotificationTokenSenderTask(context).init();
                new JuridicEntityTask(context).init();
                new ZoneTypeTask(context).init();
            }
        }, 100, PERIOD_BEETWEN_TASKS);
    }

    private void destroy(){
        // cancel discards all scheduled runs and ends the timer thread once any run already in
        // progress finishes.
        timerTask.cancel();
        timerTask.purge();
    }

    @Override
    public void onTaskExecuted(AppConfigTask appConfigTask) {
        mListener.onTaskExecuted(appConfigTask);
    }

    public  interface Listener{
        void onTaskExecuted(Task task);
    }
}
