/*
 * Converts a tow service's raw status id and type code from the API into the Status and Type
 * enums. Each boolean shortcut calls getStatus and compares the result, and every method is
 * static.
 */
package cat.bsmsa.onaparcarminuts.helpers.service.tow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.bsmsa.onaparcarminuts.api.model.TowInfo;
import cat.bsmsa.onaparcarminuts.api.model.TowStatus;
import cat.bsmsa.onaparcarminuts.crashlytics.Crashlytics;
import cat.bsmsa.onaparcarminuts.utils.StringUtils;

public class TowHelper {

    /**
     * Null input or a null id counts as DISABLED, and ids 1 to 5 map to the matching constant. Any
     * other id is reported to Crashlytics as non-fatal and returned as ERROR, so the result is
     * never null and never NULL. Example: id 3 gives PENDING_VALIDATION.
     */
    @NonNull
    public static Status getStatus(@Nullable TowStatus towStatus){
        if(towStatus == null || towStatus.getTowStatusId() == null) {
            return Status.DISABLED;
        }else{
            switch(towStatus.getTowStatusId()){
                case 1: return Status.DESACTIVE;
                case 2: return Status.ACTIVE;
                case 3: return Status.PENDING_VALIDATION;
                case 4: return Status.DISABLED;
                case 5: return Status.ERROR;
                default: Crashlytics.e(new IllegalStateException("Unexpected value: " +
                        towStatus.getTowStatusId().intValue()));
                    return Status.ERROR;
            }
        }
    }

    /**
     * A tow type equal to "MO" ignoring case, such as "mo", gives MOVEMENT; every other value
     * gives TYPE.
     */
    public static Type getType(TowInfo towInfo) {
        if (StringUtils.equalsIgnoreCase(towInfo.getTowType(), Type.MOVEMENT.code())){
            return Type.MOVEMENT;
        }
        else{
            return Type.TYPE;
        }
    }

    /**
     * Because getStatus maps null input to DISABLED, isDisabled(null) is true while every other
     * check returns false for null.
     */
    public static boolean isDisabled(TowStatus towStatus){
        return getStatus(towStatus).equals(Status.DISABLED);
    }
    public static boolean isActive(TowStatus towStatus){
        return getStatus(towStatus).equals(Status.ACTIVE);
    }
    public static boolean isDesactive(TowStatus towStatus){
        return getStatus(towStatus).equals(Status.DESACTIVE);
    }
    public static boolean isPending(TowStatus towStatus){
        return getStatus(towStatus).equals(Status.PENDING_VALIDATION);
    }
    public static boolean isError(TowStatus towStatus){
        return getStatus(towStatus).equals(Status.ERROR);
    }

    /**
     * Ids mirror the cases in getStatus; getStatus never produces NULL(-1).
     */
    public enum Status {
        DESACTIVE(1),
        ACTIVE(2),
        PENDING_VALIDATION(3),
        DISABLED(4),
        ERROR(5),

        NULL(-1);

        private final int id;

        Status(int id) {
            this.id = id;
        }

        public int id() {
            return id;
        }
    }

    public enum Type {
        MOVEMENT("MO"),
        TYPE("IN");

        private final String code;

        Type(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }
    }

}
