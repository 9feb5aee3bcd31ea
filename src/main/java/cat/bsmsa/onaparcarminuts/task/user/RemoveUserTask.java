/*
 * Asks the API to delete the user's account. Only after the server confirms does it wipe local
 * data and call the subclass's success; a failure goes to the task as error listener and leaves
 * local data untouched.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class RemoveUserTask extends Task {

    private static final String TAG = RemoveUserTask.class.getSimpleName();

    protected RemoveUserTask(Context context) {
        super(context);
    }

    public void execute() {
        Api.user().deleteUser(
                getUserId(),
                getAuth(),
                s -> RemoveUserTask.this.success(s),
                RemoveUserTask.this);
    }

    private void success(String s) {
        RemoveLocalUserTask.getInstance(getContext()).execute();
        success();
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    protected abstract void success();
}
