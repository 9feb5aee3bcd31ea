/*
 * Translates raw Endolla charging data from the API models into app enums and Android resources.
 * Charge point state ids become State, and State picks a colour and a label resource. Ticket
 * start-status ids become ChargeStatus, which decides whether the finish button is enabled and
 * whether a ticket is finished. Connector type ids become ConnectorType, which selects the plug
 * icons. The remaining methods read and update EndollaPreferences (tickets that already showed the
 * max-time dialog, and the enabled filter groups) and combine the enabled groups with
 * EndollaConfiguration to build the map filter parameter string. Every method is static and the
 * class holds no mutable state.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.endolla;

import android.content.Context;
import android.util.Log;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import cat.bsmsa.onaparcarminuts.R;
import cat.bsmsa.onaparcarminuts.api.Api;
import cat.bsmsa.onaparcarminuts.api.model.ChargePoint;
import cat.bsmsa.onaparcarminuts.api.model.Plug;
import cat.bsmsa.onaparcarminuts.api.model.Reservation;
import cat.bsmsa.onaparcarminuts.api.model.TicketDetailed;
import cat.bsmsa.onaparcarminuts.api.model.ZoneType;
import cat.bsmsa.onaparcarminuts.configuration.services.endolla.EndollaConfiguration;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.helpers.ticket.TicketHelper;
import cat.bsmsa.onaparcarminuts.preferences.endolla.EndollaPreferences;
import cat.bsmsa.onaparcarminuts.utils.ArrayUtils;
import cat.bsmsa.onaparcarminuts.utils.DateUtils;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;
import cat.bsmsa.onaparcarminuts.utils.preferences.Preferences;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class EndollaHelper {

    /**
     * Placeholder inside the configured filter template that getFilterParams replaces with the
     * enabled group names.
     */
    public final static String FILTER_PARAMS_REPLACE = "#GROUPLIST#";
    /**
     * Separator placed between group names when they are joined into the filter template.
     */
    public final static String FILTER_GROUP_LIST_SEPARATOR = "%5C,";

    /**
     * Zone type ids compared against a ticket's ZoneType; charge points are classified by the
     * separate CP_* location levels instead.
     */
    public final static Integer ZONE_TYPE_ON_STREET = 2002;
    public final static Integer ZONE_TYPE_OFF_STREET = 2003;

    /**
     * Location level values compared against ChargePoint.getLocationLevel() by the ChargePoint
     * overloads of isOnStreet and isOffStreet.
     */
    public final static Integer CP_OFF_STREET = 0;
    public final static Integer CP_ON_STREET = 1;

    private static final String TAG = EndollaHelper.class.getSimpleName();

    private EndollaHelper() {
        // HELPER
    }

    /**
     * The button is blocked only while the charge is CONNECTING. CHARGING, CHARGED and the NONE
     * fallback (null ticket or unknown status) all enable it, though the NONE cases also report to
     * Crashlytics through getChargeState.
     */
    public static boolean enableFinishBtn(TicketDetailed ticket) {
        Log.d(TAG, "enableFinishBtn() called");
        final boolean res = !EndollaHelper.ChargeStatus.CONNECTING.equals(EndollaHelper.getChargeState(ticket));
        Log.d(TAG, "enableFinishBtn() returned: " + res);
        return res;
    }

    /**
     * Matches the raw state against each State id in turn. A null charge point, a null state or an
     * id outside 0..5 falls back to UNAVAILABLE, so the result is never null. Example: state 4
     * returns RESERVED.
     */
    public static State getChargePointStatus(ChargePoint chargePoint) {
        if (chargePoint != null && chargePoint.getState() != null) {
            if (chargePoint.getState().equals(State.AVAILABLE.getStateId())) {
                return State.AVAILABLE;
            } else if (chargePoint.getState().equals(State.OCCUPIED.getStateId())) {
                return State.OCCUPIED;
            } else if (chargePoint.getState().equals(State.FAULTED.getStateId())) {
                return State.FAULTED;
            } else if (chargePoint.getState().equals(State.UNAVAILABLE.getStateId())) {
                return State.UNAVAILABLE;
            } else if (chargePoint.getState().equals(State.RESERVED.getStateId())) {
                return State.RESERVED;
            } else if (chargePoint.getState().equals(State.CHARGING.getStateId())) {
                return State.CHARGING;
            }
        }
        return State.UNAVAILABLE;
    }

    /**
     * Never returns null. A null ticket, a missing start status or status id, or an id other than
     * the three known ones yields NONE after a non-fatal IllegalStateException is logged to
     * Crashlytics. Example: status id 7011 returns CHARGING.
     */
    @NonNull
    public static ChargeStatus getChargeState(TicketDetailed ticket) {
        if (ticket != null && ticket.getStartStatus() != null
                && ticket.getStartStatus().getTicketStatusId() != null) {
            if (ticket.getStartStatus().getTicketStatusId().equals(ChargeStatus.CONNECTING.getStatusId())) {
                return ChargeStatus.CONNECTING;
            } else if (ticket.getStartStatus().getTicketStatusId().equals(ChargeStatus.CHARGING.getStatusId())) {
                return ChargeStatus.CHARGING;
            } else if (ticket.getStartStatus().getTicketStatusId().equals(ChargeStatus.CHARGED.getStatusId())) {
                return ChargeStatus.CHARGED;
            } else {
                // Unknown status ids are reported but not thrown, so callers continue with NONE.
                Crashlytics.e(new IllegalStateException("Unexpected value: " +
                        ticket.getStartStatus().getTicketStatusId()));
            }

        } else {
            Crashlytics.e(new IllegalStateException("Unexpected value: [" + ticket + "]"));
        }
        return ChargeStatus.NONE;
    }

    /**
     * Both conditions are required: TicketHelper must classify the ticket as Endolla, and its zone
     * type id must equal ZONE_TYPE_OFF_STREET.
     */
    public static boolean isOffStreet(TicketDetailed ticket) {
        return TicketHelper.isEndollaTicket(ticket) && isOffStreet(ticket.getZoneType());
    }

    public static boolean isOnStreet(TicketDetailed ticket) {
        return TicketHelper.isEndollaTicket(ticket) && isOnStreet(ticket.getZoneType());
    }

    /**
     * A null zone type counts as neither on-street nor off-street.
     */
    private static boolean isOnStreet(ZoneType zoneType) {
        return zoneType != null && ZONE_TYPE_ON_STREET.equals(zoneType.getZoneTypeId());
    }

    private static boolean isOffStreet(ZoneType zoneType) {
        return zoneType != null && ZONE_TYPE_OFF_STREET.equals(zoneType.getZoneTypeId());
    }

    /**
     * A charge point whose location level is null, or any value other than 0 or 1, is neither
     * off-street nor on-street.
     */
    public static boolean isOffStreet(ChargePoint chargePoint) {
        return chargePoint != null && CP_OFF_STREET.equals(chargePoint.getLocationLevel());
    }

    public static boolean isOnStreet(ChargePoint chargePoint) {
        return chargePoint != null && CP_ON_STREET.equals(chargePoint.getLocationLevel());
    }

    /**
     * Resolves the state first, so unknown or missing states are coloured as UNAVAILABLE.
     */
    public static int getStateColor(@NonNull ChargePoint chargePoint) {
        return getStateColor(EndollaHelper.getChargePointStatus(chargePoint));
    }

    /**
     * Groups states into three colours: green for AVAILABLE, blue for the in-use states OCCUPIED,
     * RESERVED and CHARGING, and grey for FAULTED, UNAVAILABLE and null.
     */
    @ColorRes
    public static int getStateColor(@Nullable State state) {

        if (state == null) {
            state = State.UNAVAILABLE;
        }

        switch (state) {
            case AVAILABLE:
                return R.color.endolla_state_green;
            case OCCUPIED:
            case RESERVED:
            case CHARGING:
                return R.color.endolla_state_blue;
            case FAULTED:
            case UNAVAILABLE:
                return R.color.endolla_state_grey;
            default:
                return R.color.endolla_state_grey;
        }
    }

    public static int getStateText(@NonNull ChargePoint chargePoint) {
        return getStateText(EndollaHelper.getChargePointStatus(chargePoint));
    }

    /**
     * Null is treated as UNAVAILABLE, so every input maps to exactly one label resource.
     */
    @StringRes
    public static int getStateText(@Nullable State state) {

        if (state == null) {
            state = State.UNAVAILABLE;
        }

        switch (state) {
            case AVAILABLE:
                return R.string.available;
            case OCCUPIED:
                return R.string.occupied;
            case RESERVED:
                return R.string.reserved;
            case FAULTED:
                return R.string.faulted;
            case CHARGING:
                return R.string.charging;
            case UNAVAILABLE:
            default:
                return R.string.unavailable;
        }
    }

    /**
     * Converts each API connector type to the app enum and drops ids that match no constant. The
     * TreeSet removes duplicates and orders the result by enum declaration order; for example, API
     * ids 4, 1, 4 give [SCHUKO, COMBO_2]. A missing charge point or list yields an empty set, not
     * null.
     */
    @NonNull
    public static Set<ConnectorType> getConnectorTypes(@Nullable ChargePoint chargePoint){

        Set<ConnectorType> connectorTypes = new TreeSet<>();
        if(chargePoint != null && chargePoint.getConnectorTypes() != null){
            for(cat.bsmsa.onaparcarminuts.api.model.ConnectorType apiCT : chargePoint.getConnectorTypes()){
                ConnectorType connectorType = getConnectorType(apiCT);
                if(connectorType != null){
                    connectorTypes.add(connectorType);
                }
            }
        }
        return connectorTypes;
    }

    /**
     * Linear search over the enum constants by id. Returns null for a null input or an id with no
     * match; for example, 3 gives CHADEMO and 9 gives null.
     */
    @Nullable
    public static ConnectorType getConnectorType(@Nullable cat.bsmsa.onaparcarminuts.api.model.ConnectorType apiCT) {

        if(apiCT != null) {
            ConnectorType[] values = ConnectorType.class.getEnumConstants();
            for (ConnectorType value : values) {
                if (value.getId() == apiCT.getConnectorTypeId()) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Only the plug's first connector type is considered. A null plug or an empty list gives null.
     */
    @Nullable
    public static ConnectorType getConnectorType(@Nullable Plug plug){

        ConnectorType connectorType = null;
        if(plug != null && ArrayUtils.isNotEmpty(plug.getConnectorType())){
            connectorType = getConnectorType(plug.getConnectorType().get(0));
        }
        return connectorType;
    }

    /**
     * Falls back to the Schuko icon when the plug has no recognised connector type, so a drawable
     * is always returned.
     */
    @DrawableRes
    public static int getConnectorTypeImage(@Nullable Plug plug){
        ConnectorType connectorType = getConnectorType(plug);
        if(connectorType != null){
            switch(connectorType){
                case MENNEKES:
                    return R.drawable.ic_serveis_mennekes;
                case SCHUKO:
                    return R.drawable.ic_serveis_schuko;
                case CHADEMO:
                    return R.drawable.ic_serveis_chademo;
                case COMBO_2:
                    return R.drawable.ic_serveis_combo;
                default:
                    return R.drawable.ic_serveis_schuko;
            }
        }
        return R.drawable.ic_serveis_schuko;
    }

    /**
     * Uses the API name of the plug's first connector rather than the enum. Returns an empty
     * string when the plug, its list or the name is missing or empty.
     */
    @Nullable
    public static String getConnectorTypeText(@Nullable Plug plug){
        String ctText ="";
        if(plug != null && ArrayUtils.isNotEmpty(plug.getConnectorType())){
            cat.bsmsa.onaparcarminuts.api.model.ConnectorType ct = plug.getConnectorType().get(0);
            if(StringUtils.isNotEmpty(ct.getName())){
                ctText = ct.getName();
            }
        }
        return ctText;
    }

    /**
     * A null reservation counts as finished, but a reservation without a maxDate never does.
     * Otherwise it is finished once the time from DateUtils.now with Api.differenceHostTime is
     * strictly after maxDate.
     */
    public static boolean isFinished(Reservation reservation) {
        boolean isFinished = true;

        if (reservation != null) {
            Date maxDate = reservation.getMaxDate();
            isFinished = maxDate != null && DateUtils.now(Api.differenceHostTime).after(maxDate);
        }
        return isFinished;
    }

    /**
     * The charge state is computed before the Endolla check. Non-Endolla or null tickets therefore
     * still go through getChargeState, including its Crashlytics reporting, before this returns
     * false.
     */
    public static boolean isFinished(TicketDetailed ticket)
    {
        ChargeStatus chargeStatus = getChargeState(ticket);
        return (TicketHelper.isEndollaTicket(ticket) && chargeStatus.equals(ChargeStatus.CHARGED));
    }

    /**
     * Scans the ticket ids stored in EndollaPreferences one by one; addMaxTimeDialogShowed writes
     * the same list. Any exception while reading, including a null ticket id, is logged and
     * treated as not shown.
     */
    public static boolean isMaxTimeDialogShowed(@NonNull Context context, @NonNull TicketDetailed ticket){
        try {
            EndollaPreferences.EndollaConfig endollaConfig = EndollaPreferences.getInstance(context).getEndollaConfig();
            List<Integer> ticketsMaxTimeDialogShowed =endollaConfig.getTicketsMaxTimeDialogShowed();
            if(ticketsMaxTimeDialogShowed != null){
                for(Integer ticketId:ticketsMaxTimeDialogShowed){
                    if(ticket.getTicketId().equals(ticketId)){
                        return true;
                    }
                }
            }
        }catch(Exception e){
            Log.e(TAG, "isMaxTimeDialogShowed: "+e.getMessage(), e);
        }
        return false;
    }

    /**
     * Stores the ticket id so later isMaxTimeDialogShowed calls return true. Unlike that reader,
     * this method does not catch failures.
     */
    public static void addMaxTimeDialogShowed(@NonNull Context context, @NonNull TicketDetailed ticket){
        EndollaPreferences.EndollaConfig endollaConfig = EndollaPreferences.getInstance(context).getEndollaConfig();
        endollaConfig.edit().addMaxTimeDialogShowed(ticket.getTicketId()).apply();
    }

    /**
     * Returns the configured template with FILTER_PARAMS_REPLACE replaced by the enabled groups,
     * joined with FILTER_GROUP_LIST_SEPARATOR. Returns an empty string when the configuration
     * cannot be read, the filter is disabled, or no group is enabled.
     */
    public static String getFilterParams(@NonNull Context context) {
        String filterParamsConf = null;
        try {
            filterParamsConf = new EndollaConfiguration(context).getFilterParamsConf();
        } catch (Preferences.PreferencesException e) {
            e.printStackTrace();
        }

        String res= "";
        if(filterParamsConf!=null) {
            final EndollaPreferences.EndollaConfig endollaConfig = EndollaPreferences.getInstance(context).
                    getEndollaConfig();
            boolean filterEnable = endollaConfig.getFilterEnable();
            Set<String> filterEnableList = endollaConfig.getFilterEnableList();
            if (filterEnable && !filterEnableList.isEmpty()) {
                res = filterParamsConf.
                        replace(FILTER_PARAMS_REPLACE,
                                ArrayUtils.concat(filterEnableList, FILTER_GROUP_LIST_SEPARATOR));
            }
        }

        return res;
    }

    /**
     * Start-status ids matched by getChargeState. NONE is only the fallback and is never produced
     * from a matching id.
     */
    public enum ChargeStatus {
        CONNECTING(7001),
        CHARGING(7011),
        CHARGED(7003),
        NONE(0);

        private final int statusId;

        ChargeStatus(int statusId) {
            this.statusId = statusId;
        }

        public int getStatusId() {
            return statusId;
        }

    }

    /**
     * Ids compared with ChargePoint.getState() in getChargePointStatus.
     */
    public enum State {
        AVAILABLE(0),
        OCCUPIED(1),
        FAULTED(2),
        UNAVAILABLE(3),
        RESERVED(4),
        CHARGING(5);

        private final int stateId;

        State(int stateId) {
            this.stateId = stateId;
        }

        public int getStateId() {
            return stateId;
        }

    }

    /**
     * Ids compared with the API connector type id in getConnectorType. Declaration order also sets
     * the ordering of the TreeSet built by getConnectorTypes.
     */
    public enum ConnectorType implements Serializable{
        SCHUKO(1),
        MENNEKES(2),
        CHADEMO(3),
        COMBO_2(4);

        private final int id;

        ConnectorType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
