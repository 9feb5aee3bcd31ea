/*
 * Replaces the electric groupings of one vehicle through the vehicle API. The constructor turns
 * Grouping objects into a list of integer ids. execute sends that list in an ElectricGroupRequest
 * with the base Task's auth, passing this object as both the success and error listener, and the
 * response path calls success. One API error code is routed to vehicleWithTicketInProgress; every
 * other failure goes to the base Task's error handling.
 */
package cat.bsmsa.onaparcarminuts.task.vehicle;

import android.content.Context;

import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ApiError;
import cat.bsmsa.onaparcarminuts.api.model.ElectricGroupRequest;
import cat.bsmsa.onaparcarminuts.api.model.Grouping;
import cat.bsmsa.onaparcarminuts.task.Task;
import cat.bsmsa.onaparcarminuts.utils.GsonUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public abstract class EditGroupsVehicleTask extends Task implements Response.Listener<String> {

    private static final String TAG_TASK = "EDIT_GROUPS_VEHICLE";
    private static final String ERROR_VEHICLE_WITH_TICKET_IN_PROGRESS = "error_228";

    private final Integer vehicleId;
    /**
     * Holds plain integer ids taken from each Grouping at construction time, so later changes to
     * the caller's list are not sent.
     */
    private final List<Integer> groups;

    public EditGroupsVehicleTask(Context context, Integer vehicleId, List<Grouping> groups) {
        super(context);
        this.vehicleId = vehicleId;
        this.groups = new ArrayList<>();

        // A null list leaves groups empty, so execute sends an empty group list.
        if (groups != null) {
            for (Grouping g : groups) {
                this.groups.add(g.getGroupingId().intValue());
            }
        }
    }

    @Override
    public void execute() {
        ElectricGroupRequest electricGroupRequest = new ElectricGroupRequest();
        electricGroupRequest.setGroups(groups);
        Api.vehicle().electricGroups(vehicleId, getAuth(), electricGroupRequest, this, this);
    }

    @Override
    public void onResponse(String s) {
        // The response body is not read; any successful reply counts as success.
        success();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            // The error body is parsed as ApiError JSON; if the parse yields null, the code falls
            // through to the generic handler.
            ApiError apiError = GsonUtils.fromJson(error.networkResponse.data, ApiError.class);
            if (apiError != null && ERROR_VEHICLE_WITH_TICKET_IN_PROGRESS.equals(apiError.getErrorCode())) {
                vehicleWithTicketInProgress(apiError);
                // Returning here keeps the base Task from also handling this error.
                return;
            }
        }

        super.onErrorResponse(error);
    }

    @Override
    protected String getTagTask() {
        return TAG_TASK;
    }

    public abstract void success();

    public abstract void vehicleWithTicketInProgress(ApiError error);
}
