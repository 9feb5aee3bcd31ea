/*
 * Sends the given UserUpdateRequest with the current user id and auth token. The User returned by
 * the server is passed to the subclass's success, and errors go to the task itself as the error
 * listener.
 */
package cat.bsmsa.onaparcarminuts.task.user;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.User;
import cat.bsmsa.onaparcarminuts.api.model.UserUpdateRequest;
import cat.bsmsa.onaparcarminuts.task.Task;

public abstract class UpdateUserTask extends Task {

    private static final String TAG = UpdateUserTask.class.getSimpleName();

    private final UserUpdateRequest user;

    protected UpdateUserTask(Context context, UserUpdateRequest user) {
    super(context);
    this.user = user;
    }

    public void execute() {
        Api.user().updateUser(getUserId(), getAuth(), user, this::success, this);
    }

    @Override
    protected String getTagTask() {
        return TAG;
    }

    public abstract void success(User user);

}
