/*
 * Base for the background sync jobs: keeps their Context and leaves the work to init.
 */
package cat.bsmsa.onaparcarminuts.backgroundtask;

import android.content.Context;

public abstract class Task {
    private Context context;
    public Task(Context context) {
        this.context = context;
    }

    public abstract void init();

    public Context getContext() {
        return context;
    }
}
